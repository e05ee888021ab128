package a5game.common;

public class XMotionEvent {
	public XMotionEvent(android.view.MotionEvent event, long eventTime) {
	}

	public int getAction() {
		return 0;
	}

	public long getTime() {
		return 0;
	}

	public float getX() {
		return 0;
	}

	public float getY() {
		return 0;
	}

	public void setX(float x) {
	}

	public void setY(float y) {
	}
}
