/*
 * Holds a list of LeaderboardCategory resources and describes how to build and fill it
 * generically: getResourceClass returns a descriptor named "gameLeaderboardListResponse". The
 * descriptor's factory creates an empty instance, and its "leaderboardList" attribute reads and
 * writes the list field directly.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.LeaderboardCategory;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;

import java.util.List;

public class LeaderboardCategoryResponse extends ListResponse {

    /**
     * Stays null until the setter or the attribute assigns it; the stored list is the caller's own
     * reference, not a copy.
     */
    private List<LeaderboardCategory> mLeaderboardCategories;

    public List<LeaderboardCategory> getLeaderboardCategories() {
        return mLeaderboardCategories;
    }

    public void setLeaderboardCategories(List<LeaderboardCategory> leaderboardCategories) {
        this.mLeaderboardCategories = leaderboardCategories;
    }

    /**
     * Builds a new descriptor object on every call.
     */
    public static ResourceClass getResourceClass() {
        ResourceClass rc = new ResourceClass(LeaderboardCategoryResponse.class, "gameLeaderboardListResponse") {
            public Resource factory() {
                return new LeaderboardCategoryResponse();
            }
        };
        // These accessors bypass the public setter, and the cast to a list of LeaderboardCategory
        // does not check element types.
        rc.getAttributes().put("leaderboardList", new ArrayAttribute(LeaderboardCategory.class) {
            @Override
            public void set(Resource resource, List<?> value) {
                ((LeaderboardCategoryResponse) resource).mLeaderboardCategories = (List<LeaderboardCategory>) value;
            }

            @Override
            public List<? extends Resource> get(Resource resource) {
                return ((LeaderboardCategoryResponse) resource).mLeaderboardCategories;
            }
        });
        return rc;
    }
}
