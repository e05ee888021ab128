package a5game.motion;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A solid rectangle with its top-left at (x, y) from the node's origin. The colour's alpha byte is
 * not used: the rectangle takes the node's alpha (so 0x000000 with setAlpha(0.4f) dims in black).
 */
public class XColorRect extends XSprite {
	int x, y, width, height, color;

	public XColorRect(int x, int y, int width, int height, int color) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.color = color;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void draw(Canvas c, Paint p) {
		int oldColor = p.getColor();
		Paint.Style oldStyle = p.getStyle();
		p.setStyle(Paint.Style.FILL);
		p.setColor((color & 0xffffff) | (p.getAlpha() << 24));
		c.drawRect(x, y, x + width, y + height, p);
		p.setColor(oldColor);
		p.setStyle(oldStyle);
	}
}
