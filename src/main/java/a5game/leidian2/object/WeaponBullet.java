package a5game.leidian2.object;

import a5game.leidian2.data.BulletData;
import a5game.lucidanimation.AnimationFrame;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A bullet of the player's plane or a wingman, made from a BulletData: ordinary, homing
 * (isFollow), aimed (isAim) or a laser (isbLaser) that stays on its owner and is cut short at
 * the target by setLaserHeight.
 */
public class WeaponBullet extends MapElement {
	public int attack;

	/** owner: the Plane (or wingman) a laser follows; degrees: 0 = right, -90 = up. */
	public WeaponBullet(BulletData data, MapElement owner, float x, float y, float degrees) {
	}

	public boolean isbLaser() {
		return false;
	}

	public void setPosByOwner() {
	}

	public float getLaserHeight() {
		return 0;
	}

	public void setLaserHeight(float laserHeight) {
	}

	public boolean isFollow() {
		return false;
	}

	/** -1 while a homing bullet has no target yet. */
	public int getEnemyId() {
		return 0;
	}

	public void setFollowEnd(int enemyId, float x, float y) {
	}

	public boolean isAim() {
		return false;
	}

	public void setAimDir(int degrees) {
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
