/*
 * Loads the game's data tables the way the game does and checks them. One test checks the table
 * sizes and that every cross-table index lands inside its target table. The other loads every
 * stage file the game looks up in each mode. It checks every enemy action's references and which
 * boss each story and boss-mode stage fights.
 */
package a5game.leidian2.updata_cu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import a5game.common.XTool;
import a5game.leidian2.data.BlastGroupData;
import a5game.leidian2.data.BossData;
import a5game.leidian2.data.BulletData;
import a5game.leidian2.data.EnemyAction;
import a5game.leidian2.data.EnemyData;
import a5game.leidian2.data.EnemyGroupData;
import a5game.leidian2.data.LootData;
import a5game.leidian2.data.StageInfoData;
import a5game.leidian2.ui.object.AchievementPop;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Leidian2DataTest {

	/**
	 * Runs before each test, so both tests see tables freshly loaded in this order.
	 */
	@Before
	public void load() {
		XTool.init(Robolectric.buildActivity(Activity.class).setup().get(), null);
		Utilities.init();
		ItemDataSet.loadData();
		Leidian2Data.init();
	}

	/**
	 * The failure message reads, for example, "12 of 12" for an index one past the end of a
	 * 12-entry table.
	 */
	static void assertIndex(int i, Object[] table) {
		assertTrue(i + " of " + table.length, i >= 0 && i < table.length);
	}

	/**
	 * -1 stands for no blast or no loot. The fire interval, count and speed arrays are read at the
	 * same index as bulletIDs, so they must be at least as long and every entry must be positive.
	 */
	static void assertEnemy(EnemyData e) {
		if (e.destroyBlastType != -1)
			assertIndex(e.destroyBlastType, Leidian2Data.blastGroupDatas);
		if (e.lootType != -1)
			assertIndex(e.lootType, Leidian2Data.lootDatas);
		assertEquals(e.imageStrs.length, e.whiteImageStrs.length);
		for (int i = 0; i < e.bulletIDs.length; i++) {
			assertIndex(e.bulletIDs[i], Leidian2Data.bulletDatas);
			assertTrue(e.fireIntervals[i] > 0 && e.bulletCounts[i] > 0 && e.bulletSpeeds[i] > 0);
		}
	}

	@Test
	public void tablesLoadAndEveryReferenceResolves() {
		// Exact counts, so adding or dropping a row without updating these numbers fails here.
		assertEquals(10, Leidian2Data.enemyDatas.length);
		assertEquals(36, Leidian2Data.bossDatas.length);
		assertEquals(12, Leidian2Data.bulletDatas.length);
		assertEquals(6, Leidian2Data.blastDatas.length);
		assertEquals(16, Leidian2Data.blastGroupDatas.length);
		assertEquals(4, Leidian2Data.mapDatas.length);
		assertEquals(30, Leidian2Data.achievementDatas.length);
		for (EnemyData e : Leidian2Data.enemyDatas)
			assertEnemy(e);
		for (EnemyGroupData[] g : Leidian2Data.enemyGroupDatas)
			for (EnemyGroupData row : g)
				assertIndex(row.enemyID, Leidian2Data.enemyDatas);
		for (BossData[] forms : Leidian2Data.bossDatas) {
			// the HUD has bars for two forms; only form 0's art is preloaded
			assertTrue(forms.length == 1 || forms.length == 2);
			for (BossData f : forms) {
				assertEnemy(f);
				// Every form must share form 0's amStr, since only form 0's art is preloaded.
				assertEquals(forms[0].amStr, f.amStr);
			}
		}
		for (BulletData b : Leidian2Data.bulletDatas)
			if (b.hitBlastType != -1)
				assertIndex(b.hitBlastType, Leidian2Data.blastGroupDatas);
		for (BlastGroupData[] g : Leidian2Data.blastGroupDatas)
			for (BlastGroupData row : g)
				assertIndex(row.blastID, Leidian2Data.blastDatas);
		// Every loot row must resolve to an item in ItemDataSet.
		for (LootData l : Leidian2Data.lootDatas)
			assertNotNull(ItemDataSet.getItemData(l.sortID, l.itemID, l.itemLevel));
		// the shield turns bullets into crystal 0 of level 0
		assertNotNull(ItemDataSet.getItemData((byte) 0, 0, 0));
		for (int i = 0; i < 30; i++)
			assertIndex(Leidian2Data.achievementDatas[i].type, AchievementPop.achTypeImgs);
	}

	/**
	 * Looks up the stage for a mode and id, checks its map index, and loads
	 * "stage/<stageFile>.xd". Any action that is neither an enemy nor a group is checked as a
	 * boss. An action's track, speed and interval arrays must be equal in length.
	 */
	static EnemyAction[] actions(int mode, int id) {
		StageInfoData si = Leidian2Data.getSubStageInfo(mode, id);
		assertNotNull(mode + "/" + id, si);
		assertIndex(si.mapID, Leidian2Data.mapDatas);
		EnemyAction[] eas = Leidian2Data.createStageData("stage/" + si.stageFile + ".xd").enemyActions;
		assertTrue(si.stageFile, eas.length > 0);
		for (EnemyAction ea : eas) {
			if (ea.type == EnemyAction.TYPE_ENEMY)
				assertIndex(ea.enemyID, Leidian2Data.enemyDatas);
			else if (ea.type == EnemyAction.TYPE_ENEMY_GROUP)
				assertIndex(ea.enemyID, Leidian2Data.enemyGroupDatas);
			else
				assertIndex(ea.bossID, Leidian2Data.bossDatas);
			assertEquals(ea.trackIDs.length, ea.speeds.length);
			assertEquals(ea.trackIDs.length, ea.trackIntervals.length);
			for (int t : ea.trackIDs)
				assertIndex(t, Leidian2Data.trackDatas);
			if (ea.bGuide)
				assertIndex(ea.guideID, Leidian2Data.guideDatas);
		}
		return eas;
	}

	/**
	 * Returns the boss id of the last boss action, or -1 when the stage has none.
	 */
	static int bossOf(EnemyAction[] eas) {
		int boss = -1;
		for (EnemyAction ea : eas)
			if (ea.type == EnemyAction.TYPE_BOSS)
				boss = ea.bossID;
		return boss;
	}

	@Test
	public void everyStageTheGameLooksUpLoads() {
		// story, both rounds: bonus stages 3, 7, 11 have no boss, the others fight the boss whose
		// name the loading screen shows (boss number = stage less the bonus stages before it)
		for (int id = 0; id < 30; id++) {
			// Story ids 0-29 are two rounds of 15. For example, id 24 gives s 9, s/4 is 2, so the
			// boss is (9-2)*3 = 21; id 16 gives s 1 and boss 3.
			int s = id % 15;
			int boss = bossOf(actions(0, id));
			if (s == 3 || s == 7 || s == 11)
				assertEquals(-1, boss);
			else
				assertEquals(id + "", (s - s / 4) * 3, boss);
		}
		// In boss mode, stage id n must fight boss n.
		for (int id = 0; id < 36; id++)
			assertEquals(id, bossOf(actions(1, id)));
		// endless restarts at action 163 after each loop
		assertTrue(actions(2, 0).length >= 164);
		// Mode 3 only has to load and pass the per-action checks.
		actions(3, 0);
	}
}
