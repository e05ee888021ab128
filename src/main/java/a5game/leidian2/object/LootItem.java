package a5game.leidian2.object;

import a5game.common.Common;
import a5game.leidian2.item.ItemData;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFrame;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A dropped item (crystal, sort 0, or upgrade, sort 1): scattered for SCATTER_TIME frames with a
 * speed, acceleration and direction, bouncing inside the world band [-offX, viewWidth + offX]
 * below the top; then attractable, it falls slowly and is gone below the screen. Once moveTo
 * has aimed it at the plane it speeds up toward that point.
 */
public class LootItem extends MapElement {
	static final int SCATTER_TIME = 20;

	public boolean bAttractable;
	public boolean bAttracted;
	ItemData data;
	AnimationElement ae;
	float speed, moveA, degrees, offX;
	boolean bBounce, bMoveTo;
	float moveX, moveY;
	int time;

	public LootItem(ItemData data) {
		this.data = data;
		ae = createAnimation("item/", data.amStr, data.imageStrs);
		ae.startAnimation(data.animIndex);
	}

	public byte getItemSort() {
		return data.sortID;
	}

	public ItemData getItemData() {
		return data;
	}

	public void setMoveParam(float speed, float moveA, float degrees, boolean bBounce) {
		this.speed = speed;
		this.moveA = moveA;
		this.degrees = degrees;
		this.bBounce = bBounce;
	}

	public void setOffX(float offX) {
		this.offX = offX;
	}

	/** Re-aims the movement at (x, y). */
	public void moveTo(float x, float y) {
		bMoveTo = true;
		moveX = x;
		moveY = y;
	}

	public void setMoveA(float moveA) {
		this.moveA = moveA;
	}

	@Override
	public void cycle() {
		ae.cycle();
		time++;
		if (bMoveTo) {
			speed += moveA;
			float dx = moveX - posX, dy = moveY - posY;
			float d = (float) Math.sqrt(dx * dx + dy * dy);
			float step = Math.min(speed, d);
			if (d > 0) {
				posX += dx * step / d;
				posY += dy * step / d;
			}
			return;
		}
		if (time <= SCATTER_TIME) {
			speed += moveA;
			moveBy(speed, degrees);
			if (bBounce && (posX < -offX || posX > Common.viewWidth + offX)) {
				posX = Math.max(-offX, Math.min(Common.viewWidth + offX, posX));
				degrees = 180 - degrees;
			}
			if (bBounce && posY < 0) {
				posY = 0;
				degrees = -degrees;
			}
		} else {
			bAttractable = true;
			posY += 1.5f * Common.imageScale;
		}
		if (posY > Common.viewHeight + 50 * Common.imageScale)
			die();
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
