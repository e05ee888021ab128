// Stand-in for the game-community SDK's entry point. It stands for the same community as
// A5Lib.A5Community, so the challenge state is the one held there.
package cn.telvebex.gamecommunity.api;

import com.a5game.lib.A5Lib;

public class GameCommunity {
	public static void clearChallengeState() {
		A5Lib.A5Community.clearChallengeState();
	}
}
