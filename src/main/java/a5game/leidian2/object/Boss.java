package a5game.leidian2.object;

import a5game.leidian2.data.BossData;
import a5game.lucidanimation.AnimationFrame;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A stage boss with one BossData per form (at most two): hps[i]/hpMaxs[i] per form, a hit flash
 * (getWinkAlpha), its entry, movement and attack patterns, and the destruction sequence started
 * by blast(). bDamageable and isDamageable() tell the same flag.
 */
public class Boss extends EnemyElement {
	public boolean bDamageable;
	public int[] hps;
	public int[] hpMaxs;

	public Boss(BossData[] forms) {
	}

	public boolean isDamageable() {
		return false;
	}

	public void blast() {
	}

	public int getFormIndex() {
		return 0;
	}

	public void setFormIndex(int formIndex) {
	}

	public int getFormNum() {
		return 0;
	}

	public void moveToPos(float x, float y, float speed) {
	}

	public void setAction(byte action) {
	}

	public float getWinkAlpha() {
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
