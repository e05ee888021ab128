/*
 * Robolectric tests of touch input: XButtonGroup turning down, move and up events into button
 * actions, Common's queue that filters raw MotionEvents into the last accepted event, and
 * MessageBox wrapping. The view mapping in Common is static and is reset before each test.
 */
package a5game.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import a5game.leidian2.updata_cu.Font;
import a5game.leidian2.updata_cu.Utilities;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchTest {
	/**
	 * Counts listener calls and is never reset, so the later asserts are cumulative.
	 */
	int fired;

	/**
	 * Down and event time are 0; the tests pass their own timestamps to Common.addMotionEvent.
	 */
	static MotionEvent raw(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	static XMotionEvent ev(int action, float x, float y) {
		return new XMotionEvent(raw(action, x, y), 0);
	}

	@Before
	public void identityView() {
		// These statics would otherwise carry values over from another test.
		Common.viewOffX = Common.viewOffY = 0;
		Common.viewScaleX = Common.viewScaleY = 1;
	}

	@Test
	public void buttonFiresOnAPressAndReleaseInsideItOnly() {
		XButton b = XButton.createImgsButton(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));
		b.setPos(20, 30);
		b.setActionListener(new XActionListener() {
			public void actionPerformed(XActionEvent e) {
				fired++;
			}
		});
		XButtonGroup group = new XButtonGroup();
		group.addButton(b);
		// The 100x40 image at (20, 30) spans x 20 to 120 and y 30 to 70.
		group.handleEvent(ev(MotionEvent.ACTION_DOWN, 50, 50));
		group.cycle();
		assertEquals(0, fired);
		group.handleEvent(ev(MotionEvent.ACTION_UP, 50, 50));
		group.cycle();
		group.cycle();
		assertEquals(1, fired);
		// outside; and pressed inside but dragged out before the release
		group.handleEvent(ev(MotionEvent.ACTION_DOWN, 10, 50));
		group.handleEvent(ev(MotionEvent.ACTION_UP, 10, 50));
		group.handleEvent(ev(MotionEvent.ACTION_DOWN, 50, 50));
		group.handleEvent(ev(MotionEvent.ACTION_MOVE, 50, 80));
		group.handleEvent(ev(MotionEvent.ACTION_UP, 50, 80));
		group.cycle();
		assertEquals(1, fired);
		// a move keeps the button where it is drawn; a hidden button takes no touch
		b.setPos(200, 300);
		// Now the span is x 200 to 300, y 300 to 340.
		group.handleEvent(ev(MotionEvent.ACTION_UP, 210, 310));
		group.cycle();
		assertEquals(2, fired);
		b.setVisible(false);
		group.handleEvent(ev(MotionEvent.ACTION_UP, 210, 310));
		group.cycle();
		assertEquals(2, fired);
	}

	@Test
	public void processTouchEventLetsUpWinAndSnapsSmallMoves() {
		Common.addMotionEvent(raw(MotionEvent.ACTION_DOWN, 100, 100), 1000);
		Common.processTouchEvent();
		Common.addMotionEvent(raw(MotionEvent.ACTION_MOVE, 103, 140), 1060);
		Common.processTouchEvent();
		XMotionEvent e = Common.getLastEvent();
		assertEquals(MotionEvent.ACTION_MOVE, e.getAction());
		// x moved only 3, so it snaps back to 100; y's 40 is kept.
		assertEquals(100, e.getX(), 0);
		assertEquals(140, e.getY(), 0);
		// a move within 50 ms of the last accepted one is dropped
		Common.addMotionEvent(raw(MotionEvent.ACTION_MOVE, 300, 300), 1080);
		Common.processTouchEvent();
		assertEquals(e, Common.getLastEvent());
		Common.addMotionEvent(raw(MotionEvent.ACTION_UP, 150, 150), 1100);
		// Queued together, the later DOWN loses to the UP.
		Common.addMotionEvent(raw(MotionEvent.ACTION_DOWN, 10, 10), 1110);
		Common.processTouchEvent();
		assertEquals(MotionEvent.ACTION_UP, Common.getLastEvent().getAction());
		assertEquals(150, Common.getLastEvent().getX(), 0);
	}

	/** A box whose width was never set wraps each character alone, instead of looping forever. */
	@Test(timeout = 10000)
	public void messageTextWrapsACharacterWiderThanTheBox() {
		// Text is measured with this static font.
		Utilities.font20 = new Font(20);
		MessageBox box = new MessageBox();
		box.setTexts(new String[] { "ab" });
		assertArrayEquals(new String[] { "a", "b" }, box.text);
	}
}
