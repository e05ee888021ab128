package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.XMotionEvent;
import a5game.leidian2.rankinglist.UserRankings;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import cn.cmgame.gamepad.api.KeyState;

/**
 * The upgrade ("强化") screen: raises the six levels with crystals, opens the crystal and
 * full-level purchases, and returns to the cover, the held result screen or the endless count.
 */
public class GS_Update implements A5GameState {

	public GS_Update() {
	}

	/** Entered from the endless count; its arguments are the count screen's, to return to it. */
	public GS_Update(UserRankings ur, int gold, int killEnemyCount, boolean isNewTopScore,
			boolean bFromEndless) {
	}

	@Override
	public void init() {
	}

	@Override
	public void cycle() {
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
	}

	@Override
	public void cleanup() {
	}

	@Override
	public boolean handleEvent(XMotionEvent xMotionEvent) {
		return false;
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onReceiveData(KeyState[] keyStates) {
	}
}
