/*
 * Tests the stack of message boxes in Utilities and the achievement pop-ups. With two boxes shown,
 * only the newest one is cycled and gets events. Once it closes, the next cycle cleans it up and
 * the earlier box runs. When no box is left, handleEvent reports the event as not taken. An
 * achievement pops once, and its record survives a reload.
 */
package a5game.leidian2.updata_cu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a5game.common.MessageBox;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.leidian2.gamestate.UserData;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

	/** A box that a tap closes, as the Buy*MessageBox boxes override it. */
	static class Box extends MessageBox {
		/**
		 * Counters and flags that record which calls Utilities made on this box.
		 */
		int cycles, events;
		boolean closed, cleaned;

		/**
		 * Any event closes the box, so one tap dismisses it.
		 */
		public void handleEvent(XMotionEvent e) {
			events++;
			closed = true;
		}

		public boolean isClosed() {
			return closed;
		}

		public void cycle() {
			cycles++;
		}

		public void draw(Canvas c, Paint p) {
		}

		public void cleanup() {
			cleaned = true;
		}
	}

	@Test
	public void theNewestOpenBoxRunsAloneUntilItCloses() {
		Box first = new Box(), second = new Box();
		Utilities.showMessage(first);
		Utilities.showMessage(second);
		// No event has arrived yet, so the second box is still open.
		Utilities.cycle();
		assertFalse(Utilities.isMessageClosed());
		// The event goes to the second box alone, which is why the first box has no events and no
		// cycles.
		assertTrue(Utilities.handleEvent(null));
		assertEquals(0, first.events + first.cycles);
		assertEquals(1, second.events);

		// This cycle cleans up the closed second box and is the first cycle the first box gets.
		Utilities.cycle();
		assertTrue(second.cleaned);
		assertEquals(1, first.cycles);
		assertTrue(Utilities.handleEvent(null));
		assertEquals(1, first.events);
		assertTrue(Utilities.isMessageClosed());
		// With every box closed, the event is no longer taken.
		assertFalse(Utilities.handleEvent(null));
	}

	@Test
	public void anAchievementPopsOnceEver() {
		// showAchPop reads Leidian2Data and saves through UserData, so XTool, Utilities and the
		// tables must be set up first.
		XTool.init(Robolectric.buildActivity(Activity.class).setup().get(), null);
		Utilities.init();
		Leidian2Data.init();
		UserData.achievements = new boolean[30];
		Utilities.achPops.clear();
		Utilities.showAchPop(6);
		// The second call for the same achievement adds no pop.
		Utilities.showAchPop(6);
		assertEquals(1, Utilities.achPops.size());

		// the record is saved: after a restart the achievement stays earned
		UserData.achievements = new boolean[30];
		// If showAchPop had not saved, the loaded array would have slot 6 false and a second pop
		// would be queued.
		UserData.LoadGameData();
		Utilities.showAchPop(6);
		assertEquals(1, Utilities.achPops.size());
	}
}
