package a5game.leidian2.updata_cu;

import a5game.common.MessageBox;
import a5game.common.MessageBoxDelegate;
import a5game.common.XMotionEvent;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

/**
 * Shared overlays above every screen: the message boxes (one open at a time blocks the screen),
 * achievement pops (each shown once ever), fading tips, and the 20-px font.
 */
public class Utilities {
	public static Font font20;

	public static void init() {
	}

	public static void cycle() {
	}

	public static void draw(Canvas c, Paint p) {
	}

	/** True when no message box is open. */
	public static boolean isMessageClosed() {
		return true;
	}

	/** True when an open message box took the event. */
	public static boolean handleEvent(XMotionEvent e) {
		return false;
	}

	public static boolean handleKeyDown(int keyCode, KeyEvent e) {
		return false;
	}

	public static void showAchPop(int achID) {
	}

	public static void showMessage(String text) {
	}

	public static void showMessage(String text, MessageBoxDelegate delegate, int tag) {
	}

	public static void showMessage(MessageBox box) {
	}

	public static void showConfirmMessage(String text, MessageBoxDelegate delegate, int tag) {
	}

	public static void showFadeOutTip(String text, float x, float y) {
	}
}
