package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.XMotionEvent;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import cn.cmgame.gamepad.api.KeyState;

/**
 * Boss-mode stage select: twelve bosses with three tiers each; a tier press sets
 * UserData.bossStageID and, once activated, starts the stage.
 */
public class GS_Stage implements A5GameState {

	public GS_Stage() {
	}

	/** 2 starts the chosen stage. */
	public void setState(byte state) {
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
