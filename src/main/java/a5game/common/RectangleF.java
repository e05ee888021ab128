/*
 * Float rectangle, as returned by XTool.getRectIntersected, with centre helpers.
 */
package a5game.common;

public class RectangleF {
	public float x, y, width, height;

	public RectangleF(float x, float y, float w, float h) {
		this.x = x;
		this.y = y;
		width = w;
		height = h;
	}

	/**
	 * x 10 and width 4 give centre 12.
	 */
	public float getCenterX() {
		return x + width / 2;
	}

	public float getCenterY() {
		return y + height / 2;
	}
}
