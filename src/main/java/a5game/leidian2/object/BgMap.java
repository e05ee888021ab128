package a5game.leidian2.object;

import a5game.leidian2.data.MapData;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The scrolling stage map built from a MapData: it fills the view, scrolls down each cycle and
 * pans by offX / offRate.
 */
public class BgMap {

	public BgMap(MapData data, float offRate) {
	}

	public int getWidth() {
		return 0;
	}

	public void cycle() {
	}

	public void draw(Canvas c, Paint p, float offX, float offY) {
	}
}
