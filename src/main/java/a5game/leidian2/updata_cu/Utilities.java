package a5game.leidian2.updata_cu;

import a5game.common.MessageBox;
import a5game.common.MessageBoxDelegate;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.leidian2.gamestate.UserData;
import a5game.leidian2.ui.object.AchievementPop;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XSequence;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import java.util.Vector;

/**
 * Shared overlays above every screen: the message boxes (one open at a time blocks the screen),
 * achievement pops (each shown once ever), fading tips, and the 20-px font.
 * Message boxes form a stack: a new box opens on top of the others (a purchase box opens its own
 * confirm box that way) and only the top one runs and takes input; the ones below wait, drawn
 * under it, until it is closed. Achievement pops play one after another and block nothing.
 * Purchase results may arrive on the UI thread, hence the locking.
 */
public class Utilities {
	public static Font font20;

	private static final Object lock = new Object();
	private static Vector<MessageBox> messageBoxes = new Vector<MessageBox>();
	static Vector<AchievementPop> achPops = new Vector<AchievementPop>();
	private static Vector<XLabel> tips = new Vector<XLabel>();

	public static void init() {
		font20 = new Font(20);
		MessageBox.messageRectImg = XTool.createImage("ui/msgRect.png");
		MessageBox.messageGirlImg = XTool.createImage("ui/msgGirl.png");
		MessageBox.messageSkipImg = XTool.createImage("ui/msgSkip.png");
		MessageBox.msgBgImg = XTool.createImage("ui/msgBg.png");
		MessageBox.msgOKImg = XTool.createImage("ui/msgOK.png");
		MessageBox.msgCancelImg = XTool.createImage("ui/msgCancel.png");
		MessageBox.msgBtnImgs = new Bitmap[3];
		for (int i = 0; i < 3; i++)
			MessageBox.msgBtnImgs[i] = XTool.createImage("ui/msgBtn" + i + ".png");
		AchievementPop.bgImg = XTool.createImage("ui/achBg.png");
		AchievementPop.achTypeImgs = new Bitmap[5];
		for (int i = 0; i < 5; i++)
			AchievementPop.achTypeImgs[i] = XTool.createImage("ui/achType" + i + ".png");
	}

	/** The open box on top, or null. */
	private static MessageBox topMessage() {
		for (int i = messageBoxes.size() - 1; i >= 0; i--)
			if (!messageBoxes.elementAt(i).isClosed())
				return messageBoxes.elementAt(i);
		return null;
	}

	public static void cycle() {
		synchronized (lock) {
			for (int i = messageBoxes.size() - 1; i >= 0; i--) {
				MessageBox box = messageBoxes.elementAt(i);
				if (box.isClosed()) {
					messageBoxes.removeElementAt(i);
					box.cleanup();
				}
			}
			MessageBox box = topMessage();
			if (box != null)
				box.cycle();

			if (!achPops.isEmpty() && achPops.firstElement().isClosed())
				achPops.remove(0).cleanup();
			// a pop is hidden until play() starts it
			if (!achPops.isEmpty() && !achPops.firstElement().getVisible())
				achPops.firstElement().play();

			for (int i = tips.size() - 1; i >= 0; i--)
				if (tips.elementAt(i).getAlpha() <= 0)
					tips.remove(i).cleanup();
		}
	}

	public static void draw(Canvas c, Paint p) {
		synchronized (lock) {
			for (int i = 0; i < messageBoxes.size(); i++)
				messageBoxes.elementAt(i).draw(c, p);
			if (!achPops.isEmpty())
				achPops.firstElement().visit(c, p);
			for (int i = 0; i < tips.size(); i++)
				tips.elementAt(i).visit(c, p);
		}
	}

	/** True when no message box is open. */
	public static boolean isMessageClosed() {
		synchronized (lock) {
			return topMessage() == null;
		}
	}

	/** True when an open message box took the event. */
	public static boolean handleEvent(XMotionEvent e) {
		synchronized (lock) {
			MessageBox box = topMessage();
			if (box == null)
				return false;
			box.handleEvent(e);
			return true;
		}
	}

	public static boolean handleKeyDown(int keyCode, KeyEvent e) {
		synchronized (lock) {
			MessageBox box = topMessage();
			return box != null && box.handleKeyDown(keyCode, e);
		}
	}

	/** Pops achievement achID unless it was earned before; the record is saved at once. */
	public static void showAchPop(int achID) {
		synchronized (lock) {
			if (UserData.achievements[achID])
				return;
			UserData.achievements[achID] = true;
			UserData.saveGameData();
			achPops.addElement(new AchievementPop(achID));
		}
	}

	/** A popup that a tap closes. */
	public static void showMessage(String text) {
		showMessage(new MessageBox(text));
	}

	/** A popup that a tap closes, telling delegate (with tag) when it does. */
	public static void showMessage(String text, MessageBoxDelegate delegate, int tag) {
		MessageBox box = new MessageBox(text);
		box.setDelegate(delegate);
		box.tag = tag;
		showMessage(box);
	}

	public static void showMessage(MessageBox box) {
		synchronized (lock) {
			messageBoxes.addElement(box);
		}
	}

	/** An OK / Cancel box; delegate reads getResult() (MessageBox.RESULT_YES or RESULT_NO). */
	public static void showConfirmMessage(String text, MessageBoxDelegate delegate, int tag) {
		showMessage(new MessageBox(text, delegate, tag));
	}

	/** Text centred at (x, y) that fades away in a second; it blocks nothing. */
	public static void showFadeOutTip(String text, float x, float y) {
		XLabel tip = new XLabel(text, 24, 3);
		tip.setPos(x, y);
		tip.setColor(0xffffff00);
		tip.runMotion(new XSequence(new XFiniteTimeMotion[] { new XDelayTime(0.6f), new XFadeTo(0.4f, 0) }));
		synchronized (lock) {
			tips.addElement(tip);
		}
	}
}
