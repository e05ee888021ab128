package a5game.leidian2.object;

import a5game.leidian2.item.ItemData;
import a5game.lucidanimation.AnimationFrame;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A dropped item (crystal, sort 0, or upgrade, sort 1): scattered with a speed, acceleration and
 * direction, kept inside the world band [-offX, viewWidth + offX], and pulled toward the plane
 * once attractable.
 */
public class LootItem extends MapElement {
	public boolean bAttractable;
	public boolean bAttracted;

	public LootItem(ItemData data) {
	}

	public byte getItemSort() {
		return 0;
	}

	public ItemData getItemData() {
		return null;
	}

	public void setMoveParam(float speed, float moveA, float degrees, boolean bBounce) {
	}

	public void setOffX(float offX) {
	}

	/** Re-aims the movement at (x, y). */
	public void moveTo(float x, float y) {
	}

	public void setMoveA(float moveA) {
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
