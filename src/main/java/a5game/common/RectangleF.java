package a5game.common;

public class RectangleF {
	public float x, y, width, height;

	public RectangleF(float x,float y,float w,float h) {
	}

	public float getCenterX() {
		return 0;
	}

	public float getCenterY() {
		return 0;
	}
}
