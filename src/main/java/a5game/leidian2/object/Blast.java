package a5game.leidian2.object;

import a5game.leidian2.data.BlastData;
import a5game.lucidanimation.AnimationFrame;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One explosion: after delay frames it plays the BlastData's animation once at (x, y) and is then
 * dead. type 0 = destroy explosion, 1 = hit spark, 2 = enemy bullet cleared.
 */
public class Blast extends MapElement {

	public Blast(BlastData data, byte type, float x, float y, float delay) {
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
