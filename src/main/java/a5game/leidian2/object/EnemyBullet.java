package a5game.leidian2.object;

import a5game.common.XTool;
import a5game.leidian2.data.BulletData;
import a5game.leidian2.gamestate.GS_Game;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFrame;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A bullet fired by an enemy (owner type 0) or a boss (any other owner type), made from a
 * BulletData and moving along its direction: a KIND_AIM bullet sets out toward the plane, a
 * KIND_FOLLOW bullet turns toward it for its first FOLLOW_TIME frames.
 */
public class EnemyBullet extends MapElement {
	static final int FOLLOW_TIME = 60;

	public int attack;
	/** Pixels per frame; the BulletData's speed unless the gun sets its own. */
	public float speed;
	BulletData data;
	int ownerType;
	AnimationElement ae;
	float degrees;
	int followTime;

	/** degrees: 0 = right, 90 = down. */
	public EnemyBullet(BulletData data, int ownerType, float x, float y, float degrees) {
		this.data = data;
		this.ownerType = ownerType;
		posX = x;
		posY = y;
		this.degrees = degrees;
		speed = data.speed;
		attack = data.attack;
		ae = createAnimation("bullet/", data.amStr, data.imageStrs);
		ae.startAnimation(data.animIndex);
		Plane plane = GS_Game.instance == null ? null : GS_Game.instance.getPlane();
		if (data.kind == BulletData.KIND_AIM && plane != null)
			this.degrees = XTool.getLineDegrees(x, y, plane.posX, plane.posY);
		if (data.kind == BulletData.KIND_FOLLOW)
			followTime = FOLLOW_TIME;
	}

	public int getOwnerType() {
		return ownerType;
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
		Plane plane = GS_Game.instance == null ? null : GS_Game.instance.getPlane();
		if (followTime > 0 && plane != null) {
			followTime--;
			degrees = turnTo(degrees, plane.posX, plane.posY, 3);
		}
		moveBy(speed, degrees);
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		if (!bDead)
			ae.draw(c, posX + offX, posY + offY);
	}

	@Override
	public AnimationFrame getCurFrame() {
		return ae.getCurFrame();
	}
}
