/*
 * Wraps a list of Movement resources described as "movementListResponse". getResourceClass returns
 * a new descriptor on each call, with a factory that creates an empty instance and a "movements"
 * array attribute whose accessors read and write movementList directly.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Movement;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;

import java.util.List;

/**
 * @hide
 */
public class MovementListResponse extends ListResponse {

    /**
     * Null until setMovementList or the attribute sets it; either path stores the given list
     * without copying.
     */
    private List<Movement> movementList;

    public List<Movement> getMovementList() {
        return movementList;
    }

    public void setMovementList(List<Movement> movementList) {
        this.movementList = movementList;
    }

    public static ResourceClass getResourceClass() {
        ResourceClass rc = new ResourceClass(MovementListResponse.class,
                "movementListResponse") {
            public Resource factory() {
                return new MovementListResponse();
            }
        };
        // The cast to a list of Movement checks none of the elements.
        rc.getAttributes().put("movements", new ArrayAttribute(Movement.class) {
            @Override
            public void set(Resource resource, List<?> value) {
                ((MovementListResponse) resource).movementList = (List<Movement>) value;
            }

            @Override
            public List<? extends Resource> get(Resource resource) {
                return ((MovementListResponse) resource).movementList;
            }
        });
        return rc;
    }

}
