// Stand-in for the maker's platform library (community part): a score for a leaderboard.
package com.a5game.lib.community;

public class A5GameScoreData {
	public String leaderboardId;
	public int score;

	public A5GameScoreData(String leaderboardId, int score) {
		this.leaderboardId = leaderboardId;
		this.score = score;
	}
}
