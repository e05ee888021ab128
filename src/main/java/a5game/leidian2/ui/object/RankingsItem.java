package a5game.leidian2.ui.object;

import a5game.common.Common;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

/**
 * One row of the ranking list: rank, nickname and score, centred on the view; type 0 a list row,
 * type 1 the player's own highlighted row. Only its y is set from outside.
 */
public class RankingsItem extends XSprite {

	public RankingsItem(int rank, String nick, int score, int type) {
		float s = Common.imageScale;
		int size = Math.round(20 * s);
		int color = type == 1 ? 0xffffd54f : 0xffffffff;
		setPos(Common.viewWidth >> 1, 0);
		XLabel[] labels = { new XLabel(String.valueOf(rank), size, 6), new XLabel(nick, size, 6),
				new XLabel(String.valueOf(score), size, 10) };
		float[] xs = { -180 * s, -120 * s, 180 * s };
		for (int i = 0; i < labels.length; i++) {
			labels[i].setColor(color);
			labels[i].setPos(xs[i], 0);
			addChild(labels[i]);
		}
	}
}
