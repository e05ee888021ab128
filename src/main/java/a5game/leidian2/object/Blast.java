package a5game.leidian2.object;

import a5game.leidian2.data.BlastData;
import a5game.lucidanimation.AnimationDelegate;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFrame;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One explosion: after delay frames it plays the BlastData's animation once at (x, y) and is then
 * dead. type 0 = destroy explosion, 1 = hit spark, 2 = enemy bullet cleared.
 */
public class Blast extends MapElement implements AnimationDelegate {
	AnimationElement ae;
	float delay;

	public Blast(BlastData data, byte type, float x, float y, float delay) {
		posX = x;
		posY = y;
		this.delay = delay;
		ae = createAnimation("effect/", data.amStr, data.imageStrs);
		ae.setDelegate(this);
		ae.startAnimation(data.animIndex, false);
	}

	public void onAnimationFinish(AnimationElement anim) {
		bDead = true;
	}

	@Override
	public void cycle() {
		if (delay > 0)
			delay--;
		else
			ae.cycle();
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		if (delay <= 0 && !bDead)
			ae.draw(c, posX + offX, posY + offY);
	}

	/** A blast hits nothing. */
	@Override
	public AnimationFrame getCurFrame() {
		return null;
	}
}
