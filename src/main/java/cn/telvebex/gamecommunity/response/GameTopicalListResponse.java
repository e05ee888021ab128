/*
 * Holds a list of Topical resources. getResourceClass creates a ResourceClass named
 * "gameTopicalListResponse", whose factory gives an instance with topicalList null. It also adds a
 * "topicalList" array attribute of Topical bound to that field.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;
import cn.telvebex.gamecommunity.resource.Topical;

import java.util.List;

public class GameTopicalListResponse extends ListResponse {
    private List<Topical> topicalList;


    public List<Topical> getTopicalList() {
        return topicalList;
    }

    public void setTopicalList(List<Topical> topicalList) {
        this.topicalList = topicalList;
    }

    public static ResourceClass getResourceClass(){
        ResourceClass ret = new ResourceClass(GameTopicalListResponse.class, "gameTopicalListResponse") {
            @Override
            public Resource factory() {
             return new GameTopicalListResponse();
            }
        };
        ret.getAttributes().put("topicalList", new ArrayAttribute(Topical.class){

            // Casts the resource to GameTopicalListResponse, so it throws ClassCastException for
            // any other Resource, and stores the list without checking its elements.
            @Override
            public void set(Resource resource, List<?> value) {
                ((GameTopicalListResponse) resource).topicalList = (List<Topical>) value;
            }

            @Override
            public List<? extends Resource> get(Resource resource) {
                return ((GameTopicalListResponse)resource).topicalList;
            }
        });
        return ret;
    }

}
