/*
 * Mutable integer rectangle of position and size, with unchecked public fields.
 */
package a5game.common;

public class Rectangle {
	public int x, y, width, height;

	public Rectangle() {
	}

	public Rectangle(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		width = w;
		height = h;
	}
}
