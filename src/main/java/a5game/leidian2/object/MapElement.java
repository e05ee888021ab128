package a5game.leidian2.object;

import a5game.lucidanimation.AnimationFrame;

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

	public boolean isDead() {
		return false;
	}

	public void die() {
	}

	public boolean isInView(float x, float y, float width, float height) {
		return false;
	}

	public abstract void cycle();

	public abstract void draw(Canvas c, Paint p, float offX, float offY);

	public abstract AnimationFrame getCurFrame();
}
