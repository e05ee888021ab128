/*
 * Holds a list of User resources for the resource framework. getResourceClass builds a
 * ResourceClass named "achievementRankingResponse", whose factory makes empty instances, and
 * registers one "users" array attribute whose set and get read and write userList directly.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;
import cn.telvebex.gamecommunity.resource.User;

import java.util.List;

/**
 * 成就排名响应
 */
public class AchievementLeaderboardResponse extends ListResponse {

    /**
     * Null on a factory-made instance until the "users" attribute or setUserList stores a list.
     */
    private List<User> userList;

    public List<User> getUserList() {
        return userList;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }

    public static ResourceClass getResourceClass() {
        ResourceClass ret = new ResourceClass(AchievementLeaderboardResponse.class, "achievementRankingResponse") {

            @Override
            public Resource factory() {
                return new AchievementLeaderboardResponse();
            }

        };
        ret.getAttributes().put("users", new ArrayAttribute(User.class) {

            // The cast is unchecked, so callers must pass a list of User; other element types fail
            // only when an element is read.
            @Override
            public void set(Resource obj, List<?> value) {
                ((AchievementLeaderboardResponse) obj).userList = (List<User>) value;
            }

            @Override
            public List<? extends Resource> get(Resource obj) {
                return ((AchievementLeaderboardResponse) obj).userList;
            }

        });
        // Each call builds a new ResourceClass and attribute, so separate calls return distinct
        // objects.
        return ret;
    }

}
