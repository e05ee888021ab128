package a5game.leidian2.object;

import a5game.leidian2.data.BulletData;
import a5game.lucidanimation.AnimationFrame;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A bullet fired by an enemy (owner type 0) or a boss (any other owner type), made from a
 * BulletData and moving along its direction.
 */
public class EnemyBullet extends MapElement {
	public int attack;

	/** degrees: 0 = right, 90 = down. */
	public EnemyBullet(BulletData data, int ownerType, float x, float y, float degrees) {
	}

	public int getOwnerType() {
		return 0;
	}

	public boolean isHitBlast() {
		return false;
	}

	public int getHitBlastType() {
		return 0;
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
