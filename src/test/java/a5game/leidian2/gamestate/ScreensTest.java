package a5game.leidian2.gamestate;

import static a5game.leidian2.gamestate.ModesTest.menu;
import static a5game.leidian2.gamestate.ModesTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a5game.leidian2.updata_cu.Leidian2Game;
import a5game.motion.XSprite;
import a5game.start.GameDriver;

import android.view.KeyEvent;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The screens that no job test of this group reaches: reached and left as the game joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN, shadows = GameDriver.SurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void firstStartShowsTheOpeningPictureThenStageZero() throws Exception {
		GameDriver d = menu(0);
		UserData.stageMode = 2;
		d.tap(136, 330);
		assertTrue(d.state() instanceof GS_StartCG1);
		d.tap(240, 400);
		d.until(() -> d.state() instanceof GS_Game, 100);
		assertEquals(0, UserData.stageMode);
	}

	@Test
	public void robotScreenOffersTheRobotThenReturnsToTheHeldResult() throws Exception {
		GameDriver d = menu(1);
		// as GS_Game opens it after the first clear: PRE, and the result screen held
		d.game.setGameState(new GS_Game(), Leidian2Game.SET_STATE_NEXT);
		d.game.gameStateChangeOver(true);
		GS_Robot.setState(1, 6);
		d.game.setGameState(new GS_Robot(), (byte) 1);
		d.game.gameStateChangeOver(false);
		GS_Robot robot = (GS_Robot) d.state();
		d.tap(240, 629); // buy
		PurchasesTest.refused(d, BuyRobotMessageBox.class, 240, 614);
		assertFalse(UserData.bBuyRobot);
		d.tap(440, 90); // close
		// on the way back to the held GS_Game, which ends the transition itself
		assertNull(d.state());
		assertSame(robot, d.game.getPreGameState());
	}

	@Test
	public void achievementsShowTheEarnedOnesOnTwoPages() throws Exception {
		GameDriver d = menu(0);
		UserData.achievements[2] = true;
		d.tap(240, 730);
		GS_Achievement ach = (GS_Achievement) d.state();
		XSprite[] marks = (XSprite[]) field(ach, "markSprs");
		assertTrue(marks[2].getVisible());
		assertFalse(marks[3].getVisible());
		XSprite[] pages = (XSprite[]) field(ach, "pageSprites");
		XSprite pageBtn = (XSprite) field(ach, "pageBtn");
		d.tap(pageBtn.getPosX() + 10, pageBtn.getPosY() + 10);
		assertTrue(pages[1].getVisible());
		assertFalse(pages[0].getVisible());
		d.key(KeyEvent.KEYCODE_BACK);
		d.frames(2);
		assertTrue(d.state() instanceof GS_Cover);
	}

	@Test
	public void endingPictureGoesToTheMainMenu() throws Exception {
		GameDriver d = menu(0);
		// as GS_Game opens it after the full clear: PRE, and GS_Game ends the transition
		d.game.setGameState(new GS_CG3(), (byte) 1);
		d.game.gameStateChangeOver(true);
		assertTrue(d.state() instanceof GS_CG3);
		d.tap(240, 400);
		assertTrue(d.state() instanceof GS_Cover);
		assertNull(top());
	}
}
