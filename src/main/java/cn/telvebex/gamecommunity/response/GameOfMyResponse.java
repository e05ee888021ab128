/*
 * Holds a list of UserGame resources. getResourceClass creates a ResourceClass named
 * "userGameListResponse" with a factory for empty instances and a "games" array attribute typed to
 * UserGame bound to mGameList.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;
import cn.telvebex.gamecommunity.resource.UserGame;

import java.util.List;

public class GameOfMyResponse extends ListResponse {

    /**
     * Typed UserGame, not Game, despite the accessor names getGameList and setGameList.
     */
    private List<UserGame> mGameList;

    public List<UserGame> getGameList() {
        return mGameList;
    }

    public void setGameList(List<UserGame> gameList){
        mGameList = gameList;
    }

    public static ResourceClass getResourceClass(){
        ResourceClass resourceClass = new ResourceClass(GameOfMyResponse.class,"userGameListResponse") {
            @Override
            public Resource factory() {
                return new GameOfMyResponse();
            }
        };

        resourceClass.getAttributes().put("games",new ArrayAttribute(UserGame.class) {
            // Unchecked cast; the list is stored as given, including null.
            @Override
            public void set(Resource obj,List<?> value) {
                ((GameOfMyResponse)obj).mGameList = (List<UserGame>) value;
            }

            @Override
            public List<? extends Resource> get(Resource obj) {
                return ((GameOfMyResponse)obj).mGameList;
            }
        });

        return  resourceClass;
    }
}
