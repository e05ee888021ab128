/*
 * Holds a list of Game resources. getResourceClass pairs the type name
 * "contentsNestingListResponse" with a factory for empty instances. It also adds a
 * "contentsNestings" array attribute typed to Game, whose set and get bind that key to gameList.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Game;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;

import java.util.List;

public class ContentNestedResponse extends ListResponse {

    private List<Game> gameList;

    public List<Game> getGameList() {
        return gameList;
    }

    public void setGameList(List<Game> gameList) {
        this.gameList = gameList;
    }

    public static ResourceClass getResourceClass() {
        ResourceClass ret = new ResourceClass(ContentNestedResponse.class, "contentsNestingListResponse") {

            @Override
            public Resource factory() {
                return new ContentNestedResponse();
            }

        };
        // Elements are declared as Game, so whatever fills this attribute must supply Game
        // objects; the setter's cast does not verify them.
        ret.getAttributes().put("contentsNestings", new ArrayAttribute(Game.class) {

            @Override
            public void set(Resource obj, List<?> value) {
                ((ContentNestedResponse) obj).gameList = (List<Game>) value;
            }

            @Override
            public List<? extends Resource> get(Resource obj) {
                return ((ContentNestedResponse) obj).gameList;
            }

        });
        return ret;
    }

}
