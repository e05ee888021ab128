// Stand-in for the maker's platform library (community part): the game's side of a challenge.
package com.a5game.lib.community;

public interface A5ChallengeDelegate {
	/** The community asks the game to start a challenge. */
	public void challenge();
}
