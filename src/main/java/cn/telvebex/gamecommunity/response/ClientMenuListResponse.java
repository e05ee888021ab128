/*
 * Holds a list of ClientMenu resources. getResourceClass builds a new ResourceClass named
 * "clientMenuListResponse", whose factory yields an instance with mClientMenus null. It registers
 * a "clientMenuList" array attribute typed to ClientMenu whose set and get operate on that field.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.ClientMenu;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;

import java.util.List;

public class ClientMenuListResponse extends ListResponse {

    private List<ClientMenu> mClientMenus;

    public List<ClientMenu> getClientMenus() {
        return mClientMenus;
    }

    public void setClientMenus(List<ClientMenu> clientMenus) {
        mClientMenus = clientMenus;
    }

    public static ResourceClass getResourceClass() {
        ResourceClass ret = new ResourceClass(ClientMenuListResponse.class, "clientMenuListResponse") {

            @Override
            public Resource factory() {
                return new ClientMenuListResponse();
            }

        };

        ret.getAttributes().put("clientMenuList", new ArrayAttribute(ClientMenu.class) {

            // Requires obj to be a ClientMenuListResponse; any other Resource makes the cast throw
            // ClassCastException.
            @Override
            public void set(Resource obj, List<?> value) {
                ((ClientMenuListResponse) obj).mClientMenus = (List<ClientMenu>) value;
            }

            // Returns the field as stored, which is null on a freshly built instance.
            @Override
            public List<? extends Resource> get(Resource obj) {
                return ((ClientMenuListResponse) obj).mClientMenus;
            }

        });

        return ret;
    }

}
