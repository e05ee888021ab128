package a5game.common;

import android.graphics.Bitmap;

public class XButton extends a5game.motion.XSprite {
	public XButton(int x, int y, int width, int height) {
	}

	public static XButton createImgsButton(Bitmap[] imgs) {
		return null;
	}

	public static XButton createImgsButton(Bitmap img) {
		return null;
	}

	public static XButton createNoImgButton(int x, int y, int width, int height) {
		return null;
	}

	public void setActionListener(XActionListener l) {
	}

	public void setLetterImg(Bitmap img) {
	}

	public void setCustomTouchPos(int x, int y) {
	}

	public void setCustomTouchRage(int x, int y, int width, int height) {
	}

	public void setStatus(byte status) {
	}

	public boolean handleEvent(XMotionEvent e) {
		return false;
	}

	@Override
	public void cycle() {
	}
}
