/*
 * Carries a list of User resources. getResourceClass pairs the type name
 * "completeAchievementUsersResponse" with a factory and a "users" array attribute. The same list
 * is therefore reachable through getUserList and setUserList and through the attribute's get and
 * set.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;
import cn.telvebex.gamecommunity.resource.User;

import java.util.List;

/**
 * 完成该成就的玩家响应
 */
public class AchievementPlayerResponse extends ListResponse {

    private List<User> userList;

    public List<User> getUserList() {
        return userList;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }

    public static ResourceClass getResourceClass() {
        ResourceClass ret = new ResourceClass(AchievementPlayerResponse.class, "completeAchievementUsersResponse") {

            @Override
            public Resource factory() {
                return new AchievementPlayerResponse();
            }

        };
        ret.getAttributes().put("users", new ArrayAttribute(User.class) {

            // Stores the given list by reference; its elements are not checked against User at
            // this point.
            @Override
            public void set(Resource obj, List<?> value) {
                ((AchievementPlayerResponse) obj).userList = (List<User>) value;
            }

            @Override
            public List<? extends Resource> get(Resource obj) {
                return ((AchievementPlayerResponse) obj).userList;
            }

        });
        return ret;
    }

}
