package a5game.motion;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A number drawn with a digit strip (ten equal glyphs '0'..'9'), gap extra pixels between glyphs
 * (negative tightens). The layout uses XLabel's anchor bits; the default 3 centres the number on
 * the node's position, 4 puts its left edge there (top-aligned).
 */
public class XBitmapLabel extends XSprite {
	int num;
	Bitmap digits;
	int gap;
	byte layout = 3;

	public XBitmapLabel(int num, Bitmap digits) {
		this.num = num;
		this.digits = digits;
	}

	public void setNum(int n) {
		num = n;
	}

	public void setGap(int g) {
		gap = g;
	}

	public void setLayout(byte layout) {
		this.layout = layout;
	}

	@Override
	public int getWidth() {
		int n = String.valueOf(Math.abs(num)).length();
		return n * (digits.getWidth() / 10) + (n - 1) * gap;
	}

	@Override
	public int getHeight() {
		return digits.getHeight();
	}

	@Override
	public void draw(Canvas c, Paint p) {
		String s = String.valueOf(Math.abs(num));
		int gw = digits.getWidth() / 10, gh = digits.getHeight(), w = getWidth();
		float x = (layout & 1) != 0 ? -w / 2f : (layout & 8) != 0 ? -w : 0;
		float y = (layout & 2) != 0 ? -gh / 2f : (layout & 32) != 0 ? -gh : 0;
		for (int i = 0; i < s.length(); i++) {
			int d = s.charAt(i) - '0';
			c.drawBitmap(digits, new Rect(d * gw, 0, d * gw + gw, gh), new RectF(x, y, x + gw, y + gh), p);
			x += gw + gap;
		}
	}
}
