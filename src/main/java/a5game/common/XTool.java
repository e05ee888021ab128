package a5game.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

/**
 * Platform glue (activity, root layout, UI handler), asset loading, random numbers and drawing
 * helpers. Images come from the assets: createImage scales by Common.imageScale, and a missing
 * image is logged and replaced by a small magenta square, never null.
 */
public class XTool {
	public static final DrawFilter ALIAS_DRAW_FILTER = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	private static Activity activity;
	private static ViewGroup viewGroup;
	private static Handler handler;
	private static Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private static Paint toolPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private static Random random = new Random();

	/** Called in the activity's onCreate, once the game view is in root. */
	public static void init(Activity a, ViewGroup root) {
		activity = a;
		viewGroup = root;
		handler = new Handler(Looper.getMainLooper());
	}

	public static Activity getActivity() {
		return activity;
	}

	public static ViewGroup getViewGroup() {
		return viewGroup;
	}

	/** A handler of the UI thread. */
	public static Handler getHandler() {
		return handler;
	}

	/** Removes (on the UI thread) every view of the root layout but the game's SurfaceView. */
	public static void keepGameViewOnly() {
		handler.post(new Runnable() {
			public void run() {
				for (int i = viewGroup.getChildCount() - 1; i >= 0; i--)
					if (!(viewGroup.getChildAt(i) instanceof SurfaceView))
						viewGroup.removeViewAt(i);
			}
		});
	}

	/** The Paint handed to every draw(Canvas, Paint). */
	public static Paint getBasePaint() {
		return basePaint;
	}

	/** The image at path in the assets, scaled by Common.imageScale. */
	public static Bitmap createImage(String path) {
		return loadImage(path, imageScale());
	}

	/** The image at path scaled by scale (instead of Common.imageScale). */
	public static Bitmap createImage(String path, float scale) {
		return loadImage(path, scale);
	}

	/** The image at path scaled by Common.imageScale times scale. */
	public static Bitmap createScaleImage(String path, float scale) {
		return loadImage(path, imageScale() * scale);
	}

	/** A digit strip: ten glyphs '0'..'9' of equal width, loaded as createImage does. */
	public static Bitmap createNumImage(String path) {
		return createImage(path);
	}

	public static Bitmap createScaleNumImage(String path, float scale) {
		return createScaleImage(path, scale);
	}

	private static float imageScale() {
		return Common.imageScale > 0 ? Common.imageScale : 1;
	}

	private static Bitmap loadImage(String path, float scale) {
		Bitmap img = null;
		try {
			InputStream in = activity.getAssets().open(path);
			try {
				img = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
		}
		if (img == null) {
			Log.w("XTool", "missing image " + path);
			img = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
			img.eraseColor(0xffff00ff);
			return img;
		}
		if (scale != 1 && scale > 0)
			img = Bitmap.createScaledBitmap(img, Math.max(1, Math.round(img.getWidth() * scale)), Math.max(1, Math.round(img.getHeight() * scale)), true);
		return img;
	}

	/** A plain stream over the asset at path (nothing is encrypted), or null if it is missing. */
	public static DataInputStream getXdFileDataInput(String path) {
		try {
			return new DataInputStream(new BufferedInputStream(activity.getAssets().open(path)));
		} catch (Exception e) {
			Log.w("XTool", "missing data file " + path);
			return null;
		}
	}

	/** A random int from min to max, both included; min when max <= min. */
	public static int getNextRnd(int min, int max) {
		return max <= min ? min : min + random.nextInt(max - min + 1);
	}

	/** A random float in [min, max). */
	public static float getNextFloat(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}

	/** A random index, each with the weight percents[i]. */
	public static int getRndIndexInPercents(int[] percents) {
		int sum = 0;
		for (int i = 0; i < percents.length; i++)
			sum += percents[i];
		int r = random.nextInt(Math.max(1, sum));
		for (int i = 0; i < percents.length; i++) {
			r -= percents[i];
			if (r < 0)
				return i;
		}
		return percents.length - 1;
	}

	/** The direction from (x1,y1) to (x2,y2) in degrees, y pointing down (straight up is -90). */
	public static float getLineDegrees(float x1, float y1, float x2, float y2) {
		return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
	}

	/** The overlap of two rectangles, or null if they do not overlap. */
	public static RectangleF getRectIntersected(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) {
		float left = Math.max(x1, x2), top = Math.max(y1, y2);
		float right = Math.min(x1 + w1, x2 + w2), bottom = Math.min(y1 + h1, y2 + h2);
		return right > left && bottom > top ? new RectangleF(left, top, right - left, bottom - top) : null;
	}

	public static boolean isRectIntersected(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) {
		return getRectIntersected(x1, y1, w1, h1, x2, y2, w2, h2) != null;
	}

	/** Fills a rectangle with argb (its alpha byte used). */
	public static void fillRect(Canvas c, float x, float y, float w, float h, int color) {
		toolPaint.setStyle(Paint.Style.FILL);
		toolPaint.setColor(color);
		c.drawRect(x, y, x + w, y + h, toolPaint);
	}

	/** Fills a rectangle with the rgb of color at alpha (0..1). */
	public static void fillRect(Canvas c, float x, float y, float w, float h, int color, float alpha) {
		fillRect(c, x, y, w, h, (color & 0xffffff) | (alphaByte(alpha) << 24));
	}

	private static int alphaByte(float alpha) {
		return Math.round(255 * Math.max(0, Math.min(1, alpha)));
	}

	/** Draws img with its top-left at (x, y). */
	public static void drawImage(Canvas c, Bitmap img, float x, float y) {
		drawImage(c, img, x, y, 1);
	}

	public static void drawImage(Canvas c, Bitmap img, float x, float y, float alpha) {
		toolPaint.setAlpha(alphaByte(alpha));
		c.drawBitmap(img, x, y, toolPaint);
	}

	/** Draws the part (sx, sy, sw, sh) of img with its top-left at (dx, dy). */
	public static void drawImage(Canvas c, Bitmap img, int sx, int sy, int sw, int sh, float dx, float dy) {
		drawImage(c, img, sx, sy, sw, sh, dx, dy, 1, 1, 0, false, 1);
	}

	/** As above, scaled, rotated and mirrored (horizontally) about the part's centre, at alpha. */
	public static void drawImage(Canvas c, Bitmap img, int sx, int sy, int sw, int sh, float dx, float dy, float scaleX, float scaleY, float rotateDeg, boolean mirror, float alpha) {
		c.save();
		c.translate(dx + sw / 2f, dy + sh / 2f);
		c.rotate(rotateDeg);
		c.scale(mirror ? -scaleX : scaleX, scaleY);
		toolPaint.setAlpha(alphaByte(alpha));
		c.drawBitmap(img, new Rect(sx, sy, sx + sw, sy + sh), new RectF(-sw / 2f, -sh / 2f, sw / 2f, sh / 2f), toolPaint);
		c.restore();
	}

	/** Draws num with a digit strip, its top-left at (x, y), gap extra pixels between digits. */
	public static void drawNum(Canvas c, Bitmap digits, int num, int x, int y, float gap) {
		String s = String.valueOf(Math.abs(num));
		int gw = digits.getWidth() / 10;
		float dx = x;
		for (int i = 0; i < s.length(); i++) {
			int d = s.charAt(i) - '0';
			drawImage(c, digits, d * gw, 0, gw, digits.getHeight(), dx, y);
			dx += gw + gap;
		}
	}

	/** Draws num centred on (x, y). */
	public static void drawNumCenter(Canvas c, Bitmap digits, int num, int x, int y, float gap) {
		int n = String.valueOf(Math.abs(num)).length();
		float w = n * (digits.getWidth() / 10) + (n - 1) * gap;
		drawNum(c, digits, num, Math.round(x - w / 2), y - digits.getHeight() / 2, gap);
	}
}
