package a5game.motion;

import android.graphics.Bitmap;

public class XBitmapLabel extends XSprite {
	public XBitmapLabel(int num, Bitmap digits) {
	}

	public void setNum(int n) {
	}

	public void setGap(int g) {
	}

	public void setLayout(byte layout) {
	}
}
