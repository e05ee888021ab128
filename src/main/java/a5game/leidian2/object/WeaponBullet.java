package a5game.leidian2.object;

import a5game.common.Rectangle;
import a5game.leidian2.data.BulletData;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFrame;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A bullet of the player's plane or a wingman, made from a BulletData: ordinary, homing
 * (isFollow: turns toward the point GS_Game sets each frame), aimed (isAim: flies in the first
 * direction it is given) or a laser (isbLaser) that stays on its owner: its beam reaches from the
 * top of the view (world y 0) down to the bullet's own frame, tiled with that frame, and is cut
 * short at the target by setLaserHeight (the world y where the beam then ends).
 */
public class WeaponBullet extends MapElement {
	public int attack;
	BulletData data;
	MapElement owner;
	float ownerDX, ownerDY;
	AnimationElement ae;
	float speed, degrees;
	int enemyId = -1;
	float followX, followY;
	boolean bFollowSet, bAimed;
	float laserHeight;
	AnimationFrame laserFrame;

	/** owner: the Plane (or wingman) a laser follows; degrees: 0 = right, -90 = up. */
	public WeaponBullet(BulletData data, MapElement owner, float x, float y, float degrees) {
		this.data = data;
		this.owner = owner;
		posX = x;
		posY = y;
		ownerDX = x - owner.posX;
		ownerDY = y - owner.posY;
		this.degrees = degrees;
		speed = data.speed;
		attack = data.attack;
		ae = createAnimation("bullet/", data.amStr, data.imageStrs);
		ae.startAnimation(data.animIndex);
		if (isbLaser()) {
			laserFrame = new AnimationFrame();
			laserFrame.bodyRect = laserFrame.attackRect = new Rectangle();
		}
	}

	public boolean isbLaser() {
		return data.kind == BulletData.KIND_LASER;
	}

	public void setPosByOwner() {
		posX = owner.posX + ownerDX;
		posY = owner.posY + ownerDY;
	}

	public float getLaserHeight() {
		return laserHeight;
	}

	public void setLaserHeight(float laserHeight) {
		this.laserHeight = laserHeight;
	}

	public boolean isFollow() {
		return data.kind == BulletData.KIND_FOLLOW;
	}

	/** -1 while a homing bullet has no target yet, -2 when there was none to take. */
	public int getEnemyId() {
		return enemyId;
	}

	public void setFollowEnd(int enemyId, float x, float y) {
		this.enemyId = enemyId;
		followX = x;
		followY = y;
		bFollowSet = enemyId != -2;
	}

	public boolean isAim() {
		return data.kind == BulletData.KIND_AIM && !bAimed;
	}

	public void setAimDir(int degrees) {
		this.degrees = degrees;
		bAimed = true;
	}

	public boolean isHitBlast() {
		return data.hitBlastType >= 0;
	}

	public int getHitBlastType() {
		return data.hitBlastType;
	}

	@Override
	public void cycle() {
		ae.cycle();
		if (isbLaser()) {
			laserHeight = 0;
			return;
		}
		if (bFollowSet)
			degrees = turnTo(degrees, followX, followY, 10);
		bFollowSet = false;
		moveBy(speed, degrees);
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		if (bDead)
			return;
		if (!isbLaser()) {
			ae.draw(c, posX + offX, posY + offY);
			return;
		}
		Rectangle r = ae.getCurFrame().bodyRect;
		c.save();
		c.clipRect(posX + offX + r.x, laserHeight + offY, posX + offX + r.x + r.width, posY + offY + r.y + r.height);
		for (float y = posY; y + r.y + r.height > laserHeight && r.height > 0; y -= r.height)
			ae.draw(c, posX + offX, y + offY);
		c.restore();
	}

	@Override
	public AnimationFrame getCurFrame() {
		AnimationFrame f = ae.getCurFrame();
		if (laserFrame == null || f == null)
			return f;
		Rectangle a = laserFrame.attackRect, r = f.attackRect;
		a.x = r.x;
		a.y = Math.round(-posY);
		a.width = r.width;
		a.height = Math.round(posY) + r.y + r.height;
		return laserFrame;
	}
}
