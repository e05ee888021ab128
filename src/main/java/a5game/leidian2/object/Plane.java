package a5game.leidian2.object;

import a5game.lucidanimation.AnimationFrame;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The player's plane (planeId 0..3 at grade 0..3) with its wingmen: lives (getHp is a life count),
 * entry and standby after a hit, steering by touch or gamepad, automatic fire of WeaponBullets
 * through GS_Game.instance, weapon level, the ballistic rampage, and the shield.
 */
public class Plane extends MapElement {

	public Plane(int planeId, int grade) {
	}

	public void initWingman(int planeId, int wingmanLevel) {
	}

	public void setMoveRate(float moveRate) {
	}

	public void born() {
	}

	public void reborn() {
	}

	public void setHp(int hp) {
	}

	public int getHp() {
		return 0;
	}

	/** Lives from UserData.planeHp. */
	public void initHp() {
	}

	/** Writes the remaining lives back to UserData.planeHp. */
	public void updateHp() {
	}

	public boolean addHp(int value) {
		return false;
	}

	public void hurt(int damage) {
	}

	public void openShield() {
	}

	public void closeShield() {
	}

	public void cycleShield() {
	}

	public void showShieldAttacked() {
	}

	public float getAttackX() {
		return 0;
	}

	public float getAttackY() {
		return 0;
	}

	public float getBodyX() {
		return 0;
	}

	public float getBodyY() {
		return 0;
	}

	public boolean isBallistic() {
		return false;
	}

	public int getBallisticCount() {
		return 0;
	}

	public int getBallisticTime() {
		return 0;
	}

	public void setBallisticCount(int ballisticCount) {
	}

	public boolean isDestoryBlast() {
		return false;
	}

	public int getDestroyBlastType() {
		return 0;
	}

	public void reduceWeapon(int value) {
	}

	/** Returns true when the weapon level changed. */
	public boolean upgradeWeapon(int value) {
		return false;
	}

	public void showUpgrade(int upgradeType, boolean bShowHint) {
	}

	public boolean isAgainstAttack() {
		return false;
	}

	public boolean isAlpha() {
		return false;
	}

	public boolean isStandby() {
		return false;
	}

	public int getStandByCount() {
		return 0;
	}

	public int getStandByTime() {
		return 0;
	}

	/** True while the player controls the plane. */
	public boolean isReady() {
		return false;
	}

	public void setbPauseShoot(boolean bPauseShoot) {
	}

	/** LootData ids the plane scatters when hit, or null. */
	public int[] getLootType() {
		return null;
	}

	public void autoMoving(float x, float y) {
	}

	public void moveToPos(float x, float y) {
	}

	public void stopMoving() {
	}

	/** Gamepad: velocity proportional to offX/rangeX and offY/rangeY. */
	public void move(float rangeX, float rangeY, float offX, float offY) {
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
