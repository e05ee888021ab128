package a5game.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * A button. Its position is its top-left corner (anchor (0,0) unless set). Status 0 normal,
 * 1 pressed, 2 clicked (the action fires on the next cycle), 3 disabled or selected (touches are
 * ignored, image 2 is drawn). The touch area is where the button is drawn in view coordinates,
 * unless setCustomTouchPos or setCustomTouchRage gives it in view coordinates. A release inside
 * the area clicks, also when its press was merged into the same frame's batch; a drag out of the
 * area cancels a press. Hidden buttons, or buttons under a hidden parent, take no touches.
 */
public class XButton extends a5game.motion.XSprite {
	private Bitmap[] imgs;
	private Bitmap letterImg;
	private int width, height;
	private byte status;
	private XActionListener listener;
	private boolean customPos, customRect;
	private int touchX, touchY, touchW, touchH;

	/** An image-less touch area at (x, y) in view coordinates. */
	public XButton(int x, int y, int width, int height) {
		setAnchorPoint(0, 0);
		setPos(x, y);
		this.width = width;
		this.height = height;
	}

	private XButton(Bitmap[] imgs) {
		this(0, 0, imgs[0].getWidth(), imgs[0].getHeight());
		this.imgs = imgs;
	}

	/** imgs[0] normal, imgs[1] pressed, imgs[2] status 3; the button has the size of imgs[0]. */
	public static XButton createImgsButton(Bitmap[] imgs) {
		return new XButton(imgs);
	}

	public static XButton createImgsButton(Bitmap img) {
		return new XButton(new Bitmap[] { img, img, img });
	}

	public static XButton createNoImgButton(int x, int y, int width, int height) {
		return new XButton(x, y, width, height);
	}

	public void setActionListener(XActionListener l) {
		listener = l;
	}

	/** A lettering image drawn centred on the button. */
	public void setLetterImg(Bitmap img) {
		letterImg = img;
	}

	/** The touch area's top-left in view coordinates; its size stays the button's. */
	public void setCustomTouchPos(int x, int y) {
		customPos = true;
		touchX = x;
		touchY = y;
	}

	/** The whole touch area in view coordinates. */
	public void setCustomTouchRage(int x, int y, int width, int height) {
		customRect = true;
		touchX = x;
		touchY = y;
		touchW = width;
		touchH = height;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	private boolean contains(float x, float y) {
		float left, top, w = width, h = height;
		if (customRect) {
			left = touchX;
			top = touchY;
			w = touchW;
			h = touchH;
		} else if (customPos) {
			left = touchX;
			top = touchY;
		} else {
			left = getToWorldPosX() - anchorX * width;
			top = getToWorldPosY() - anchorY * height;
		}
		return x >= left && x < left + w && y >= top && y < top + h;
	}

	/** Returns whether the event fell inside the touch area of a shown, enabled button. */
	public boolean handleEvent(XMotionEvent e) {
		if (status == 3 || !isShown())
			return false;
		boolean in = contains(e.getX(), e.getY());
		int action = e.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			if (in)
				status = 1;
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (!in && status == 1)
				status = 0;
		} else if (action == MotionEvent.ACTION_UP) {
			if (in)
				status = 2;
			else if (status == 1)
				status = 0;
		}
		return in;
	}

	/** Fires the action of a click (status 2), even while hidden, and goes back to status 0. */
	@Override
	public void cycle() {
		if (status == 2) {
			status = 0;
			if (listener != null)
				listener.actionPerformed(new XActionEvent(this));
		}
	}

	@Override
	public void draw(Canvas c, Paint p) {
		float x = -anchorX * width, y = -anchorY * height;
		if (imgs != null) {
			Bitmap img = imgs[0];
			if (status == 1 && imgs.length > 1)
				img = imgs[1];
			else if (status == 3 && imgs.length > 2)
				img = imgs[2];
			c.drawBitmap(img, x, y, p);
		}
		if (letterImg != null)
			c.drawBitmap(letterImg, x + (width - letterImg.getWidth()) / 2f, y + (height - letterImg.getHeight()) / 2f, p);
	}
}
