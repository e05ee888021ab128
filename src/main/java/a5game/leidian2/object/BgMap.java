package a5game.leidian2.object;

import a5game.common.Common;
import a5game.common.XTool;
import a5game.leidian2.data.MapData;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The scrolling stage map built from a MapData: its tiles ("map/" + name + ".png"), stacked top to
 * bottom and repeated, fill the view, scroll down by scrollSpeed each cycle and pan by
 * offX / offRate. Its width is the first tile's.
 */
public class BgMap {
	Bitmap[] tiles;
	float scrollY, scrollSpeed, offRate;
	int totalHeight;

	public BgMap(MapData data, float offRate) {
		this.offRate = offRate;
		scrollSpeed = data.scrollSpeed;
		tiles = new Bitmap[data.tileImages.length];
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = XTool.createImage("map/" + data.tileImages[i] + ".png");
			totalHeight += tiles[i].getHeight();
		}
	}

	public int getWidth() {
		return tiles[0].getWidth();
	}

	public void cycle() {
		scrollY += scrollSpeed;
		if (scrollY >= totalHeight)
			scrollY -= totalHeight;
	}

	public void draw(Canvas c, Paint p, float offX, float offY) {
		float x = (Common.viewWidth - getWidth()) / 2f + offX / offRate;
		for (float y = scrollY - totalHeight + offY; y < Common.viewHeight;) {
			for (int i = 0; i < tiles.length; i++) {
				c.drawBitmap(tiles[i], x, y, p);
				y += tiles[i].getHeight();
			}
		}
	}
}
