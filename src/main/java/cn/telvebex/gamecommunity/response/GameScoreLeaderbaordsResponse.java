/*
 * Holds a list of UserGame resources. getResourceClass returns a ResourceClass named
 * "gameScoreLeaderbaordsResponse", spelled as in the class name, with a factory for empty
 * instances and a "userGames" array attribute of UserGame. That attribute's set and get work
 * directly on mUserGames, the same field that setUserGames and getUserGames use.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;
import cn.telvebex.gamecommunity.resource.UserGame;

import java.util.List;

public class GameScoreLeaderbaordsResponse extends ListResponse {

    /**
     * Null until the "userGames" attribute or setUserGames assigns it.
     */
    private List<UserGame> mUserGames;

    public List<UserGame> getUserGames(){
        return  mUserGames;
    }

    /**
     * Stores the list in mUserGames, by reference.
     */
    public void setUserGames(List<UserGame> userGames){
         mUserGames = userGames;
    }

    public static ResourceClass getResourceClass(){
        ResourceClass resourceClass = new ResourceClass(GameScoreLeaderbaordsResponse.class,"gameScoreLeaderbaordsResponse") {
            @Override
            public Resource factory() {
                return new GameScoreLeaderbaordsResponse();
            }
        };

        resourceClass.getAttributes().put("userGames", new ArrayAttribute(UserGame.class) {
            // Keeps the passed list by reference; the cast to List<UserGame> does not check the
            // elements.
            @Override
            public void set(Resource obj, List<?> value) {
                 ((GameScoreLeaderbaordsResponse)obj).mUserGames = (List<UserGame>) value;
            }

            // Returns null for an instance where nothing has been set.
            @Override
            public List<? extends Resource> get(Resource obj) {
                return ((GameScoreLeaderbaordsResponse)obj).mUserGames;
            }
        });

        return  resourceClass;
    }
}
