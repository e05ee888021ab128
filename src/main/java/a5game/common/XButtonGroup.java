package a5game.common;

import android.graphics.Canvas;
import android.graphics.Paint;

public class XButtonGroup {
	public XButtonGroup() {
	}

	public void addButton(XButton b) {
	}

	public void removeButton(XButton b) {
	}

	public void removeAllButton() {
	}

	public boolean handleEvent(XMotionEvent e) {
		return false;
	}

	public void cycle() {
	}

	public void draw(Canvas c, Paint p) {
	}

	public void cleanup() {
	}
}
