package a5game.leidian2.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XButton;
import a5game.leidian2.rankinglist.UserRankings;
import a5game.leidian2.updata_cu.Leidian2Activity;
import a5game.leidian2.updata_cu.Leidian2Game;
import a5game.leidian2.updata_cu.Leidian2View;
import a5game.leidian2.updata_cu.Utilities;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import static org.robolectric.Shadows.shadowOf;

/**
 * The seven screens, reached and left as the game joins them. The game's own loop is held at its
 * drawing lock, and the test runs the frames itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ScreensTest {
	Leidian2Game game;
	Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));

	@Before
	public void startOnTheMainMenu() throws Exception {
		Leidian2View.leidian2game = null;
		Leidian2Activity activity = Robolectric.buildActivity(Leidian2Activity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		final Leidian2View view = (Leidian2View) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		// Holds the lock the loop draws under, for good, so the loop stops before its first drawing.
		Thread holder = new Thread() {
			public void run() {
				synchronized (view.surfaceHolder) {
					try {
						Thread.sleep(Long.MAX_VALUE);
					} catch (InterruptedException e) {
					}
				}
			}
		};
		holder.setDaemon(true);
		holder.start();
		while (holder.getState() != Thread.State.TIMED_WAITING)
			Thread.sleep(1);
		view.surfaceCreated(view.surfaceHolder);
		view.surfaceChanged(view.surfaceHolder, 0, 480, 800);
		game = Leidian2View.leidian2game;
		Thread loop = (Thread) field(game, "thread");
		while (loop.getState() != Thread.State.BLOCKED
				|| !"run".equals(loop.getStackTrace()[0].getMethodName()))
			Thread.sleep(1);

		UserData.bBossModeShown = true;
		UserData.bBuyMust = true;
		UserData.stageNext = 1;
		UserData.stageClearCount = 0;
		GS_Cover.setState(2, 1);
		game.setGameState(new GS_Cover());
		frames(10);// the menu slides in
	}

	/** Ends the states as a real switch would, so their motions do not run on in the next test. */
	@After
	public void endTheStates() throws Exception {
		for (String name : new String[] { "preGameState", "curGameState", "nextGameState" }) {
			A5GameState gs = (A5GameState) field(game, name);
			if (gs != null)
				gs.cleanup();
		}
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			Common.processTouchEvent();
			game.handleEvent();
			game.cycle();
			game.draw(canvas);
		}
	}

	void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		Common.addMotionEvent(MotionEvent.obtain(t, t, action, x, y, 0), t);
		frames(1);
	}

	/** A tap on the middle of the button, then a frame for its action. */
	void press(XButton b) {
		float x = b.getToWorldPosX() + b.getWidth() / 2, y = b.getToWorldPosY() + b.getHeight() / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	void press(Object screen, String button) throws Exception {
		press((XButton) field(screen, button));
	}

	void back() {
		assertTrue(game.handleKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK)));
		frames(2);
	}

	/** A GS_Game was built and its loading transition (NEXT) runs. */
	void assertStageStarting() {
		assertNotNull(GS_Game.instance);
		assertNull(game.getCurGameState());
	}

	@Test
	public void storyStartChoosesAPlaneThenGoesToTheStage() throws Exception {
		UserData.bBuyRobot = false;
		UserData.curplaneId = 0;
		press(game.getCurGameState(), "yellow1Btn1");
		GS_Peek peek = (GS_Peek) game.getCurGameState();
		assertEquals(0, UserData.stageMode);
		XButton[] planes = (XButton[]) field(peek, "planeBtns");
		press(planes[2]);
		assertEquals(2, UserData.curplaneId);
		// the robot plane is locked: its button offers it for sale
		press(planes[3]);
		assertFalse(Utilities.isMessageClosed());
		assertEquals(2, UserData.curplaneId);
		back();
		assertTrue(Utilities.isMessageClosed());

		GS_Game.instance = null;
		press(peek, "goBtn");
		assertStageStarting();
	}

	@Test
	public void peekBackGoesToTheMainMenu() throws Exception {
		UserData.stageMode = 2;
		game.setGameState(new GS_Peek());
		back();
		assertTrue(game.getCurGameState() instanceof GS_Cover);
	}

	@Test
	public void firstStartShowsTheOpeningPictureThenStageZero() throws Exception {
		UserData.stageNext = 0;
		UserData.stageMode = 2;
		press(game.getCurGameState(), "yellow1Btn1");
		assertTrue(game.getCurGameState() instanceof GS_StartCG1);
		GS_Game.instance = null;
		touch(MotionEvent.ACTION_UP, 100, 100);
		frames(1);
		assertEquals(0, UserData.stageMode);
		assertStageStarting();
	}

	@Test
	public void bossModeStartsAnOpenTierOnly() throws Exception {
		UserData.stageNext = 2;// bosses 0 and 1 reached
		UserData.bossModeClass = new int[12];
		UserData.bossModeClass[1] = 1;// boss 1 tier 0 beaten
		press(game.getCurGameState(), "yellow1Btn2");
		GS_Stage stage = (GS_Stage) game.getCurGameState();
		XButton[][] tiers = (XButton[][]) field(stage, "tierBtns");
		press(tiers[1][2]);
		press(tiers[2][0]);
		assertSame(stage, game.getCurGameState());
		// not activated yet: the activation offer comes first, and closing it stays here
		UserData.bBuyMust = false;
		press(tiers[1][1]);
		assertFalse(Utilities.isMessageClosed());
		back();
		assertSame(stage, game.getCurGameState());

		UserData.bBuyMust = true;
		GS_Game.instance = null;
		press(tiers[1][1]);
		assertEquals(4, UserData.bossStageID);
		assertEquals(1, UserData.stageMode);
		assertStageStarting();
	}

	@Test
	public void upgradeSpendsCrystalsOffersPurchasesAndGoesBack() throws Exception {
		UserData.gameGold = 2500;
		UserData.wingmanLevel = 0;
		UserData.curUpdate = 0;
		UserData.bStrengthenTutorial = false;
		press(game.getCurGameState(), "yellow1Btn3");
		GS_Update update = (GS_Update) game.getCurGameState();
		assertTrue(UserData.bStrengthenTutorial);
		press(((XButton[]) field(update, "slotBtns"))[1]);
		assertEquals(1, UserData.curUpdate);
		press(update, "upBtn");
		assertEquals(1, UserData.wingmanLevel);
		assertEquals(1500, UserData.gameGold);
		// level 2 costs 2000: the crystal offer instead
		press(update, "upBtn");
		assertEquals(1, UserData.wingmanLevel);
		assertEquals(1500, UserData.gameGold);
		assertFalse(Utilities.isMessageClosed());
		back();
		press(update, "maxBtn");
		assertFalse(Utilities.isMessageClosed());
		back();
		back();
		assertTrue(game.getCurGameState() instanceof GS_Cover);
	}

	@Test
	public void upgradeFromTheEndlessCountGoesBackToIt() throws Exception {
		UserRankings ur = new UserRankings();
		ur.setTopScore(900);
		game.setGameState(new GS_EndlessCount(ur, 30, 7, false));
		shadowOf(Looper.getMainLooper()).idle();
		press(game.getCurGameState(), "goUpBtn");
		assertTrue(game.getCurGameState() instanceof GS_Update);
		back();
		GS_EndlessCount count = (GS_EndlessCount) game.getCurGameState();
		assertSame(ur, count.ur);
		assertEquals(30, count.gold);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void robotScreenOffersTheRobotThenReturnsToTheHeldResult() throws Exception {
		UserData.bBuyRobot = false;
		// as GS_Game opens it after the first clear: PRE, and the result screen held
		game.setGameState(new GS_Game(), Leidian2Game.SET_STATE_NEXT);
		game.gameStateChangeOver(true);
		GS_Robot.setState(1, 6);
		game.setGameState(new GS_Robot(), (byte) 1);
		game.gameStateChangeOver(false);
		GS_Robot robot = (GS_Robot) game.getCurGameState();
		press(robot, "buyBtn");
		assertFalse(Utilities.isMessageClosed());
		back();
		press(robot, "closeBtn");
		// on the way back to the held GS_Game, which ends the transition itself
		assertNull(game.getCurGameState());
		assertSame(robot, game.getPreGameState());
	}

	@Test
	public void achievementsShowTheEarnedOnesOnTwoPages() throws Exception {
		UserData.achievements = new boolean[30];
		UserData.achievements[2] = true;
		press(game.getCurGameState(), "achievement1Btn");
		GS_Achievement ach = (GS_Achievement) game.getCurGameState();
		XSprite[] marks = (XSprite[]) field(ach, "markSprs");
		assertTrue(marks[2].getVisible());
		assertFalse(marks[3].getVisible());
		XSprite[] pages = (XSprite[]) field(ach, "pageSprites");
		press(ach, "pageBtn");
		assertTrue(pages[1].getVisible());
		assertFalse(pages[0].getVisible());
		back();
		assertTrue(game.getCurGameState() instanceof GS_Cover);
	}

	@Test
	public void endingPictureGoesToTheMainMenu() throws Exception {
		// as GS_Game opens it after the full clear: PRE, and GS_Game ends the transition
		game.setGameState(new GS_CG3(), (byte) 1);
		game.gameStateChangeOver(true);
		assertTrue(game.getCurGameState() instanceof GS_CG3);
		touch(MotionEvent.ACTION_UP, 240, 400);
		frames(1);
		assertTrue(game.getCurGameState() instanceof GS_Cover);
	}
}
