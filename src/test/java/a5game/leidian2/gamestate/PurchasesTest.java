package a5game.leidian2.gamestate;

import static a5game.leidian2.gamestate.ModesTest.menu;
import static a5game.leidian2.gamestate.ModesTest.payActivation;
import static a5game.leidian2.gamestate.ModesTest.top;
import static a5game.leidian2.gamestate.StoryStageTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a5game.common.MessageBox;
import a5game.start.GameDriver;

import android.view.KeyEvent;

import com.a5game.lib.A5Lib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The purchases: each offer shows, the billing stand-in refuses, and the game takes its "not paid"
 * branch. The activation offered at stage 1's loading, refused and paid, is in StoryStageTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN, shadows = GameDriver.SurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchasesTest {

	/** Presses the offer's buy button; unpaid, the box closes with "购买失败". */
	static void refused(GameDriver d, Class<?> box, int x, int y) {
		assertSame(box, top().getClass());
		d.tap(x, y);
		assertSame(MessageBox.class, top().getClass());
		d.tap(240, 400);
		d.frames(10);
		assertNull(top());
	}

	@Test
	public void activationIsAskedOnTheCoverAndRefused() throws Exception {
		GameDriver d = menu(1);
		d.tap(136, 330); // Start
		payActivation(d, false);
		assertTrue(d.state() instanceof GS_Cover);
		d.tap(344, 440); // Endless
		assertTrue(top() instanceof BuyMustMessageBox);
		d.key(KeyEvent.KEYCODE_BACK); // ✕
		d.frames(10);
		assertNull(top());
		assertTrue(d.state() instanceof GS_Cover);
		UserData.LoadSmsData();
		assertFalse(UserData.bBuyMust);
	}

	/** Short of crystals, the upgrade offers them (refused); with enough, it spends them. */
	@Test
	public void upgradeOffersCrystalsWhenShortElseSpendsThemAndOffersTheFullLevel() throws Exception {
		GameDriver d = menu(1);
		UserData.gameGold = 500;
		d.tap(344, 330);
		d.tap(137, 620); // upgrade crystal 0 -> 1 costs 1000
		refused(d, BuyCrystalMessageBox.class, 240, 614);
		assertEquals(500, UserData.gameGold);
		assertEquals(0, UserData.crystalLevel);
		assertTrue(d.state() instanceof GS_Update);

		UserData.gameGold = 2500; // crystals won meanwhile
		assertTrue(UserData.bStrengthenTutorial);
		d.tap(160, 211); // wingman
		d.tap(137, 620);
		UserData.LoadGameData();
		UserData.LoadSmsData();
		assertEquals(1, UserData.wingmanLevel);
		assertEquals(1500, UserData.gameGold);
		d.tap(306, 620); // max: the offer for slot 1, fee 7
		java.lang.reflect.Field content = BuyUpdateallMessageBox.class.getDeclaredField("content");
		content.setAccessible(true);
		assertEquals(A5Lib.A5Pay.getA5PayInfo(7).getInfo(), content.get(top()));
		refused(d, BuyUpdateallMessageBox.class, 240, 614);
		assertEquals(1, UserData.wingmanLevel);
		d.tap(420, 763);
		assertTrue(d.state() instanceof GS_Cover);
	}

	@Test
	public void planesAreChosenAndTheRobotIsOffered() throws Exception {
		GameDriver d = menu(1);
		d.tap(136, 330);
		payActivation(d, true);
		assertTrue(d.state() instanceof GS_Peek);
		assertEquals(0, UserData.stageMode);
		d.tap(300, 320); // plane 2
		d.tap(420, 320); // plane 3, not bought
		refused(d, BuyRobotMessageBox.class, 240, 614);
		assertFalse(UserData.bBuyRobot);
		d.key(KeyEvent.KEYCODE_BACK);
		d.frames(2);
		assertTrue(d.state() instanceof GS_Cover);
		d.tap(136, 330);
		d.tap(240, 520); // go
		d.frames(2);
		UserData.curplaneId = 0;
		UserData.LoadSmsData();
		assertEquals(2, UserData.curplaneId);
		play(d);
	}

	@Test
	public void inGameShopOffersAreRefused() throws Exception {
		GameDriver d = menu(1);
		d.tap(136, 330);
		payActivation(d, true);
		d.tap(240, 520);
		play(d);
		GS_Game g = GS_Game.instance;
		d.tap(460, 20); // pause
		d.tap(240, 550); // buy bombs
		assertTrue(g.state == 4 && g.bombSprite.getVisible());
		d.tap(240, 490);
		assertEquals(3, g.state); // "购买失败", back to the pause menu
		assertEquals(1, g.bombNum);
		d.tap(240, 400);
		d.frames(10);
		d.tap(240, 250); // resume
		d.tap(450, 785); // the one shield
		d.frames(200);
		d.tap(450, 785); // none left: the shield offer
		assertTrue(g.state == 4 && g.transSprite.getVisible());
		d.tap(412, 266); // ✕
		assertEquals(0, g.state);
		assertNull(top());
	}
}
