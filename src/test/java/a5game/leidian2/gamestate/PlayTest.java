/*
 * Robolectric tests of play rules: dragging and field bounds, bullet damage, kills with score and
 * loot, enemy tracks, boss forms and weapon pickups. play() builds a fresh driver, enters GS_Game,
 * passes loading and empties the enemy, bullet and loot sets; tests then step cycleGame directly
 * so frame counts are exact. The fields d and g are set by play().
 */
package a5game.leidian2.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a5game.leidian2.data.EnemyData;
import a5game.leidian2.data.TrackData;
import a5game.leidian2.object.Boss;
import a5game.leidian2.object.EnemyPlane;
import a5game.leidian2.object.LootItem;
import a5game.leidian2.object.WeaponBullet;
import a5game.leidian2.updata_cu.ItemDataSet;
import a5game.leidian2.updata_cu.Leidian2Data;
import a5game.leidian2.updata_cu.Leidian2Game;
import a5game.start.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules the play rests on, driven through GS_Game's own frame (cycleGame) and touches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN, shadows = GameDriver.SurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {
	GameDriver d;
	GS_Game g;

	/** The first story stage in play, its script and fire held, the field empty, the plane ready. */
	void play() throws Exception {
		d = new GameDriver();
		d.frame();
		d.game.setGameState(new GS_Game(), Leidian2Game.SET_STATE_NEXT);
		g = GS_Game.instance;
		// Waits up to 300 frames for the loading panel (state 8, loading state 7) before its OK is
		// tapped.
		d.until(() -> g.state == 8 && g.loadingState == 7, 300);
		d.tap(240, 660);
		// Waits up to 100 more frames for play (state 0) and a ready plane.
		d.until(() -> g.state == 0 && g.plane.isReady(), 100);
		g.bDialog = true; // holds the script and the end of the stage
		g.plane.setbPauseShoot(true);
		// Emptied so the counts and hits below involve only objects the test adds.
		g.enemySet.clear();
		g.weaponBulletSet.clear();
		g.enemyBulletSet.clear();
		g.lootItemSet.clear();
	}

	void cycles(int n) {
		for (int i = 0; i < n; i++)
			g.cycleGame();
	}

	/**
	 * Only the first four values are read: a track from (x0, y0) to (x1, y1).
	 */
	static TrackData line(float... xy) {
		TrackData t = new TrackData();
		t.xs = new float[] { xy[0], xy[2] };
		t.ys = new float[] { xy[1], xy[3] };
		return t;
	}

	@Test
	public void thePlaneFollowsADragAndStaysInTheField() throws Exception {
		play();
		float x = g.plane.posX, y = g.plane.posY;
		d.drag(240, 600, 140, 500, 8);
		assertTrue(g.plane.posX < x - 50 && g.plane.posY < y - 50);
		d.drag(240, 600, -400, 700, 8);
		d.drag(240, 600, 240, -900, 8);
		// Once clamped, the body rectangle's left and top edges end exactly at 0.
		int left = g.plane.getCurFrame().bodyRect.x, top = g.plane.getCurFrame().bodyRect.y;
		assertEquals(0, g.plane.posX + left, 0.01);
		assertEquals(0, g.plane.posY + top, 0.01);
	}

	@Test
	public void aShotHurtsAnEnemyAndOneAtNoHpDiesAndDropsItsLoot() throws Exception {
		play();
		EnemyData ed = Leidian2Data.enemyDatas[0];
		EnemyPlane e = new EnemyPlane(ed);
		e.initTrack(new TrackData[] { line(0, 0, 0, 0) }, new float[] { 1 }, new float[] { 0 }, 240, 300);
		g.addEnemy(e);
		WeaponBullet b = new WeaponBullet(Leidian2Data.bulletDatas[0], g.plane, 240, 320, -90);
		// One short of the enemy's hp, the hit kills the bullet but not the enemy; b2's 1 point
		// then kills it.
		b.attack = ed.hp - 1;
		g.addWeaponBullet(b);
		cycles(1);
		assertTrue(b.isDead());
		assertFalse(e.isDead());
		WeaponBullet b2 = new WeaponBullet(Leidian2Data.bulletDatas[0], g.plane, 240, 320, -90);
		b2.attack = 1;
		g.addWeaponBullet(b2);
		int score = GS_Game.gameScore;
		cycles(1);
		assertTrue(e.isDead() && e.isHurtToDie());
		assertEquals(score + ed.score, GS_Game.gameScore);
		assertEquals(Leidian2Data.getLootData(ed.lootType).itemNum, g.lootItemSet.size());
	}

	@Test
	public void anEnemyWalksItsTracks() throws Exception {
		play();
		EnemyPlane e = new EnemyPlane(Leidian2Data.enemyDatas[0]);
		// From (240, 100) the first track adds 50 to y and the second 100 to x: y is 150 after 10
		// frames, still 150 over the 3 frames between, then x is 340 and the track is over.
		e.initTrack(new TrackData[] { line(0, 0, 0, 50), line(0, 0, 100, 0) }, new float[] { 5, 10 },
				new float[] { 3 }, 240, 100);
		g.addEnemy(e);
		cycles(10);
		assertEquals(240, e.posX, 0.01);
		assertEquals(150, e.posY, 0.01);
		cycles(3);
		assertEquals(150, e.posY, 0.01);
		assertFalse(e.isTrackOver());
		cycles(10);
		assertEquals(340, e.posX, 0.01);
		assertTrue(e.isTrackOver());
	}

	@Test
	public void aBossTakesItsNextFormWhenAFormsHpRunsOut() throws Exception {
		play();
		Boss boss = g.boss = new Boss(Leidian2Data.bossDatas[18]);
		fightable(boss);
		// Draining the first form's hp moves the boss to form 1, not damageable until fightable
		// sees it again.
		g.hurtBoss(boss.hps[0]);
		assertEquals(1, boss.getFormIndex());
		assertFalse(boss.isDamageable());
		fightable(boss);
		g.hurtBoss(boss.hps[1]);
		assertFalse(boss.isDamageable());
		// 95 frames later the last form is dead and GS_Game has dropped its boss.
		cycles(95);
		assertTrue(boss.isDead() && g.boss == null);
	}

	void fightable(Boss boss) {
		for (int i = 0; i < 300 && !boss.isDamageable(); i++)
			cycles(1);
		assertTrue(boss.isDamageable());
	}

	@Test
	public void aPickedUpWeaponUpgradeWidensTheVolley() throws Exception {
		play();
		g.plane.setbPauseShoot(false);
		assertEquals(1, volley());
		LootItem item = new LootItem(ItemDataSet.getItemData((byte) 1, 1, 0));
		// Placed on the plane, the item is picked up in the next frame.
		item.posX = g.plane.posX;
		item.posY = g.plane.posY;
		g.addLootItem(item);
		cycles(1);
		assertTrue(item.isDead());
		assertEquals(2, volley());
	}

	/** The player's bullets of one volley (5 frames). */
	int volley() {
		g.weaponBulletSet.clear();
		cycles(5);
		return g.weaponBulletSet.size();
	}
}
