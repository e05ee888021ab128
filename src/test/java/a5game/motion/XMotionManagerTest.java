/*
 * Drives the shared XMotionManager by hand at 0.033 s per update, with a delegate that records
 * each finished motion's tag. The tests check that XSequence runs its parts in order and that time
 * left over passes on to the next part. They check that each finish is reported once and that
 * running a motion already on the sprite does not restart it. They also check that a delegate can
 * stop its node and start a new motion during an update.
 */
package a5game.motion;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMotionManagerTest {
	final XSprite sprite = new XSprite();
	final Vector<String> calls = new Vector<String>();
	/**
	 * Appends the finished motion's tag, with "?" added when the node is not the sprite.
	 */
	final XMotionDelegate recorder = new XMotionDelegate() {
		public void onMotionFinish(XMotion m, XMotionNode node) {
			calls.add(m.tag + (node == sprite ? "" : "?"));
		}
	};

	/**
	 * Sets the tag and delegate and returns the same motion, so it can be built inline.
	 */
	static XMotion tagged(XMotion m, int tag, XMotionDelegate d) {
		m.tag = tag;
		m.setDelegate(d);
		return m;
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++)
			XMotionManager.sharedActionManager().update(0.033f);
	}

	@Test
	public void sequenceRunsItsPartsInOrderAndReportsItsEndOnce() {
		XSequence seq = new XSequence(new XFiniteTimeMotion[] {
				(XFiniteTimeMotion) tagged(new XMoveTo(0.1f, 100, 50), 1, recorder),
				(XFiniteTimeMotion) tagged(new XDelayTime(0), 2, recorder),
				(XFiniteTimeMotion) tagged(new XFadeTo(0.1f, 0), 3, recorder) });
		tagged(seq, 9, recorder);
		sprite.runMotion(seq);
		frames(3);
		sprite.runMotion(seq); // already running on the sprite: not restarted
		assertEquals(0, calls.size());
		// Three frames make 0.099 s of the 0.1 s move, so x = 100 * 0.99 = 99.
		assertEquals(99, sprite.getPosX(), 0.01f);
		frames(1);
		// the move ends, the zero delay ends in the same frame, the fade gets the time left over
		assertEquals("[1, 2]", calls.toString());
		assertEquals(100, sprite.getPosX(), 0.01f);
		assertEquals(50, sprite.getPosY(), 0.01f);
		assertEquals(0.68f, sprite.getAlpha(), 0.01f);
		frames(10);
		// The sequence's own tag 9 is reported after its last part, the fade.
		assertEquals("[1, 2, 3, 9]", calls.toString());
		assertEquals(0, sprite.getAlpha(), 0.001f);
	}

	@Test
	public void delegateMayStopItsNodeAndRunANewMotionDuringUpdate() {
		// Scales to zero over 0.05 s once the closer starts it.
		final XMotion close = tagged(new XScaleTo(0.05f, 0, 0), 999, recorder);
		XMotionDelegate closer = new XMotionDelegate() {
			public void onMotionFinish(XMotion m, XMotionNode node) {
				calls.add("99");
				sprite.stopAllMotions(); // the node
				sprite.runMotion(close);
			}
		};
		sprite.runMotion(new XSequence(new XFiniteTimeMotion[] {
				(XFiniteTimeMotion) tagged(new XDelayTime(0.05f), 99, closer),
				(XFiniteTimeMotion) tagged(new XMoveBy(1, 10, 0), 5, recorder) }));
		// The second frame reaches 0.066 s, past the 0.05 s delay, so the closer fires then.
		frames(2);
		assertEquals("[99]", calls.toString());
		assertEquals(1, sprite.getScaleX(), 0); // the new motion starts in the next frame
		// The scale needs 0.05 s, about two of these frames, so five frames are enough for it to
		// finish.
		frames(5);
		assertEquals("[99, 999]", calls.toString());
		assertEquals(0, sprite.getScaleX(), 0);
		assertEquals(0, sprite.getPosX(), 0); // the rest of the stopped sequence never ran
	}
}
