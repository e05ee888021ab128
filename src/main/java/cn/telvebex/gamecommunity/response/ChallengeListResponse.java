/*
 * Holds a list of Challenge resources under the type name "challengerListResponse". The
 * ResourceClass from getResourceClass creates empty instances and exposes challenges through an
 * array attribute keyed "challengers". ChallengeHistoryResponse registers the same shape under a
 * different type name.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Challenge;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;

import java.util.List;

public class ChallengeListResponse extends ListResponse {

    /**
     * Package-private rather than private, so package code can bypass the accessors; null until
     * set.
     */
    List<Challenge> challenges;

    public List<Challenge> getChallenges() {
        return challenges;
    }

    public void setChallenges(List<Challenge> challenges) {
        this.challenges = challenges;
    }

    public static ResourceClass getResourceClass() {
        ResourceClass ret = new ResourceClass(ChallengeListResponse.class, "challengerListResponse") {

            @Override
            public Resource factory() {
                return new ChallengeListResponse();
            }

        };
        ret.getAttributes().put("challengers", new ArrayAttribute(Challenge.class) {

            @Override
            public void set(Resource obj, List<?> value) {
                ((ChallengeListResponse) obj).challenges = (List<Challenge>) value;
            }

            // Returns the stored list itself, so changes a caller makes to it show in this
            // response.
            @Override
            public List<? extends Resource> get(Resource obj) {
                return ((ChallengeListResponse) obj).challenges;
            }

        });
        return ret;
    }

}
