package a5game.leidian2.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a5game.leidian2.object.LootItem;
import a5game.leidian2.updata_cu.Utilities;
import a5game.lib.userrecord.A5UserRecord;
import a5game.lib.userrecord.UserRecordFee;
import a5game.start.GameDriver;

import com.a5game.lib.A5Lib;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs 3 to 6 in story mode: start a stage, play it, win it, lose it, through the real activity;
 * and the activation (job 10) that stage 1 offers while it loads. Buttons are tapped where the
 * screenshots show them (480x800).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN, shadows = GameDriver.SurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryStageTest {

	/** ModesTest.menu, story stage stageNext next. */
	static GameDriver menu(int stageNext) throws Exception {
		GameDriver d = ModesTest.menu(stageNext);
		UserData.arcadeStageID = stageNext;
		return d;
	}

	static GS_Game game() {
		return GS_Game.instance;
	}

	/** The loading panel's OK, once it shows; then the stage plays. */
	static void play(GameDriver d) {
		d.until(() -> game() != null && game().state == 8 && game().loadingState == 7, 300);
		d.tap(240, 660);
		d.until(() -> game().state == 0, 60);
	}

	/**
	 * Story stage n for an activated player: Start offers the activation, paid here through its
	 * three pages; the plane picker comes next, and its Go starts the stage.
	 */
	static GameDriver playActivated(GameDriver d, int lives) throws Exception {
		int n = UserData.arcadeStageID;
		UserData.planeHp = lives;
		d.tap(136, 330);
		ModesTest.payActivation(d, true);
		assertTrue(d.state() instanceof GS_Peek);
		d.tap(240, 512);
		play(d);
		assertEquals(n, game().stageID);
		return d;
	}

	/** The first start shows the opening picture, then stage 0, played by dragging and picking up. */
	@Test
	public void theFirstStartShowsTheOpeningPictureThenStageZeroIsPlayed() throws Exception {
		GameDriver d = menu(0);
		UserData.planeHp = 1;
		UserData.stageMode = 2;// the opening picture sets the story mode
		d.tap(136, 330);
		assertTrue(d.state() instanceof GS_StartCG1);
		d.tap(240, 400);
		d.until(() -> d.state() instanceof GS_Game, 60);
		// the shutters close over the stage's boss and text, then its OK starts play
		assertEquals(8, game().state);
		play(d);
		assertEquals(0, game().stageID);
		assertEquals(0, UserData.stageMode);
		GS_Game g = game();
		d.until(() -> g.plane.posY < 700, 60);// the plane flies in
		d.until(() -> g.bDialog, 90);// the hint: drag to move, fire is automatic
		d.frames(30);
		float x = g.plane.posX, y = g.plane.posY;
		d.drag(240, 600, 180, 560, 8);
		assertTrue(g.plane.posX < x - 30);
		assertTrue(g.plane.posY < y - 20);

		// the shots bring enemies down, and their crystals fly to the plane
		d.until(() -> GS_Game.gameScore > 0 && g.gameGold > 0, 200);
		// one life: the first hit kills, and without the activation the plane is simply reborn
		d.until(() -> g.plane.posY > 800, 600);
		assertEquals(0, g.state);
		assertEquals(1, g.plane.getHp());

		// the guide waits for the weapon upgrade to drop, then pulls it to the plane
		d.until(() -> g.bDialog && !g.lootItemSet.isEmpty() && upgrade(g) != null, 600);
		LootItem up = upgrade(g);
		assertTrue(up.bAttracted);
		d.until(() -> !g.lootItemSet.contains(up), 60);
	}

	static LootItem upgrade(GS_Game g) {
		for (LootItem li : g.lootItemSet)
			if (li.getItemSort() == 1)
				return li;
		return null;
	}

	/**
	 * The whole of stage 0: the score is uploaded, the result counts up, the card is drawn, the
	 * robot plane shows once (its offer refused, then paid), the upgrade tutorial leads to GS_Update, and
	 * Next to the plane picker. Stage 1 then asks for the activation while it loads: refused by the billing
	 * stand-in, back to the main menu; paid, it is reported and stage 1 plays.
	 */
	@Test
	public void winningStageZeroLeadsThroughTheResultToStageOnesActivation() throws Exception {
		GameDriver d = menu(0);
		d.tap(136, 330);
		d.tap(240, 400);
		play(d);
		GS_Game g = game();
		d.until(() -> g.state == 1, 2400);// the field is clear: the plane flies off
		d.until(() -> !Utilities.isMessageClosed(), 120);// upload the score?
		assertTrue(UserData.achievements[0]);// the first clear
		d.tap(145, 470);// yes
		assertEquals(GS_Game.gameScore, A5Lib.A5Community.lastScore.score);
		d.until(() -> g.state == 9 && g.resultState == 5, 200);
		assertEquals(GS_Game.gameScore, UserData.gameScore);
		int prizes = UserData.gameGold + UserData.bombNum + UserData.transNum + UserData.planeHp;
		d.tap(240, 660);// the lottery card
		d.until(() -> d.state() instanceof GS_Robot, 120);
		assertTrue(UserData.gameGold + UserData.bombNum + UserData.transNum + UserData.planeHp > prizes);
		GS_Robot robot = (GS_Robot) d.state();
		d.tap(240, 629);// buy
		PurchasesTest.refused(d, BuyRobotMessageBox.class, 240, 614);
		assertFalse(UserData.bBuyRobot);
		A5Lib.A5Pay.payResult = 1;// paid the second time
		d.tap(240, 629);
		d.tap(240, 614);
		A5Lib.A5Pay.payResult = 0;
		// on the way back to the held GS_Game, which ends the transition itself
		assertNull(d.state());
		assertSame(robot, d.game.getPreGameState());
		UserData.bBuyRobot = false;
		UserData.curplaneId = 0;
		UserData.LoadSmsData();
		assertTrue(UserData.bBuyRobot);
		assertEquals(3, UserData.curplaneId);
		d.tap(240, 400);// "购买成功"
		d.until(() -> d.state() == g && !Utilities.isMessageClosed(), 60);// upgrades unlocked
		d.tap(240, 300);
		d.tap(300, 660);// Next waits for the tutorial's Upgrade
		d.frames(20);
		assertSame(g, d.state());
		d.tap(160, 660);
		d.until(() -> d.state() instanceof GS_Update, 60);
		d.key(android.view.KeyEvent.KEYCODE_BACK);
		d.until(() -> d.state() == g, 60);
		d.tap(300, 660);
		d.until(() -> d.state() instanceof GS_Peek, 60);
		assertNull(d.game.getPreGameState());// the result is ended, not held
		assertEquals(3, UserData.curplaneId);
		UserData.stageNext = UserData.arcadeStageID = 0;
		UserData.achievements[0] = false;
		UserData.LoadGameData();
		assertEquals(1, UserData.stageNext);
		assertEquals(1, UserData.arcadeStageID);
		assertTrue(UserData.achievements[0]);

		d.tap(240, 512);
		d.until(() -> game() != null && game().loadingState == 6, 120);
		d.tap(240, 660);
		assertFalse(UserData.bBuyMust);
		d.until(() -> d.state() instanceof GS_Cover, 60);
		assertTrue(A5UserRecord.reports.isEmpty());

		// Only the way on from stage 0's result leads to this offer. Rather than win stage 0 again,
		// the save forgets the clear (stage 1 stays next): Start takes the first-start path to it.
		UserData.stageNext = 0;
		assertFalse(Utilities.isMessageClosed());// "购买失败"
		d.tap(240, 400);
		d.frames(10);
		d.tap(136, 330);
		d.tap(240, 400);
		d.until(() -> d.state() instanceof GS_Game && game().loadingState == 6, 300);
		A5Lib.A5Pay.payResult = 1;
		d.tap(240, 660);
		UserRecordFee fee = A5UserRecord.reports.lastElement();
		assertEquals(1, A5UserRecord.reports.size());
		assertTrue(fee.bActivate && fee.bSuccess);
		assertEquals(0, fee.feeID);
		UserData.bBuyMust = false;
		UserData.LoadSmsData();
		assertTrue(UserData.bBuyMust);
		d.tap(240, 400);
		d.until(() -> game().state == 0, 300);
		assertFalse(((Vector<?>) GameDriver.get(Utilities.class, null, "achPops")).isEmpty());// "start stage 1"
		assertTrue(UserData.achievements[1]);
	}

	/** Stage 14, the last: its clear shows the ending picture, then the main menu. */
	@Test
	public void clearingTheLastStageShowsTheEnding() throws Exception {
		GameDriver d = menu(14);
		UserData.planeLevel = UserData.wingmanLevel = 5;// strong enough for a short test
		playActivated(d, 9);
		GS_Game g = game();
		// no shields left when the boss comes: their offer pauses play; its X declines
		d.until(() -> g.state == 4, 1200);
		d.tap(410, 268);
		assertEquals(0, g.state);
		d.until(() -> g.state == 1 && !Utilities.isMessageClosed(), 1200);
		d.tap(335, 470);
		d.until(() -> d.state() instanceof GS_CG3, 90);
		UserData.stageClearCount = UserData.arcadeStageID = 5;
		UserData.LoadGameData();
		assertEquals(1, UserData.stageClearCount);
		assertEquals(0, UserData.arcadeStageID);
		d.tap(240, 400);
		assertTrue(d.state() instanceof GS_Cover);
		assertNull(ModesTest.top());
	}

	/**
	 * An activated player who dies is offered a revive. The stand-in refuses it: the stage ends.
	 * In the next try the revive is paid: three lives, and the plane flies again.
	 */
	@Test
	public void aRefusedReviveEndsTheStageAndAPaidOneGivesThreeLives() throws Exception {
		GameDriver d = playActivated(menu(4), 1);
		A5Lib.A5Pay.payResult = 0;
		GS_Game g = game();
		d.until(() -> g.state == 4, 600);
		assertTrue(g.reviveSprite.getVisible());
		d.tap(240, 490);
		d.until(() -> d.state() instanceof GS_Cover, 90);
		assertFalse(UserData.bBuyRevive);

		UserData.planeHp = 1;
		A5Lib.A5Pay.payResult = 1;
		assertFalse(Utilities.isMessageClosed());// "购买失败"
		d.tap(240, 400);
		d.frames(10);
		d.tap(136, 330);
		d.tap(240, 512);
		play(d);
		GS_Game g2 = game();
		assertEquals(4, g2.stageID);
		d.until(() -> g2.state == 4, 600);
		d.tap(240, 490);
		assertEquals(1, A5UserRecord.reports.size());
		d.tap(240, 200);// "bought"
		d.until(() -> !g2.plane.isDead(), 30);
		assertEquals(0, g2.state);
		assertEquals(3, g2.plane.getHp());
	}
}
