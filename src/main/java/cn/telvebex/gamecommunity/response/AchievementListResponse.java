/*
 * Wraps a list of Achievement resources for the resource framework. Each call to getResourceClass
 * returns a new ResourceClass named "achievementListResponse". Its factory produces empty
 * instances, and its "achievements" array attribute, typed to Achievement, moves the list in and
 * out of achievementList.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Achievement;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;

import java.util.List;

/**
 * 成就列表响应
 */
public class AchievementListResponse extends ListResponse {

    private List<Achievement> achievementList;

    public List<Achievement> getAchievementList() {
        return achievementList;
    }

    public void setAchievementList(List<Achievement> achievementList) {
        this.achievementList = achievementList;
    }

    public static ResourceClass getResourceClass() {
        ResourceClass ret = new ResourceClass(AchievementListResponse.class, "achievementListResponse") {

            @Override
            public Resource factory() {
                return new AchievementListResponse();
            }

        };
        // The key "achievements" differs from the field name. Set and get reach the private field
        // through a cast, so they throw ClassCastException for any Resource that is not an
        // AchievementListResponse.
        ret.getAttributes().put("achievements", new ArrayAttribute(Achievement.class) {

            @Override
            public void set(Resource obj, List<?> value) {
                ((AchievementListResponse) obj).achievementList = (List<Achievement>) value;
            }

            @Override
            public List<? extends Resource> get(Resource obj) {
                return ((AchievementListResponse) obj).achievementList;
            }

        });
        return ret;
    }

}
