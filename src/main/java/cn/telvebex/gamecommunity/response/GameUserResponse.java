/*
 * Holds a list of User resources. getResourceClass returns a ResourceClass named
 * "gameUserResponse", whose factory makes empty instances and whose "users" array attribute, typed
 * to User, reads and writes userList.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;
import cn.telvebex.gamecommunity.resource.User;

import java.util.List;

public class GameUserResponse extends ListResponse {
    private List<User> userList;

    public List<User> getUserList() {
        return userList;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }

    public static ResourceClass getResourceClass() {
        ResourceClass ret = new ResourceClass(GameUserResponse.class, "gameUserResponse") {
            @Override
            public Resource factory() {
                return new GameUserResponse();
            }
        };
        // The "users" key and User element type match those of AchievementLeaderboardResponse and
        // AchievementPlayerResponse; only the type name differs.
        ret.getAttributes().put("users", new ArrayAttribute(User.class) {

            @Override
            public void set(Resource obj, List<?> value) {
                ((GameUserResponse) obj).userList = (List<User>) value;
            }

            // Returns the stored list, which is null until something sets it.
            @Override
            public List<? extends Resource> get(Resource obj) {
                return ((GameUserResponse) obj).userList;
            }

        });
        return ret;
    }
}
