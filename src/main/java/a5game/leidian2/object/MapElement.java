package a5game.leidian2.object;

import a5game.common.Rectangle;
import a5game.common.XTool;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFile;
import a5game.lucidanimation.AnimationFrame;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Base of every object on the play field: a world position (posX, posY), a life flag, one logic
 * frame per cycle(), drawing at (posX + offX, posY + offY), an intersection test with a world
 * rectangle (x, y, width, height) and the current animation frame whose bodyRect and attackRect
 * lie relative to posX/posY (null makes the object un-hittable).
 */
public abstract class MapElement {
	public float posX;
	public float posY;
	protected boolean bDead;

	public boolean isDead() {
		return bDead;
	}

	public void die() {
		bDead = true;
	}

	/** Whether the body rect of the current frame (the position alone when there is none) meets the rectangle. */
	public boolean isInView(float x, float y, float width, float height) {
		AnimationFrame f = getCurFrame();
		Rectangle r = f == null ? null : f.bodyRect;
		if (r == null || r.width <= 0 || r.height <= 0)
			return posX >= x && posX <= x + width && posY >= y && posY <= y + height;
		return XTool.isRectIntersected(posX + r.x, posY + r.y, r.width, r.height, x, y, width, height);
	}

	public abstract void cycle();

	public abstract void draw(Canvas c, Paint p, float offX, float offY);

	public abstract AnimationFrame getCurFrame();

	/** Moves speed pixels along degrees (0 = right, 90 = down). */
	protected void moveBy(float speed, float degrees) {
		double r = Math.toRadians(degrees);
		posX += speed * Math.cos(r);
		posY += speed * Math.sin(r);
	}

	/**
	 * Moves up to step pixels straight toward (x, y): returns what is left of step once there,
	 * or -1 while still on the way.
	 */
	protected float moveToward(float x, float y, float step) {
		float dx = x - posX, dy = y - posY;
		float d = (float) Math.sqrt(dx * dx + dy * dy);
		if (d <= step) {
			posX = x;
			posY = y;
			return step - d;
		}
		posX += dx * step / d;
		posY += dy * step / d;
		return -1;
	}

	/** degrees turned toward (x, y) by at most maxTurn. */
	protected float turnTo(float degrees, float x, float y, float maxTurn) {
		float d = XTool.getLineDegrees(posX, posY, x, y) - degrees;
		while (d > 180)
			d -= 360;
		while (d < -180)
			d += 360;
		return degrees + Math.max(-maxTurn, Math.min(maxTurn, d));
	}

	/** An element over dir + amStr + ".am" with the images dir + imageStrs[i] + ".png", through ResManager. */
	protected static AnimationElement createAnimation(String dir, String amStr, String[] imageStrs) {
		ResManager rm = ResManager.sharedInstance();
		Bitmap[] imgs = new Bitmap[imageStrs.length];
		for (int i = 0; i < imgs.length; i++)
			imgs[i] = (Bitmap) rm.getRes(dir + imageStrs[i] + ".png");
		return new AnimationElement((AnimationFile) rm.getRes(dir + amStr + ".am"), imgs);
	}
}
