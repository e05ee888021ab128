package a5game.motion;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

/**
 * Text in fontSize pixels, white unless set. '\n' breaks lines, and a max width wraps lines by
 * character; lines are fontSize plus the line space apart. The anchor code uses the J2ME bits
 * (HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM 32) for where the text block sits on the
 * node's position, and lines align the same way: 3 centres the block, 6 (the default) is left and
 * vertically centred, 20 is top-left.
 */
public class XLabel extends XSprite {
	String text;
	int anchor;
	int color = 0xffffffff;
	int lineSpace;
	int maxWidth;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	String[] lines = new String[0];
	int textWidth;

	public XLabel(String text, int fontSize) {
		this(text, fontSize, 6);
	}

	public XLabel(String text, int fontSize, int anchor) {
		this.anchor = anchor;
		paint.setTextSize(fontSize);
		setString(text);
	}

	public void setString(String s) {
		text = s == null ? "" : s;
		Vector<String> v = new Vector<String>();
		String[] paragraphs = text.split("\n", -1);
		for (int i = 0; i < paragraphs.length; i++) {
			String line = paragraphs[i];
			while (maxWidth > 0 && line.length() > 0) {
				int n = Math.max(1, paint.breakText(line, true, maxWidth, null));
				if (n >= line.length())
					break;
				v.addElement(line.substring(0, n));
				line = line.substring(n);
			}
			v.addElement(line);
		}
		lines = v.toArray(new String[v.size()]);
		textWidth = 0;
		for (int i = 0; i < lines.length; i++)
			textWidth = Math.max(textWidth, Math.round(paint.measureText(lines[i])));
	}

	public void setColor(int argb) {
		color = argb;
	}

	/** Extra pixels between lines. */
	public void setLineSpace(int px) {
		lineSpace = px;
	}

	public void setMaxWidth(int w) {
		maxWidth = w;
		setString(text);
	}

	private float lineHeight() {
		return paint.getTextSize();
	}

	@Override
	public int getWidth() {
		return textWidth;
	}

	@Override
	public int getHeight() {
		return Math.round(lines.length * (lineHeight() + lineSpace) - lineSpace);
	}

	@Override
	public void draw(Canvas c, Paint p) {
		float w = textWidth, h = getHeight();
		float left = (anchor & 1) != 0 ? -w / 2 : (anchor & 8) != 0 ? -w : 0;
		float top = (anchor & 2) != 0 ? -h / 2 : (anchor & 32) != 0 ? -h : 0;
		paint.setColor(color);
		paint.setAlpha(Math.round(paint.getAlpha() * p.getAlpha() / 255f));
		float y = top - paint.getFontMetrics().ascent;
		for (int i = 0; i < lines.length; i++) {
			float lw = paint.measureText(lines[i]);
			float x = (anchor & 1) != 0 ? left + (w - lw) / 2 : (anchor & 8) != 0 ? left + w - lw : left;
			c.drawText(lines[i], x, y, paint);
			y += lineHeight() + lineSpace;
		}
	}
}
