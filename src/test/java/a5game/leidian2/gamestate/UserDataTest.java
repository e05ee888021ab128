/*
 * Checks that each save path stores its own fields and that they load back after a relaunch.
 * saveSmsData stores the purchase, plane, gold and login fields, and saveGameData stores stage
 * progress, scores, achievements and settings. Every field is cleared in memory after its save, so
 * a passing assert can only mean the value came back from storage. restart() then stands in for a
 * relaunch before both stores are loaded.
 */
package a5game.leidian2.gamestate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import a5game.common.XTool;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDataTest {

	/**
	 * Builds a fresh Robolectric activity and hands it to XTool.init, so later loads go through a
	 * newly initialised XTool as on a new launch.
	 */
	static void restart() {
		XTool.init(Robolectric.buildActivity(Activity.class).setup().get(), null);
	}

	@Test
	public void eachPathSavesItsFieldsAndTheyComeBack() {
		restart();
		// a purchase or login reward saves only the sms store
		UserData.bBuyMust = true;
		UserData.bBuyRevive = true;
		UserData.bBuyRobot = true;
		UserData.curplaneId = 3;
		UserData.gameGold = 1234;
		UserData.gameGoldTotal = 99999;
		UserData.bombNum = 4;
		UserData.transNum = 5;
		UserData.planeHp = 6;
		UserData.planeLevel = 5;
		UserData.ballisticLevel = 2;
		UserData.loginIndex = 7;
		// 1700000000123 is far above Integer.MAX_VALUE (2147483647), so this field only comes back
		// intact if it is stored as a long.
		UserData.loginTime = 1700000000123L;
		UserData.saveSmsData();
		// changes not saved again: the game store must not hold these
		UserData.bBuyMust = UserData.bBuyRevive = UserData.bBuyRobot = false;
		UserData.curplaneId = UserData.gameGold = UserData.gameGoldTotal = UserData.bombNum = 0;
		UserData.transNum = UserData.planeHp = UserData.planeLevel = UserData.ballisticLevel = 0;
		UserData.loginIndex = 0;
		UserData.loginTime = 0;
		// the end of a stage saves both stores; these live in the game one
		UserData.stageNext = 15;
		UserData.arcadeStageID = 2;
		UserData.stageClearCount = 1;
		// Writing to the last slot of each array (bossModeClass has 12, useBombCounts 4,
		// achievements 30) checks that the whole array is stored, not just a prefix.
		UserData.bossModeClass[11] = 3;
		UserData.endlessTopScore = 4321;
		// Non-ASCII characters check that the stored name round-trips multi-byte text.
		UserData.endlsUserName = "雷电";
		UserData.useBombCounts[3] = 9;
		UserData.achievements[29] = true;
		// 0 differs from the 1 written back below, so the assert can tell a loaded value from the
		// in-memory one.
		UserData.soundOn = 0;
		UserData.bBossModeShown = true;
		UserData.saveGameData();

		UserData.stageNext = UserData.arcadeStageID = UserData.stageClearCount = 0;
		UserData.bossModeClass = new int[12];
		UserData.endlessTopScore = 0;
		UserData.endlsUserName = "";
		UserData.useBombCounts = new int[4];
		UserData.achievements = new boolean[30];
		UserData.soundOn = 1;
		UserData.bBossModeShown = false;

		restart();
		// The game store is loaded first and the sms store after it, so any field both hold ends
		// up with the sms value.
		UserData.LoadGameData();
		UserData.LoadSmsData();
		assertTrue(UserData.bBuyMust && UserData.bBuyRevive && UserData.bBuyRobot);
		assertArrayEquals(new int[] { 3, 1234, 99999, 4, 5, 6, 5, 2, 7 },
				new int[] { UserData.curplaneId, UserData.gameGold, UserData.gameGoldTotal,
						UserData.bombNum, UserData.transNum, UserData.planeHp, UserData.planeLevel,
						UserData.ballisticLevel, UserData.loginIndex });
		assertEquals(1700000000123L, UserData.loginTime);
		assertArrayEquals(new int[] { 15, 2, 1, 3, 4321, 9, 0 },
				new int[] { UserData.stageNext, UserData.arcadeStageID, UserData.stageClearCount,
						UserData.bossModeClass[11], UserData.endlessTopScore,
						UserData.useBombCounts[3], UserData.soundOn });
		assertEquals("雷电", UserData.endlsUserName);
		// Index 0 was never set, so this also checks that loading does not mark every achievement
		// earned.
		assertTrue(UserData.achievements[29] && !UserData.achievements[0]);
		assertTrue(UserData.bBossModeShown);
	}
}
