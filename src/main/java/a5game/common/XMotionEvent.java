package a5game.common;

import android.view.MotionEvent;

/**
 * A touch in game (logical view) coordinates. The data is copied, since Android recycles the
 * MotionEvent once onTouchEvent returns.
 */
public class XMotionEvent {
	private int action;
	private long time;
	private float x, y;

	public XMotionEvent(MotionEvent event, long eventTime) {
		action = event.getActionMasked();
		x = Common.convertToGameX(event.getX());
		y = Common.convertToGameY(event.getY());
		time = eventTime;
	}

	/** MotionEvent.ACTION_DOWN, ACTION_UP, ACTION_MOVE, ... */
	public int getAction() {
		return action;
	}

	public long getTime() {
		return time;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}
}
