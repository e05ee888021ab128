package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;
import cn.telvebex.gamecommunity.resource.UserGame;

import java.util.List;

public class GameScoreLeaderbaordsResponse extends ListResponse {

    /**
     * Null until the "userGames" attribute or the one-argument getUserGames assigns it.
     */
    private List<UserGame> mUserGames;

    public List<UserGame> getUserGames(){
        return  mUserGames;
    }

    /**
     * Takes a list and stores it in mUserGames, by reference. The no-argument overload reads it
     * back.
     */
    public void getUserGames(List<UserGame> userGames){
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
            // Unchecked cast. Elements are not checked against UserGame here.
            @Override
            public void set(Resource obj, List<?> value) {
                 ((GameScoreLeaderbaordsResponse)obj).mUserGames = (List<UserGame>) value;
            }

            @Override
            public List<? extends Resource> get(Resource obj) {
                return ((GameScoreLeaderbaordsResponse)obj).mUserGames;
            }
        });

        return  resourceClass;
    }
}
