/*
 * Declares what a game state provides: init and cleanup for setup and teardown, cycle and draw for
 * updating and rendering, and handlers for touch, key and gamepad input.
 */
package a5game.client;

import a5game.common.XMotionEvent;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import cn.cmgame.gamepad.api.KeyState;

public interface A5GameState {
    public void init();
    public void cycle();
    public void draw(Canvas canvas, Paint paint);
    public void cleanup();
    public boolean handleEvent(final XMotionEvent xMotionEvent);
	boolean handleKeyDown(int keyCode, KeyEvent event);
	public void onReceiveData(KeyState[] keyStates );
}
