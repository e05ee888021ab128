package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.XMotionEvent;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import cn.cmgame.gamepad.api.KeyState;

/**
 * The ending picture after the whole story is cleared; a tap or BACK goes to the cover.
 */
public class GS_CG3 implements A5GameState {

	public GS_CG3() {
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
