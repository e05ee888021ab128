package a5game.leidian2.ui.object;

import a5game.common.Common;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

/**
 * A banner of the intro cut-in: play(index, x, y) builds banner index (0..2), a band of its own
 * colour centred on (x, y); runMove() starts its blinking once it has slid in. Its motions run
 * through XMotionManager, so the inherited cycle() has nothing to advance.
 */
public class CutInSkillName extends XSprite {
	static final int[] COLORS = { 0xffe53935, 0xff1e88e5, 0xfffdd835 };
	XSprite band;

	public CutInSkillName() {
	}

	public void play(int index, float x, float y) {
		float s = Common.imageScale;
		band = new XColorRect(Math.round(-200 * s), Math.round(-30 * s), Math.round(400 * s), Math.round(60 * s),
				COLORS[index]);
		band.setPos(x, y);
		addChild(band);
	}

	public void runMove() {
		XFiniteTimeMotion[] blink = { new XFadeTo(0.3f, 0.5f), new XFadeTo(0.3f, 1.0f) };
		band.runMotion(new XRepeatForever(new XSequence(blink)));
	}
}
