package a5game.leidian2.updata_cu;

import android.graphics.Paint;

/**
 * Text metrics of one font size, for laying out message text (Utilities.font20).
 */
public class Font {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Font(int size) {
		paint.setTextSize(size);
	}

	public int stringWidth(String str) {
		return Math.round(paint.measureText(str));
	}
}
