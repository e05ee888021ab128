package a5game.leidian2.object;

import a5game.common.Common;
import a5game.leidian2.data.BossData;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFrame;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A stage boss with one BossData per form (at most two): hps[i]/hpMaxs[i] per form, a hit flash
 * (getWinkAlpha), its entry, movement and attack patterns, and the destruction sequence started
 * by blast(). bDamageable and isDamageable() tell the same flag. Every form uses form 0's
 * animation file and images; form i plays the block of clips from its animIndex: +1 under, +0 the
 * body (whose frame holds the body rect), +2 over, as the loading screen stacks them.
 */
public class Boss extends EnemyElement {
	static final byte ACTION_FIGHT = 0;
	static final byte ACTION_MOVE = 1; // to the point of moveToPos, not damageable
	static final byte ACTION_BLAST = 2;

	public boolean bDamageable;
	public int[] hps;
	public int[] hpMaxs;
	BossData[] forms;
	int formIndex;
	AnimationElement[] layers = new AnimationElement[3]; // under, body, over
	AnimationElement whiteAe;
	byte action;
	float moveX, moveY, moveSpeed;
	float winkAlpha;
	float swayDX = 2;
	int actionTime;

	public Boss(BossData[] forms) {
		this.forms = forms;
		hps = new int[forms.length];
		hpMaxs = new int[forms.length];
		for (int i = 0; i < forms.length; i++)
			hps[i] = hpMaxs[i] = forms[i].hp;
		for (int i = 0; i < layers.length; i++)
			layers[i] = createAnimation("enemy/", forms[0].amStr, forms[0].imageStrs);
		whiteAe = createAnimation("enemy/", forms[0].amStr, forms[0].whiteImageStrs);
		setFormIndex(0);
		posX = Common.viewWidth / 2;
		posY = -150 * Common.imageScale;
		moveToPos(posX, 200 * Common.imageScale, 4 * Common.imageScale);
		setAction(ACTION_MOVE);
	}

	@Override
	public void initHpRate(float rate) {
		for (int i = 0; i < forms.length; i++)
			hps[i] = hpMaxs[i] = Math.max(1, Math.round(forms[i].hp * rate));
	}

	public boolean isDamageable() {
		return bDamageable;
	}

	/** Starts the destruction: no more fire or damage; GS_Game calls die() when it is over. */
	public void blast() {
		setAction(ACTION_BLAST);
	}

	public int getFormIndex() {
		return formIndex;
	}

	public void setFormIndex(int formIndex) {
		this.formIndex = formIndex;
		data = forms[formIndex];
		int a = data.animIndex;
		layers[0].startAnimation(a + 1);
		layers[1].startAnimation(a);
		layers[2].startAnimation(a + 2);
		whiteAe.startAnimation(a);
		fireTime = 0;
	}

	public int getFormNum() {
		return forms.length;
	}

	public void moveToPos(float x, float y, float speed) {
		moveX = x;
		moveY = y;
		moveSpeed = speed;
	}

	/** ACTION_MOVE goes to the point of moveToPos and then fights; ACTION_FIGHT moves and fires. */
	public void setAction(byte action) {
		this.action = action;
		actionTime = 0;
		bDamageable = action == ACTION_FIGHT;
	}

	public float getWinkAlpha() {
		return winkAlpha;
	}

	@Override
	public void hurt(int damage) {
		if (!bDamageable)
			return;
		hps[formIndex] = Math.max(0, hps[formIndex] - damage);
		winkAlpha = 0.5f;
	}

	@Override
	public void cycle() {
		if (bDead)
			return;
		for (int i = 0; i < layers.length; i++)
			layers[i].cycle();
		whiteAe.cycle();
		winkAlpha = Math.max(0, winkAlpha - 0.05f);
		actionTime++;
		if (action == ACTION_MOVE) {
			if (moveToward(moveX, moveY, moveSpeed) >= 0)
				setAction(ACTION_FIGHT);
		} else if (action == ACTION_FIGHT) {
			// pattern 0 sways between x 100 and 380, pattern 1 also bobs between y 150 and 300
			posX += swayDX * Common.imageScale;
			if (posX < 100 * Common.imageScale && swayDX < 0 || posX > 380 * Common.imageScale && swayDX > 0)
				swayDX = -swayDX;
			if (((BossData) data).movePattern == 1)
				posY = (225 + 75 * (float) Math.sin(actionTime / 20.0 - 0.34)) * Common.imageScale; // from y 200
			fireGuns(1, true);
		}
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		if (bDead)
			return;
		float x = posX + offX, y = posY + offY;
		boolean white = winkAlpha > 0.4f || action == ACTION_BLAST && actionTime % 6 < 3;
		layers[0].draw(c, x, y);
		(white ? whiteAe : layers[1]).draw(c, x, y);
		layers[2].draw(c, x, y);
	}

	@Override
	public AnimationFrame getCurFrame() {
		return bDead ? null : layers[1].getCurFrame();
	}
}
