package a5game.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.view.ViewGroup;

public class XTool {
	public static final DrawFilter ALIAS_DRAW_FILTER = new android.graphics.PaintFlagsDrawFilter(0, android.graphics.Paint.ANTI_ALIAS_FLAG | android.graphics.Paint.FILTER_BITMAP_FLAG);

	public static void init(Activity a, ViewGroup root) {
	}

	public static Activity getActivity() {
		return null;
	}

	public static ViewGroup getViewGroup() {
		return null;
	}

	public static android.os.Handler getHandler() {
		return null;
	}

	public static void keepGameViewOnly() {
	}

	public static Paint getBasePaint() {
		return null;
	}

	public static Bitmap createImage(String path) {
		return null;
	}

	public static Bitmap createImage(String path, float scale) {
		return null;
	}

	public static Bitmap createScaleImage(String path, float scale) {
		return null;
	}

	public static Bitmap createNumImage(String path) {
		return null;
	}

	public static Bitmap createScaleNumImage(String path, float scale) {
		return null;
	}

	public static java.io.DataInputStream getXdFileDataInput(String path) {
		return null;
	}

	public static int getNextRnd(int min, int max) {
		return 0;
	}

	public static float getNextFloat(float min, float max) {
		return 0;
	}

	public static int getRndIndexInPercents(int[] percents) {
		return 0;
	}

	public static float getLineDegrees(float x1, float y1, float x2, float y2) {
		return 0;
	}

	public static RectangleF getRectIntersected(float x1,float y1,float w1,float h1,float x2,float y2,float w2,float h2) {
		return null;
	}

	public static boolean isRectIntersected(float x1,float y1,float w1,float h1,float x2,float y2,float w2,float h2) {
		return false;
	}

	public static void fillRect(Canvas c, float x, float y, float w, float h, int color) {
	}

	public static void fillRect(Canvas c, float x, float y, float w, float h, int color, float alpha) {
	}

	public static void drawImage(Canvas c, Bitmap img, float x, float y) {
	}

	public static void drawImage(Canvas c, Bitmap img, float x, float y, float alpha) {
	}

	public static void drawImage(Canvas c, Bitmap img, int sx, int sy, int sw, int sh, float dx, float dy) {
	}

	public static void drawImage(Canvas c, Bitmap img, int sx, int sy, int sw, int sh, float dx, float dy, float scaleX, float scaleY, float rotateDeg, boolean mirror, float alpha) {
	}

	public static void drawNum(Canvas c, Bitmap digits, int num, int x, int y, float gap) {
	}

	public static void drawNumCenter(Canvas c, Bitmap digits, int num, int x, int y, float gap) {
	}
}
