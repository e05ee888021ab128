package a5game.leidian2.updata_cu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a5game.leidian2.gamestate.GS_Achievement;
import a5game.leidian2.gamestate.GS_Cover;
import a5game.leidian2.gamestate.GS_Game;
import a5game.leidian2.gamestate.UserData;
import a5game.motion.XSprite;
import a5game.start.GameDriver;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;

import com.a5game.lib.A5Lib;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The cover's jobs: the daily login award, leaving and coming back, sound on/off, the settings
 * panel, the achievement list, the more-games / recommend / community buttons and exit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN, shadows = GameDriver.SurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuJobsTest {
	static final int BACK = KeyEvent.KEYCODE_BACK;
	static final long DAY = 24L * 3600 * 1000;
	GameDriver d;

	int pixel(int x, int y) {
		return d.bitmap().getPixel(x, y);
	}

	/**
	 * Launches and taps "Tap to start" once the opening has played. The last login award was
	 * taken ago ms before, or as the save says when ago is -1.
	 */
	void launch(long ago) throws Exception {
		d = new GameDriver();
		if (ago >= 0)
			UserData.loginTime = System.currentTimeMillis() - ago;
		d.frames(150);
		d.tap(240, 400);
		d.frames(30);
	}

	/** Launches with today's award taken: the main menu. */
	void menu() throws Exception {
		launch(0);
	}

	/** Takes the award shown (its OK), then closes its message by a tap or BACK. */
	void takeAward(boolean back) {
		d.tap(240, 632);
		d.frames(5);
		if (back)
			assertTrue(d.key(BACK));
		else
			d.tap(240, 400);
		d.frames(30);
	}

	@Test
	public void loginAwardComesOnceADay() throws Exception {
		launch(-1);
		int ok = pixel(150, 610);
		takeAward(false);
		assertNotEquals(ok, pixel(150, 610));
		assertFalse(d.finished());

		launch(-1); // again the same day: straight to the menu
		assertNotEquals(ok, pixel(150, 610));
		assertEquals(500, UserData.gameGold);

		launch(DAY + 1000); // a day later: the second day's award
		assertEquals(ok, pixel(150, 610));
		takeAward(true);
		assertFalse(d.finished());
		assertEquals(GS_Cover.class, d.state().getClass());
		assertEquals(2, UserData.loginIndex);

		launch(2 * DAY + 1000); // two days missed: back to the first day
		assertEquals(1, UserData.bombNum);
		assertEquals(1, UserData.transNum);
		takeAward(false);
		assertEquals(1000, UserData.gameGold);
		assertEquals(1, UserData.loginIndex);
	}

	@Test
	public void leavingTheAppPausesTheGameUntilAFullTapOrBack() throws Exception {
		menu();
		int start = pixel(100, 300);
		d.pause();
		d.resume();
		d.frame();
		assertEquals(Color.BLACK, pixel(100, 300));
		d.tap(100, 300); // on Start: it resumes, and presses nothing
		d.frames(20);
		assertEquals(start, pixel(100, 300));
		assertEquals(GS_Cover.class, d.state().getClass());

		d.pause();
		d.resume();
		d.frame();
		assertTrue(d.key(BACK));
		d.frames(2);
		assertEquals(start, pixel(100, 300));
		assertFalse(d.finished());
	}

	@Test
	public void soundSwitchesAreSaved() throws Exception {
		menu();
		d.tap(430, 772); // settings: the sound tab
		d.frames(15);
		int on = pixel(145, 405);
		d.tap(240, 428);
		d.frames(2);
		assertNotEquals(on, pixel(145, 405));

		menu(); // still off after a new launch
		assertEquals(0, UserData.soundOn);
		// in a stage the pause menu turns it on again
		d.tap(136, 330);
		d.frames(10);
		d.tap(240, 400);
		d.until(() -> d.state() instanceof GS_Game, 100);
		d.frames(60);
		d.tap(240, 660);
		d.frames(30);
		assertTrue(d.key(BACK));
		d.frames(10);
		d.tap(300, 450);
		d.frames(2);
		menu();
		d.tap(430, 772);
		d.frames(15);
		assertEquals(on, pixel(145, 405));
	}

	@Test
	public void settingsPanelShowsItsTabsAndGoesBack() throws Exception {
		menu();
		int menuAtClose = pixel(425, 235);
		d.tap(430, 772);
		d.frames(15);
		assertNotEquals(menuAtClose, pixel(425, 235)); // Close
		assertEquals(pixel(120, 720), pixel(300, 720)); // the bottom panel's mirrored halves
		int sound = pixel(60, 320);
		d.tap(240, 677);
		d.frames(2);
		int team = pixel(60, 320);
		assertNotEquals(sound, team);
		d.tap(367, 677);
		d.frames(2);
		assertNotEquals(team, pixel(60, 320));
		assertTrue(GS_Cover.aboutStr.contains(A5Lib.A5About.getGameName()));
		assertTrue(GS_Cover.aboutStr.contains(A5Lib.A5Help.getNetworkFlowDesc()));

		d.tap(450, 245);
		d.frames(15);
		assertEquals(menuAtClose, pixel(425, 235));
		d.tap(430, 772);
		d.frames(15);
		assertTrue(d.key(BACK));
		d.frames(15);
		assertEquals(menuAtClose, pixel(425, 235));
		assertFalse(d.finished());
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void achievementButtonShowsTheEarnedOnes() throws Exception {
		menu();
		UserData.achievements[1] = UserData.achievements[2] = true;
		d.tap(240, 730);
		d.frames(2);
		assertEquals(GS_Achievement.class, d.state().getClass());
		assertNotEquals(pixel(395, 132), pixel(395, 91)); // row 1's mark, none on row 0
		GS_Achievement ach = (GS_Achievement) d.state();
		XSprite[] marks = (XSprite[]) field(ach, "markSprs");
		assertTrue(marks[2].getVisible());
		assertFalse(marks[3].getVisible());
		// two pages: the page button shows the other one
		XSprite[] pages = (XSprite[]) field(ach, "pageSprites");
		XSprite pageBtn = (XSprite) field(ach, "pageBtn");
		d.tap(pageBtn.getPosX() + 10, pageBtn.getPosY() + 10);
		assertTrue(pages[1].getVisible());
		assertFalse(pages[0].getVisible());
		d.tap(50, 765);
		d.frames(15);
		assertEquals(GS_Cover.class, d.state().getClass());
		d.tap(240, 730);
		d.frames(2);
		assertTrue(d.key(BACK));
		d.frames(2);
		assertEquals(GS_Cover.class, d.state().getClass());
	}

	@Test
	public void moreGamesAndRecommendShowPagesAndCommunityStartsAChallenge() throws Exception {
		menu();
		d.tap(390, 528);
		Intent more = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		d.tap(240, 528);
		Intent recommend = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, recommend.getAction());
		assertNotEquals(more.getData(), recommend.getData());

		d.tap(90, 528);
		assertNull(d.state()); // on the way into the stage: BACK waits
		// another request meanwhile is dropped whole: the incoming stage keeps running
		d.game.setGameState(new GS_Achievement(), Leidian2Game.SET_STATE_PRE);
		int frames = (Integer) field(GS_Game.instance, "countTime");
		d.frame();
		assertEquals(frames + 1, field(GS_Game.instance, "countTime"));
		assertTrue(d.key(BACK));
		assertFalse(d.finished());
		d.until(() -> d.state() instanceof GS_Game, 100);
		assertEquals(2, UserData.stageMode);
		assertEquals(2, field(GS_Game.instance, "stageMode"));
		assertNotNull(Leidian2Game.challenge);
		assertTrue(Leidian2Game.challenge);
		assertFalse(UserData.bBuyMust);
	}

	@Test
	public void exitButtonOrBackOnTheMenuEndsTheGame() throws Exception {
		menu();
		d.tap(50, 772);
		assertTrue(d.finished());
		menu();
		assertTrue(d.key(BACK));
		assertTrue(d.finished());
	}
}
