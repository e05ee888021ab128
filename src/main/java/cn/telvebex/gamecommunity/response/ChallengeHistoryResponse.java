/*
 * Holds a list of Challenge resources. getResourceClass builds a ResourceClass named
 * "challengeHistoryResponse", whose factory creates empty instances. It registers the list under
 * "challengers" as an array attribute of Challenge bound to the challenges field.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Challenge;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;

import java.util.List;

public class ChallengeHistoryResponse extends ListResponse {

    private List<Challenge> challenges;

    public List<Challenge> getChallenges() {
        return challenges;
    }

    public void setChallenges(List<Challenge> challenges) {
        this.challenges = challenges;
    }

    public static ResourceClass getResourceClass() {
        ResourceClass ret = new ResourceClass(ChallengeHistoryResponse.class, "challengeHistoryResponse") {

            @Override
            public Resource factory() {
                return new ChallengeHistoryResponse();
            }

        };
        // The key is "challengers" while the field is challenges. ChallengeListResponse uses the
        // same key, each class binding it to its own field.
        ret.getAttributes().put("challengers", new ArrayAttribute(Challenge.class) {

            // Assigns the list by reference without checking element types.
            @Override
            public void set(Resource obj, List<?> value) {
                ((ChallengeHistoryResponse) obj).challenges = (List<Challenge>) value;
            }

            @Override
            public List<? extends Resource> get(Resource obj) {
                return ((ChallengeHistoryResponse) obj).challenges;
            }

        });
        return ret;
    }

}
