/*
 * Holds a list of Game resources. getResourceClass returns a ResourceClass typed
 * "friendGameSharingResponse", whose factory creates empty instances. Its "games" array attribute
 * of Game reads and writes mGameList, the same field the accessors use.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Game;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;

import java.util.List;

/**
 * 好友共享应用的响应数据
 */
public class GameOfFriendSharedResponse extends ListResponse {

    private List<Game> mGameList;

    public List<Game> getGameList() {
        return mGameList;
    }

    public void setGameList(List<Game> gameList){
        mGameList = gameList;
    }

    public static ResourceClass getResourceClass(){
        ResourceClass resourceClass = new ResourceClass(GameOfFriendSharedResponse.class,"friendGameSharingResponse") {
            @Override
            public Resource factory() {
                return new GameOfFriendSharedResponse();
            }
        };

        // GameOfMyResponse registers the same "games" key but with UserGame elements, so the key
        // alone does not fix the element type.
        resourceClass.getAttributes().put("games",new ArrayAttribute(Game.class) {
            @Override
            public void set(Resource obj,List<?> value) {
                ((GameOfFriendSharedResponse)obj).mGameList = (List<Game>) value;
            }

            @Override
            public List<? extends Resource> get(Resource obj) {
                return ((GameOfFriendSharedResponse)obj).mGameList;
            }
        });

        return  resourceClass;
    }
}
