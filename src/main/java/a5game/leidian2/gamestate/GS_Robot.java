package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.XMotionEvent;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import cn.cmgame.gamepad.api.KeyState;

/**
 * The robot plane ("机甲战神") screen shown after the first clear: offers the robot plane and
 * returns to the held result screen.
 */
public class GS_Robot implements A5GameState {

	public GS_Robot() {
	}

	public static void setState(int st, int astate) {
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
