/*
 * Carries a list of high scores plus the current user's own high score, and exposes both through
 * getResourceClass. The descriptor, named "leaderboardResponse", creates empty instances and maps
 * "currentUserHighScore" to a nested Score and "highScores" to an array of Score. Each of these
 * accessors reads and writes the private fields directly.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.attribute.NestedAttribute;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;
import cn.telvebex.gamecommunity.resource.Score;

import java.util.List;

public class LeaderboardResponse extends ListResponse {

	private List<Score> highScores;
	/**
	 * Kept separately from highScores; nothing here links it to an entry in that list, and it
	 * stays null when unset.
	 */
	private Score currentUserHighScore;

	public List<Score> getHighScores() {
		return highScores;
	}

	public void setHighScores(List<Score> highScores) {
		this.highScores = highScores;
	}

	public Score getCurrentUserHighScore() {
		return currentUserHighScore;
	}

	public void setCurrentUserHighScore(Score currentUserHighScore) {
		this.currentUserHighScore = currentUserHighScore;
	}

	public static ResourceClass getResourceClass() {
		ResourceClass rc = new ResourceClass(LeaderboardResponse.class,
				"leaderboardResponse") {
			public Resource factory() {
				return new LeaderboardResponse();
			}
		};
		// The nested value is cast to Score, so a value of any other Resource type fails with
		// ClassCastException on set.
		rc.getAttributes().put("currentUserHighScore",
				new NestedAttribute(Score.class) {
					@Override
					public void set(Resource resource, Resource value) {
						((LeaderboardResponse) resource).currentUserHighScore = (Score)value;
					}

					@Override
					public Resource get(Resource resource) {
						return ((LeaderboardResponse) resource).currentUserHighScore;
					}
				});
		// The list cast does not check that the elements are Score, and the stored reference is
		// the one passed in.
		rc.getAttributes().put("highScores", new ArrayAttribute(Score.class) {
			@Override
			public void set(Resource resource, List<?> value) {
				((LeaderboardResponse) resource).highScores = (List<Score>) value;
			}

			@Override
			public List<? extends Resource> get(Resource resource) {
				return ((LeaderboardResponse) resource).highScores;
			}
		});
		return rc;
	}
}
