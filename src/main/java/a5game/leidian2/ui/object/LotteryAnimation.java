package a5game.leidian2.ui.object;

import a5game.common.XActionListener;
import a5game.motion.XSprite;

/**
 * The result-screen prize roulette: play() spins a strip of prize cards, stop(stageID) slows it
 * down to a prize that goes to UserData, and the listener hears an XActionEvent when it has
 * stopped.
 */
public class LotteryAnimation extends XSprite {

	public LotteryAnimation() {
	}

	public void setActionListener(XActionListener listener) {
	}

	public void play() {
	}

	public void stop(int stageID) {
	}
}
