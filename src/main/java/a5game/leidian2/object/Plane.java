package a5game.leidian2.object;

import a5game.common.Common;
import a5game.common.Rectangle;
import a5game.leidian2.data.BulletData;
import a5game.leidian2.gamestate.GS_Game;
import a5game.leidian2.gamestate.UserData;
import a5game.leidian2.updata_cu.Leidian2Data;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFrame;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The player's plane (planeId 0..3 at grade 0..3) with its wingmen: lives (getHp is a life count),
 * entry and standby after a hit, steering by touch or gamepad, automatic fire of WeaponBullets
 * through GS_Game.instance, weapon level, the ballistic rampage, and the shield.
 * A drag moves the plane by the finger's movement (x times the move rate, so the screen's width
 * spans the wider field) and the plane stays inside the field. The weapon has WEAPON_MAX points,
 * a level per WEAPON_STEP: plane i fires bulletDatas[i], 1 + level bullets in a fan; from grade 2
 * on also two aimed shots (AIM_BULLET), during the rampage also a laser (LASER_BULLET); the
 * wingmen fire homing missiles (WINGMAN_BULLET). Damage grows with the grade.
 */
public class Plane extends MapElement {
	static final int WINGMAN_BULLET = 4;
	static final int LASER_BULLET = 5;
	static final int AIM_BULLET = 6;
	static final int WEAPON_STEP = 2;
	static final int WEAPON_MAX = 5 * WEAPON_STEP;
	static final int HP_MAX = 9;
	static final int[] LOOT_TYPES = { 9 }; // weapon upgrades scattered when the plane is hit
	static final byte ENTER = 0, READY = 1, AUTO = 2, STANDBY = 3;
	static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	int planeId, grade;
	AnimationElement ae, wingmanAe;
	int wingmanNum, wingmanInterval;
	float moveRate = 1;
	int hp;
	boolean bStock; // lives come from UserData.planeHp
	int weapon;
	boolean bBallistic;
	int ballisticCount, ballisticTime;
	boolean bShield, bPauseShoot;
	int shieldHitTime, upgradeTime, alphaTime;
	byte state;
	int standByCount, standByTime = 45;
	float autoX, autoY;
	boolean bTouch;
	float touchX, touchY;
	WeaponBullet laser;
	int fireCount;

	public Plane(int planeId, int grade) {
		this.planeId = planeId;
		this.grade = grade;
		ae = createAnimation("plane/", "plane" + planeId, new String[] { "plane" + planeId });
		ae.startAnimation(0);
	}

	/** Two wingmen from level 1 on, firing faster with each level. */
	public void initWingman(int planeId, int wingmanLevel) {
		wingmanNum = wingmanLevel > 0 ? 2 : 0;
		wingmanInterval = 24 - 3 * wingmanLevel;
		wingmanAe = createAnimation("plane/", "wingman", new String[] { "wingman" });
		wingmanAe.startAnimation(0);
	}

	public void setMoveRate(float moveRate) {
		this.moveRate = moveRate;
	}

	/** Flies in from below the screen; the player takes over when it arrives. */
	public void born() {
		posX = Common.viewWidth / 2;
		posY = Common.viewHeight + 60 * Common.imageScale;
		autoX = posX;
		autoY = Common.viewHeight - 150 * Common.imageScale;
		state = ENTER;
		bTouch = false;
	}

	/** Revives a dead plane with the stock of lives (a bought revive has added 3), at least one. */
	public void reborn() {
		if (!bDead)
			return;
		bDead = false;
		hp = bStock ? Math.max(1, UserData.planeHp) : 1;
		UserData.bBuyRevive = false;
		born();
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getHp() {
		return hp;
	}

	/** Lives from UserData.planeHp. */
	public void initHp() {
		bStock = true;
		hp = Math.max(1, UserData.planeHp);
	}

	/** Writes the remaining lives back to UserData.planeHp. */
	public void updateHp() {
		UserData.planeHp = hp;
	}

	public boolean addHp(int value) {
		if (hp >= HP_MAX)
			return false;
		hp = Math.min(HP_MAX, hp + value);
		return true;
	}

	/** A hit costs one life: the plane goes on standby and comes back, or is dead with none left. */
	public void hurt(int damage) {
		if (bDead || state == STANDBY)
			return;
		hp--;
		bBallistic = false;
		if (hp <= 0) {
			hp = 0;
			bDead = true;
			if (bStock)
				updateHp();
		} else {
			state = STANDBY;
			standByCount = 0;
		}
	}

	public void openShield() {
		bShield = true;
	}

	public void closeShield() {
		bShield = false;
	}

	public void cycleShield() {
		if (shieldHitTime > 0)
			shieldHitTime--;
	}

	public void showShieldAttacked() {
		shieldHitTime = 10;
	}

	public float getAttackX() {
		return posX;
	}

	public float getAttackY() {
		return posY - 30 * Common.imageScale;
	}

	public float getBodyX() {
		return posX;
	}

	public float getBodyY() {
		return posY;
	}

	public boolean isBallistic() {
		return bBallistic;
	}

	public int getBallisticCount() {
		return ballisticCount;
	}

	public int getBallisticTime() {
		return ballisticTime;
	}

	public void setBallisticCount(int ballisticCount) {
		this.ballisticCount = ballisticCount;
	}

	public boolean isDestoryBlast() {
		return true;
	}

	public int getDestroyBlastType() {
		return planeId == 3 ? 14 : 9;
	}

	public void reduceWeapon(int value) {
		weapon = Math.max(0, weapon - value);
	}

	/** Raises the weapon, or at its top starts the rampage; returns true when it changed. */
	public boolean upgradeWeapon(int value) {
		if (weapon < WEAPON_MAX) {
			weapon = Math.min(WEAPON_MAX, weapon + value);
		} else {
			bBallistic = true;
			ballisticCount = 0;
			ballisticTime = 150 + 30 * UserData.ballisticLevel;
		}
		return true;
	}

	public void showUpgrade(int upgradeType, boolean bShowHint) {
		if (bShowHint)
			upgradeTime = 15;
	}

	/** Shots pass through the plane while it enters, flies off by itself or rampages. */
	public boolean isAgainstAttack() {
		return state != READY || bBallistic;
	}

	/** Blinking, and safe, for a while after it has entered. */
	public boolean isAlpha() {
		return alphaTime > 0;
	}

	public boolean isStandby() {
		return state == STANDBY;
	}

	public int getStandByCount() {
		return standByCount;
	}

	public int getStandByTime() {
		return standByTime;
	}

	/** True while the player controls the plane. */
	public boolean isReady() {
		return state == READY;
	}

	public void setbPauseShoot(boolean bPauseShoot) {
		this.bPauseShoot = bPauseShoot;
	}

	/** LootData ids the plane scatters when hit, or null. */
	public int[] getLootType() {
		return weapon >= WEAPON_STEP ? LOOT_TYPES : null;
	}

	/** Flies to (x, y) by itself; isReady() again once there. */
	public void autoMoving(float x, float y) {
		autoX = x;
		autoY = y;
		state = AUTO;
	}

	/** A drag: moves by the finger's movement since the last call (none after stopMoving). */
	public void moveToPos(float x, float y) {
		if (bTouch && state == READY) {
			posX += (x - touchX) * moveRate;
			posY += y - touchY;
			keepInField();
		}
		bTouch = true;
		touchX = x;
		touchY = y;
	}

	public void stopMoving() {
		bTouch = false;
	}

	/** Gamepad: moves by up to 12 pixels a call, in proportion to offX/rangeX and offY/rangeY. */
	public void move(float rangeX, float rangeY, float offX, float offY) {
		if (state != READY)
			return;
		posX += offX / rangeX * 12 * Common.imageScale * moveRate;
		posY += offY / rangeY * 12 * Common.imageScale;
		keepInField();
	}

	/** Keeps the body inside the field: the screen's height and the width of viewWidth * moveRate. */
	private void keepInField() {
		Rectangle r = ae.getCurFrame().bodyRect;
		float half = Common.viewWidth * moveRate / 2;
		posX = Math.max(Common.viewWidth / 2 - half - r.x, Math.min(Common.viewWidth / 2 + half - r.x - r.width, posX));
		posY = Math.max(-r.y, Math.min(Common.viewHeight - r.y - r.height, posY));
	}

	@Override
	public void cycle() {
		if (bDead)
			return;
		ae.cycle();
		wingmanAe.cycle();
		cycleShield();
		if (upgradeTime > 0)
			upgradeTime--;
		if (state == STANDBY) {
			if (++standByCount >= standByTime)
				born();
			return;
		}
		if (state != READY) {
			if (moveToward(autoX, autoY, 10 * Common.imageScale) < 0)
				return;
			if (state == ENTER)
				alphaTime = 60;
			state = READY;
		}
		if (alphaTime > 0)
			alphaTime--;
		if (bBallistic && ++ballisticCount >= ballisticTime) {
			bBallistic = false;
			if (laser != null)
				laser.die();
		}
		if (!bPauseShoot)
			fire();
	}

	private void fire() {
		GS_Game g = GS_Game.instance;
		fireCount++;
		float s = Common.imageScale;
		if (bBallistic && (laser == null || laser.isDead())) {
			laser = new WeaponBullet(Leidian2Data.bulletDatas[LASER_BULLET], this, posX, getAttackY(), -90);
			g.addWeaponBullet(laser);
		}
		if (fireCount % 5 == 0) {
			int n = 1 + weapon / WEAPON_STEP;
			for (int k = 0; k < n; k++) {
				float d = k - (n - 1) / 2f;
				fire(planeId, posX + d * 12 * s, -90 + d * 5);
			}
		}
		if (grade >= 2 && fireCount % 10 == 0) {
			fire(AIM_BULLET, posX - 20 * s, -90);
			fire(AIM_BULLET, posX + 20 * s, -90);
		}
		for (int k = 0; k < wingmanNum && fireCount % wingmanInterval == 0; k++)
			fire(WINGMAN_BULLET, wingmanX(k), -90);
	}

	private void fire(int bulletID, float x, float degrees) {
		BulletData bd = Leidian2Data.bulletDatas[bulletID];
		WeaponBullet b = new WeaponBullet(bd, this, x, getAttackY(), degrees);
		b.attack = bd.attack * (4 + grade) / 4;
		GS_Game.instance.addWeaponBullet(b);
	}

	private float wingmanX(int k) {
		return posX + (k * 2 - 1) * 50 * Common.imageScale;
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		if (bDead || state == STANDBY)
			return;
		float x = posX + offX, y = posY + offY;
		float alpha = alphaTime / 3 % 2 == 1 ? 0.3f : 1;
		for (int k = 0; k < wingmanNum; k++)
			wingmanAe.draw(c, wingmanX(k) + offX, y + 20 * Common.imageScale, alpha);
		ae.draw(c, x, y, alpha);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4 * Common.imageScale);
		if (bShield) {
			paint.setColor(shieldHitTime > 0 ? 0xffffffff : 0x9980deea);
			c.drawCircle(x, y, 44 * Common.imageScale, paint);
		}
		if (upgradeTime > 0) {
			paint.setColor(0xccffee58);
			c.drawCircle(x, y, (60 - 2 * upgradeTime) * Common.imageScale, paint);
		}
	}

	@Override
	public AnimationFrame getCurFrame() {
		return ae.getCurFrame();
	}
}
