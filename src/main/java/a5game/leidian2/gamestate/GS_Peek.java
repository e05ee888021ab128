package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.XMotionEvent;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import cn.cmgame.gamepad.api.KeyState;

/**
 * The pre-game hub: pick a plane (0..3, the robot plane 3 locked until bought) and start
 * the story or endless stage chosen by UserData.stageMode, or go back to the cover.
 */
public class GS_Peek implements A5GameState {

	public GS_Peek() {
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
