package a5game.leidian2.object;

import a5game.lucidanimation.AnimationFile;
import a5game.lucidanimation.AnimationFrame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A background decoration (edge prop, island, star): a picture or an animation moving by
 * (speedX, speedY) per frame, drawn with alpha and with the horizontal pan divided by offRate.
 */
public class OnBgMap extends MapElement {

	public OnBgMap(Bitmap img, float x, float y, float speedX, float speedY, float alpha, float offRate) {
	}

	public OnBgMap(AnimationFile af, Bitmap[] imgs, int animIndex, float x, float y, float speedX,
			float speedY, float alpha, float offRate) {
	}

	public void setMirror(boolean bMirror) {
	}

	public boolean isbRemovable() {
		return false;
	}

	@Override
	public void cycle() {
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
	}

	@Override
	public AnimationFrame getCurFrame() {
		return null;
	}
}
