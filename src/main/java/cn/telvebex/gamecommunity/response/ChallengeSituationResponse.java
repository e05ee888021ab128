/*
 * Holds a list of GameUser resources. getResourceClass returns a ResourceClass named
 * "challengeUserListResponse" with a factory for empty instances and a "challengeUsers" array
 * attribute of GameUser bound to mGameUsers. The public accessors use the ChallengeUsers name but
 * read and write that same field.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.GameUser;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;

import java.util.List;

public class ChallengeSituationResponse extends ListResponse {
    private List<GameUser> mGameUsers;

    public List<GameUser> getChallengeUsers() {
        return mGameUsers;
    }

    public void setChallengeUsers(List<GameUser> gameUsers) {
        mGameUsers = gameUsers;
    }

    public static ResourceClass getResourceClass() {
        ResourceClass ret = new ResourceClass(ChallengeSituationResponse.class, "challengeUserListResponse") {

            @Override
            public Resource factory() {
                return new ChallengeSituationResponse();
            }

        };

        ret.getAttributes().put("challengeUsers", new ArrayAttribute(GameUser.class) {

            // The cast to List<GameUser> is unchecked; the list is kept as given, by reference.
            @Override
            public void set(Resource obj, List<?> value) {
                ((ChallengeSituationResponse)obj).mGameUsers = (List<GameUser>) value;
            }

            @Override
            public List<? extends Resource> get(Resource obj) {
                return ((ChallengeSituationResponse)obj).mGameUsers;
            }

        });

        return ret;
    }

}
