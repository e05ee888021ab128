// Stand-in for the maker's platform library (community part): the score of a challenge.
package com.a5game.lib.community;

public class A5ChallengeScoreData {
	/** No community takes the score, so it is not kept. */
	public A5ChallengeScoreData(int score) {
	}
}
