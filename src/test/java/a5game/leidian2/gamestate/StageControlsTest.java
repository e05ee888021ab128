package a5game.leidian2.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a5game.start.GameDriver;

import android.view.KeyEvent;

import cn.cmgame.gamepad.api.KeyState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 15, 16 and 24: bomb and shield, pause, and the gamepad, in a story stage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN, shadows = GameDriver.SurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageControlsTest {

	/** Play frozen: the field does not move on over some frames. */
	static boolean frozen(GameDriver d, GS_Game g) {
		int t = g.gameTime;
		d.frames(10);
		return t == g.gameTime;
	}

	/**
	 * Stage 1 teaches the bomb: play stops until the bomb button is pressed (the shield button
	 * does nothing then); the bomb clears the enemies. The shield button then opens the shield,
	 * and the bomb button with no bombs left offers a bomb pack.
	 */
	@Test
	public void theBombGuideWaitsForTheBombThenBombAndShieldWork() throws Exception {
		GameDriver d = StoryStageTest.playActivated(StoryStageTest.menu(1), 3);
		GS_Game g = GS_Game.instance;
		assertEquals(1, g.bombNum);
		d.until(() -> g.state == 5, 120);
		assertEquals(2, g.bombNum);// the guide hands one over
		assertTrue(frozen(d, g));
		d.tap(450, 780);
		assertEquals(5, g.state);
		int enemies = g.enemySet.size();
		assertTrue(enemies > 0);
		d.tap(30, 780);
		assertEquals(1, g.bombNum);
		d.until(() -> g.state == 0 && g.enemySet.isEmpty(), 60);
		assertTrue(GS_Game.gameScore > 0);

		d.until(() -> !g.bShowBomb, 120);
		assertEquals(1, g.transNum);
		d.tap(450, 780);
		assertEquals(0, g.transNum);
		assertEquals(7, g.state);// the screen turns, then play goes on with the shield up
		d.until(() -> g.state == 0, 60);
		d.tap(30, 780);
		assertEquals(0, g.bombNum);
		d.until(() -> g.state == 0 && !g.bShowBomb, 120);
		d.tap(30, 780);
		assertEquals(4, g.state);
		assertTrue(g.bombSprite.getVisible());
	}

	/** Pause by its button and BACK, resume by BACK and Resume, then quit to the main menu. */
	@Test
	public void pauseResumeAndQuit() throws Exception {
		GameDriver d = StoryStageTest.menu(0);
		d.tap(136, 330);
		d.tap(240, 400);
		StoryStageTest.play(d);
		GS_Game g = GS_Game.instance;
		d.frames(30);
		d.tap(450, 20);
		assertEquals(3, g.state);
		assertTrue(frozen(d, g));
		assertTrue(d.key(KeyEvent.KEYCODE_BACK));
		assertFalse(frozen(d, g));
		assertTrue(d.key(KeyEvent.KEYCODE_BACK));
		assertTrue(frozen(d, g));
		d.tap(240, 250);
		assertFalse(frozen(d, g));
		d.tap(450, 20);
		d.tap(240, 350);
		d.until(() -> d.state() instanceof GS_Cover, 90);
	}

	/**
	 * The pad: the stick moves the plane, 108 pauses and resumes, 96 drops a bomb, and stage 2's
	 * shield guide waits for 97.
	 */
	@Test
	public void thePadMovesPausesAndAnswersTheShieldGuide() throws Exception {
		GameDriver d = StoryStageTest.playActivated(StoryStageTest.menu(2), 3);
		GS_Game g = GS_Game.instance;
		d.until(() -> g.state == 5, 120);
		assertEquals(2, g.transNum);
		d.pad(new KeyState(96, 1, 0, 0));
		d.frames(5);
		assertEquals(5, g.state);
		d.pad(new KeyState(97, 1, 0, 0));
		d.frame();
		assertEquals(1, g.transNum);
		d.until(() -> g.state == 0, 60);

		float x = g.plane.posX, y = g.plane.posY;
		for (int i = 0; i < 3; i++) {
			d.pad(new KeyState(0, 0, 128, -128));
			d.frame();
		}
		assertTrue(g.plane.posX > x + 20);
		assertTrue(g.plane.posY < y - 20);

		d.pad(new KeyState(108, 1, 0, 0));
		d.frame();
		assertTrue(frozen(d, g));
		d.pad(new KeyState(108, 1, 0, 0));
		d.frame();
		assertFalse(frozen(d, g));

		d.pad(new KeyState(96, 1, 0, 0));
		d.frame();
		assertEquals(0, g.bombNum);
		assertTrue(g.bShowBomb);
	}
}
