package a5game.motion;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class XSprite extends XDefaultMotionNode {
	public XSprite() {
	}

	public XSprite(Bitmap img) {
	}

	public XSprite(String path) {
	}

	public void addChild(XSprite child) {
	}

	public void addChild(XSprite child, int zOrder) {
	}

	public void removeChild(XSprite child) {
	}

	public void removeAllChild() {
	}

	public void setAnchorPoint(float ax, float ay) {
	}

	public void setAnchorPointX(float ax) {
	}

	public void setAnchorPointY(float ay) {
	}

	public void setVisible(boolean v) {
	}

	public boolean getVisible() {
		return false;
	}

	public void setClipRect(android.graphics.Rect r) {
	}

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public float getToWorldPosX() {
		return 0;
	}

	public float getToWorldPosY() {
		return 0;
	}

	public void visit(Canvas c, Paint p) {
	}

	public void draw(Canvas c, Paint p) {
	}

	public void cycle() {
	}

	public void cleanup() {
	}

	public void init() {
	}
}
