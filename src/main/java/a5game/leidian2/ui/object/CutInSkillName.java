package a5game.leidian2.ui.object;

import a5game.motion.XSprite;

/**
 * A banner of the intro cut-in: play(index, x, y) builds banner index (0..2) at (x, y),
 * runMove() starts its own animation once it has slid in, cycle() advances it.
 */
public class CutInSkillName extends XSprite {

	public CutInSkillName() {
	}

	public void play(int index, float x, float y) {
	}

	public void runMove() {
	}

	@Override
	public void cycle() {
	}
}
