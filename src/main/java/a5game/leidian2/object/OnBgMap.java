package a5game.leidian2.object;

import a5game.common.XTool;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFile;
import a5game.lucidanimation.AnimationFrame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A background decoration (edge prop, island, star): a picture or an animation moving by
 * (speedX, speedY) per frame, drawn with alpha and with the horizontal pan divided by offRate.
 * (posX, posY) is the top-left corner (the animation's origin); its size is the picture's, or
 * the largest of the animation's images.
 */
public class OnBgMap extends MapElement {
	Bitmap img;
	AnimationElement ae;
	float speedX, speedY, alpha, offRate;
	int width, height;
	boolean bMirror;

	public OnBgMap(Bitmap img, float x, float y, float speedX, float speedY, float alpha, float offRate) {
		this.img = img;
		width = img.getWidth();
		height = img.getHeight();
		init(x, y, speedX, speedY, alpha, offRate);
	}

	public OnBgMap(AnimationFile af, Bitmap[] imgs, int animIndex, float x, float y, float speedX,
			float speedY, float alpha, float offRate) {
		ae = new AnimationElement(af, imgs);
		ae.startAnimation(animIndex);
		for (int i = 0; i < imgs.length; i++) {
			width = Math.max(width, imgs[i].getWidth());
			height = Math.max(height, imgs[i].getHeight());
		}
		init(x, y, speedX, speedY, alpha, offRate);
	}

	private void init(float x, float y, float speedX, float speedY, float alpha, float offRate) {
		posX = x;
		posY = y;
		this.speedX = speedX;
		this.speedY = speedY;
		this.alpha = alpha;
		this.offRate = offRate;
	}

	public void setMirror(boolean bMirror) {
		this.bMirror = bMirror;
	}

	public boolean isbRemovable() {
		return true;
	}

	@Override
	public boolean isInView(float x, float y, float w, float h) {
		return XTool.isRectIntersected(posX, posY, width, height, x, y, w, h);
	}

	@Override
	public void cycle() {
		posX += speedX;
		posY += speedY;
		if (ae != null)
			ae.cycle();
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		float x = posX + offX / offRate, y = posY + offY;
		c.save();
		if (bMirror)
			c.scale(-1, 1, x + width / 2f, 0);
		if (ae != null) {
			ae.draw(c, x, y, alpha);
		} else {
			int a = p.getAlpha();
			p.setAlpha(Math.round(255 * alpha));
			c.drawBitmap(img, x, y, p);
			p.setAlpha(a);
		}
		c.restore();
	}

	@Override
	public AnimationFrame getCurFrame() {
		return ae == null ? null : ae.getCurFrame();
	}
}
