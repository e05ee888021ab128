/*
 * Carries a list of User resources under the key "applyList". getResourceClass creates a
 * ResourceClass typed "applyListResponse", whose factory yields a fresh ApplyListResponse with
 * userList null. It also attaches an array attribute of User whose get and set work on that field.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;
import cn.telvebex.gamecommunity.resource.User;

import java.util.List;

public class ApplyListResponse extends ListResponse {
    private List<User> userList;


    public List<User> getUserList() {
        return userList;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }

    public static ResourceClass getResourceClass(){
        ResourceClass ret = new ResourceClass(ApplyListResponse.class, "applyListResponse") {
            @Override
            public Resource factory() {
             return new ApplyListResponse();
            }
        };
        // Both overrides reach into the private field, so the Resource passed must be an
        // ApplyListResponse or the cast throws ClassCastException.
        ret.getAttributes().put("applyList", new ArrayAttribute(User.class){

            @Override
            public void set(Resource obj, List<?> value) {
                ((ApplyListResponse) obj).userList = (List<User>) value;
            }

            @Override
            public List<? extends Resource> get(Resource resource) {
                return ((ApplyListResponse)resource).userList;
            }
        });
        return ret;
    }
}
