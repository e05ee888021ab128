/*
 * Holds a list of Game resources. getResourceClass builds a ResourceClass named
 * "gameStoreResponse" whose factory returns an empty instance. Its "gameList" array attribute,
 * typed to Game, stores into and returns mGameList.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Game;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;

import java.util.List;

/**
 * 获取游戏商城的响应数据
 */
public class GameStoreResponse extends ListResponse {

    private List<Game> mGameList;

    public List<Game> getGameList() {
        return mGameList;
    }

    public void setGameList(List<Game> gameList){
        mGameList = gameList;
    }

    public static ResourceClass getResourceClass(){
        ResourceClass resourceClass = new ResourceClass(GameStoreResponse.class,"gameStoreResponse") {
            @Override
            public Resource factory() {
                return new GameStoreResponse();
            }
        };

        // The key here is "gameList", while other Game list responses use "games" or
        // "contentsNestings"; each class fixes its own key.
        resourceClass.getAttributes().put("gameList",new ArrayAttribute(Game.class) {
            @Override
            public void set(Resource obj,List<?> value) {
                ((GameStoreResponse)obj).mGameList = (List<Game>) value;
            }

            // Returns the field itself, not a copy.
            @Override
            public List<? extends Resource> get(Resource obj) {
                return ((GameStoreResponse)obj).mGameList;
            }
        });

        return  resourceClass;
    }
}
