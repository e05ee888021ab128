/*
 * Holds a list of GameLevel resources. getResourceClass builds a ResourceClass named
 * "gameLevelsListResponse" with a factory producing empty instances. It also adds a "gameLevels"
 * array attribute, typed to GameLevel, that stores into and returns mGameLevels.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.GameLevel;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;

import java.util.List;

public class GameLevelResponse extends ListResponse {

    /**
     * Null on a factory-made instance until the attribute setter or setGameLevels assigns it.
     */
    private List<GameLevel> mGameLevels;

    public List<GameLevel> getGameLevels() {
        return mGameLevels;
    }

    public void setGameLevels(List<GameLevel> gameLevels) {
        mGameLevels = gameLevels;
    }

    public static ResourceClass getResourceClass() {
        ResourceClass ret = new ResourceClass(GameLevelResponse.class, "gameLevelsListResponse") {

            @Override
            public Resource factory() {
                return new GameLevelResponse();
            }

        };

        ret.getAttributes().put("gameLevels", new ArrayAttribute(GameLevel.class) {

            @Override
            public void set(Resource obj, List<?> value) {
                ((GameLevelResponse) obj).mGameLevels = (List<GameLevel>) value;
            }

            // Hands back the stored reference, so the caller and this response share one list.
            @Override
            public List<? extends Resource> get(Resource obj) {
                return ((GameLevelResponse) obj).mGameLevels;
            }

        });

        return ret;
    }

}
