package a5game.leidian2.ui.object;

import a5game.motion.XSprite;

/**
 * One row of the ranking list: rank, nickname and score, centred on the view; type 0 a list row,
 * type 1 the player's own highlighted row.
 */
public class RankingsItem extends XSprite {

	public RankingsItem(int rank, String nick, int score, int type) {
	}
}
