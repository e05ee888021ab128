/*
 * Runs one level of a vertical shooter: cycleGame advances a frame counter and calls each
 * subsystem's update in a fixed order, and drawMap paints the scrolling background. Enemies are
 * spawned by walking enemyActions by elapsed time, while boss actions wait in bossToAddSet until
 * the field is clear of enemies. Loot is scattered from enemies, the player plane or converted map
 * elements, pulled toward the plane when close, and applied on contact. The horizontal view offset
 * follows the plane and is shared by the map and background effects, and enemy and boss HP grow
 * with loopTimes.
 */
package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.MessageBoxDelegate;
import a5game.common.Rectangle;
import a5game.common.SmsSenderDelegate;
import a5game.common.XActionListener;
import a5game.common.XTool;
import a5game.common.media.XSound;
import a5game.leidian2.data.EnemyAction;
import a5game.leidian2.data.EnemyData;
import a5game.leidian2.data.EnemyGroupData;
import a5game.leidian2.data.GuideData;
import a5game.leidian2.data.LootData;
import a5game.leidian2.data.StageInfoData;
import a5game.leidian2.data.TrackData;
import a5game.leidian2.item.CrystalData;
import a5game.leidian2.item.ItemData;
import a5game.leidian2.item.UpgradeData;
import a5game.leidian2.object.BgMap;
import a5game.leidian2.object.Boss;
import a5game.leidian2.object.EnemyElement;
import a5game.leidian2.object.EnemyPlane;
import a5game.leidian2.object.Guide;
import a5game.leidian2.object.LootItem;
import a5game.leidian2.object.MapElement;
import a5game.leidian2.object.OnBgMap;
import a5game.leidian2.object.Plane;
import a5game.leidian2.updata_cu.ItemDataSet;
import a5game.leidian2.updata_cu.Leidian2Data;
import a5game.lucidanimation.AnimationDelegate;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFile;
import a5game.motion.XMotionDelegate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

public class GS_Game implements A5GameState, MessageBoxDelegate, SmsSenderDelegate,
		XActionListener, AnimationDelegate, XMotionDelegate {

	BgMap bgMap;
	Plane plane;
	XSound crystalSnd, upgradeSnd;
	Bitmap[] bgStarImgs;
	int bgStarCount;
	Vector<OnBgMap> bgStarSet = new Vector<OnBgMap>();
	int gameTime;
	EnemyData[] enemyDatas;
	EnemyAction[] enemyActions;
	StageInfoData stageInfo;
	/**
	 * Index of the next entry in enemyActions; once it reaches the array length, spawning stops
	 * for good.
	 */
	int enemyActionIndex;
	/**
	 * Frames counted since the last spawn, reset to 0 on each spawn and compared in milliseconds
	 * at 33 per frame.
	 */
	int enemyCreateTime;
	int enemyCount;
	/**
	 * Cleared every frame by cycleBoss while a boss is queued or alive, and set again at the end
	 * of cycleEnemyCreate, so the spawn timer is frozen for the whole boss fight.
	 */
	boolean bEnemyCreate;
	boolean bDialog;
	Vector<EnemyPlane> enemySet = new Vector<EnemyPlane>();
	/**
	 * Queued boss actions, taken first in, first out once enemySet is empty.
	 */
	Vector<EnemyAction> bossToAddSet = new Vector<EnemyAction>();
	Boss boss;
	boolean bBossWarning;
	/**
	 * Vertical slide of the boss HP bar, kept in 0..30 and moved 3 per frame, so it slides fully
	 * in or out over 10 frames.
	 */
	int hpDY;
	Vector<LootItem> lootItemSet = new Vector<LootItem>();
	/**
	 * Attraction radii in pixels, compared against squared distances so no square root is needed.
	 */
	int lootCrystalAttractRange;
	int lootItemAttractRange;
	float offRate;
	/**
	 * viewOffX stays within plus or minus viewOffMaxX/2, and viewOffBackupX is the value it eases
	 * back from while the plane is on standby.
	 */
	float viewOffX, viewOffY;
	float viewOffMaxX;
	float viewOffBackupX;
	AnimationFile ugAF;
	TrackData[] trackDatas;

	public int bgType, bgStarNum;
	public int bgStarTime;

	int bombNum;
	int transNum;
	boolean bShowBomb, bShowTrans;

	AnimationElement guideAE;
	boolean bSupply;

	boolean jiangliguanOver;
	int countJLtime;

	/**
	 * Value 2 turns off the supply hint in cycleSupply.
	 */
	int stageMode;

	// 轮回次数，用于叠加敌机和boss的血量倍率
	int loopTimes = 0;
	/**
	 * Added once per loop to the stage HP rate: with 0.5 and loopTimes 2, an enemy rate of 1.0
	 * becomes 2.0.
	 */
	float loopEnemyHpGrowUp = 0.5F;
	float loopBossHpGrowUp = 0.5F;

	// 生成敌机掉落物
	public void generateEnemyLoot(EnemyElement ee) {
		float posX = ee.posX;
		float posY = ee.posY;

		LootData ld = Leidian2Data.getLootData(ee.getEnemyLootType());
		ItemData itemData = ItemDataSet.getItemData(ld.sortID, ld.itemID, ld.itemLevel);
		int itemNum = ld.itemNum;

		// 如果是水晶掉落，那么数量受水晶等级影响
		if (itemData.sortID == 0) {
			// Crystal count scales with the crystal level, e.g. 4 crystals at level 5 give round(4
			// * 2) = 8, and at level 3 give round(4 * 1.6) = 6.
			itemNum = Math.round(ld.itemNum * (1 + UserData.crystalLevel / 5f));
		}

		for (int i = 0; i < itemNum; i++) {
			LootItem lootItem = new LootItem(itemData);
			
			// 散落在物体周围，超出屏幕边缘时反弹回内侧
			lootItem.posX = XTool.getNextRnd(-5, 6) * 10 + posX;
			lootItem.posY = XTool.getNextRnd(-5, 6) * 10 + posY;
			// Reflects across a 5-pixel margin: posX 2 becomes 8, and with viewWidth 480, posX 480
			// becomes 470 * 2 - 480 = 460.
			if (lootItem.posX < 5) {
				lootItem.posX = 10 - lootItem.posX;
			} else if (lootItem.posX > Common.viewWidth - 5) {
				lootItem.posX = (Common.viewWidth - 5) * 2 - lootItem.posX;
			}
			if (lootItem.posY < 5) {
				lootItem.posY = 10 - lootItem.posY;
			} else if (lootItem.posY > Common.viewHeight - 5) {
				lootItem.posY = (Common.viewHeight - 5) * 2 - lootItem.posY;
			}
			
			if (lootItem.getItemSort() == 0) {
				float v, a, degrees;
				// Boss crystals burst outward faster with no acceleration; ordinary enemy crystals
				// move slower with a small random acceleration. Both use directions in steps of 20
				// degrees.
				if (ee instanceof Boss) {
					v = XTool.getNextRnd(5, 10) * 1.0f;
					a = 0;
					degrees = XTool.getNextRnd(0, 18) * 20;
				} else {
					v = XTool.getNextRnd(2, 6) * 0.5f;
					a = XTool.getNextRnd(0, 6) * 0.01f;
					degrees = XTool.getNextRnd(0, 18) * 20;
				}
				lootItem.setMoveParam(v, a, degrees, true);
				lootItem.setOffX(viewOffMaxX / 2);
			} else {
				float v = XTool.getNextRnd(2, 6) * 1.0f;
				float degrees = XTool.getNextRnd(1, 14) * 25;
				lootItem.setMoveParam(v, 0, degrees, true);
				lootItem.setOffX(viewOffMaxX / 2);
			}
			addLootItem(lootItem);
		}
	}

	/**
	 * Scatters the plane's own loot the same way as enemy loot, except that the crystal count is
	 * not scaled by crystal level and crystals always use the fast burst; returns at once when the
	 * plane has no loot types.
	 */
	public void generatePlaneLoot() {
		int[] lootTypes = plane.getLootType();
		if (lootTypes == null) {
			return;
		}

		float posX = plane.posX;
		float posY = plane.posY;

		for (int j = 0; j < lootTypes.length; j++) {
			LootData ld = Leidian2Data.getLootData(lootTypes[j]);
			ItemData itemData = ItemDataSet.getItemData(ld.sortID, ld.itemID, ld.itemLevel);
			for (int i = 0; i < ld.itemNum; i++) {
				LootItem lootItem = new LootItem(itemData);
				// 散落在物体周围，超出屏幕边缘时反弹回内侧
				lootItem.posX = XTool.getNextRnd(-5, 6) * 10 + posX;
				lootItem.posY = XTool.getNextRnd(-5, 6) * 10 + posY;
				if (lootItem.posX < 5) {
					lootItem.posX = 10 - lootItem.posX;
				} else if (lootItem.posX > Common.viewWidth - 5) {
					lootItem.posX = (Common.viewWidth - 5) * 2 - lootItem.posX;
				}
				if (lootItem.posY < 5) {
					lootItem.posY = 10 - lootItem.posY;
				} else if (lootItem.posY > Common.viewHeight - 5) {
					lootItem.posY = (Common.viewHeight - 5) * 2 - lootItem.posY;
				}

				if (lootItem.getItemSort() == 0) {
					float v = XTool.getNextRnd(5, 10) * 1.0f;
					float a = 0;
					float degrees = XTool.getNextRnd(0, 18) * 20;
					lootItem.setMoveParam(v, a, degrees, true);
					lootItem.setOffX(viewOffMaxX / 2);
				} else {
					float v = XTool.getNextRnd(2, 6) * 1.0f;
					float degrees = XTool.getNextRnd(0, 18) * 20;
					lootItem.setMoveParam(v, 0, degrees, true);
					lootItem.setOffX(viewOffMaxX / 2);
				}
				addLootItem(lootItem);
			}
		}
	}

	// 将地图元素转换为水晶
	public void transCrystal(MapElement me) {
		// Always makes a basic crystal (sort 0, id 0, level 0) at the element's exact position,
		// moving at a fixed 90 degrees with no scatter.
		byte sort = 0;
		ItemData item = ItemDataSet.getItemData(sort, 0, 0);
		LootItem loot = new LootItem(item);
		loot.posX = me.posX;
		loot.posY = me.posY;
		float v = XTool.getNextRnd(2, 6) * 0.5f;
		float a = XTool.getNextRnd(0, 6) * 0.01f;
		float degrees = 90;
		loot.setMoveParam(v, a, degrees, true);
		loot.setOffX(viewOffMaxX / 2);
		addLootItem(loot);
	}

	private void cycleLootItem() {
		// Dead items are removed in place and i is stepped back so the next element is not
		// skipped.
		for (int i = 0; i < lootItemSet.size(); i++) {
			LootItem item = lootItemSet.elementAt(i);
			if (item.isDead()) {
				lootItemSet.removeElementAt(i);
				i--;
			} else {
				// 更新道具
				item.cycle();
				// Attraction needs the plane alive, off standby and ready, but pickup by collision
				// only needs it alive and off standby.
				if (!plane.isDead() && !plane.isStandby()) {
					if (plane.isReady()) {
						// 处于可吸附状态
						if (item.bAttractable) {
							if (item.getItemSort() == 0) {
								float dx = item.posX - plane.posX;
								float dy = item.posY - plane.posY;
								// Once bAttracted is set, the item keeps homing on the plane every
								// frame whatever the distance, with a random acceleration from 1.0
								// to 3.0 for crystals.
								if (item.bAttracted
										|| dx
												* dx
												+ dy
												* dy
												<= lootCrystalAttractRange
												* lootCrystalAttractRange) {
									item.moveTo(plane.posX, plane.posY);
									float a = XTool.getNextRnd(10, 30) / 10f;
									item.setMoveA(a);
									item.bAttracted = true;
								}
							} else {
								UpgradeData upgrade = (UpgradeData) item
										.getItemData();
								// Weapon upgrades (type 0) use the item radius; every other
								// upgrade type uses the crystal radius.
								if (upgrade.type == 0) {
									float dx = item.posX - plane.posX;
									float dy = item.posY - plane.posY;
									if (item.bAttracted
											|| dx
													* dx
													+ dy
													* dy
													<= lootItemAttractRange
													* lootItemAttractRange) {
										item.moveTo(plane.posX, plane.posY);
										float a = 3;
										item.setMoveA(a);
										item.bAttracted = true;
									}
								} else {
									float dx = item.posX - plane.posX;
									float dy = item.posY - plane.posY;
									if (item.bAttracted
											|| dx
													* dx
													+ dy
													* dy
													<= lootCrystalAttractRange
													* lootCrystalAttractRange) {
										item.moveTo(plane.posX, plane.posY);
										float a = 3;
										item.setMoveA(a);
										item.bAttracted = true;
									}
								}
							}
						}
					}
					// 判断是否与主机相交
					Rectangle itemBody = 
							item.getCurFrame().bodyRect;
					Rectangle pBody = 
							plane.getCurFrame().bodyRect;
					// Body rectangles are relative to each object's position, so both are shifted
					// by posX and posY before the overlap test.
					if (XTool.isRectIntersected(item.posX + itemBody.x,
							item.posY + itemBody.y, itemBody.width,
							itemBody.height, plane.posX + pBody.x,
							plane.posY + pBody.y, pBody.width, pBody.height)) {
						// The item is marked dead first, so it is removed on the next pass even
						// though its effect is applied now.
						item.die();
						planeGetLootItem(item);
					}
				}
			}
		}
	}

	private void planeGetLootItem(LootItem lootItem) {
		// Sort 0 adds the crystal's score as gold. Sort 1 applies an upgrade by type; any other
		// type gives no hint, and any other sort only plays the sound.
		if (lootItem.getItemSort() == 0) {
			// 获得水晶
			addGameGold(((CrystalData) lootItem.getItemData()).score);
			crystalSnd.play(2);
		} else if (lootItem.getItemSort() == 1) {
			// 获得道具
			UpgradeData upgrade = (UpgradeData) lootItem.getItemData();
			boolean bShowUpgradeHint = false;
			if (upgrade.type == 0) {
				// 武器强化
				bShowUpgradeHint = plane.upgradeWeapon(upgrade.value);
				if (bShowUpgradeHint) {
					// A successful weapon upgrade also ends any active laser.
					killLaser();
				}
			} else if (upgrade.type == 2) {
				// 回血
				bShowUpgradeHint = plane.addHp(upgrade.value);
			} else if (upgrade.type == 3) {
				// 增加炸弹
				bShowUpgradeHint = true;
				bombNum += upgrade.value;

			} else if (upgrade.type == 4) {
				// 增加变体
				bShowUpgradeHint = true;
				transNum += upgrade.value;
				if (!bShowTrans) {
					// The shield opens only if no transform is currently shown.
					plane.openShield();
				}
			}
			plane.showUpgrade(upgrade.type, bShowUpgradeHint);
			upgradeSnd.play(3);
		} else {
			upgradeSnd.play(3);
		}
	}

	/**
	 * Advances the map and background effects and recomputes the view offset. Example: with
	 * viewWidth 480 and viewOffMaxX 60, a plane at x 120 gives (240 - 120) * 60 / 480 = 15; a
	 * centred plane gives 0.
	 */
	public void cycleMap() {
		bgMap.cycle();
		if (plane.isStandby()) {
			// 飞机复活时逐渐回复视角
			viewOffX = viewOffBackupX
					* (1 - Math.min(1,
							(float) plane.getStandByCount()
									/ plane.getStandByTime()));
		} else {
			viewOffX = (Common.viewWidth / 2.0f - plane.posX) * viewOffMaxX
					/ Common.viewWidth;
		}
		if (viewOffX >= viewOffMaxX / 2) {
			viewOffX = viewOffMaxX / 2;
		}
		if (viewOffX <= -viewOffMaxX / 2) {
			viewOffX = -viewOffMaxX / 2;
		}
		viewOffY = 0;

		for (int i = 0; i < bgStarSet.size(); i++) {
			OnBgMap obm = bgStarSet.elementAt(i);
			if (obm.isDead()) {
				bgStarSet.removeElementAt(i);
				i--;
			} else {
				obm.cycle();
				// Removable effects are killed once out of view and dropped from the set on a
				// later pass.
				if (obm.isbRemovable()
						&& !obm.isInView(0, 0, Common.viewWidth,
								Common.viewHeight)) {
					obm.die();
				}
			}
		}

		// Every bgStarTime frames a new effect spawns according to bgType: 0 a mirrored pair at
		// both edges, 1 an animated element from ugAF, 2 an image at a random x, 3 a slow drifting
		// image with random speed and alpha.
		bgStarCount++;
		if (bgStarCount >= bgStarTime) {
			bgStarCount = 0;
			switch (bgType) {
			case 0:
				float xx = -viewOffMaxX / 4;
				float yy = -bgStarImgs[0].getHeight();
				float sx = 0;
				float sy = 10;
				float al = 1;
				OnBgMap obm = new OnBgMap(bgStarImgs[0], xx, yy, sx, sy, al,
						offRate / 2);
				obm.setMirror(true);
				bgStarSet.addElement(obm);
				xx = Common.viewWidth - bgStarImgs[0].getWidth() + viewOffMaxX
						/ 4;
				yy = -bgStarImgs[0].getHeight();
				sx = 0;
				sy = 10;
				al = 1;
				obm = new OnBgMap(bgStarImgs[0], xx, yy, sx, sy, al,
						offRate / 2);
				bgStarSet.addElement(obm);
				break;
			case 1:
				xx = -viewOffMaxX / 4;
				yy = -XTool.getNextFloat(bgStarImgs[0].getHeight() / 4f,
						bgStarImgs[0].getHeight() * 3f / 4f);
				sx = 0;
				sy = 10;
				al = 1;
				obm = new OnBgMap(ugAF, bgStarImgs, XTool.getNextRnd(0, 3), xx,
						yy, sx, sy, al, offRate / 2);
				bgStarSet.addElement(obm);
				break;
			case 2:
				xx = XTool.getNextFloat(0, Common.viewWidth);
				yy = XTool.getNextFloat(-bgStarImgs[0].getHeight(),
						-bgStarImgs[0].getHeight() / 2);
				sx = 0;
				sy = 10;
				al = 1;
				obm = new OnBgMap(bgStarImgs[XTool.getNextRnd(0, 2)], xx, yy,
						sx, sy, al, offRate);
				bgStarSet.add(obm);
				break;
			case 3:
				xx = XTool.getNextFloat(0, Common.viewWidth);
				yy = 0;
				sx = 0;
				sy = XTool.getNextFloat(0.2f, 0.8f);
				al = XTool.getNextFloat(0.5f, 1f);
				obm = new OnBgMap(bgStarImgs[XTool.getNextRnd(0, bgStarNum - 1)],
						xx, yy, sx, sy, al, offRate * 2);
				bgStarSet.addElement(obm);
				break;
			}
		}
	}

	private void drawMap(Canvas c, Paint p) {
		// Effects are drawn after the map so they appear over it, and nothing is drawn until bgMap
		// exists.
		if (bgMap != null) {
			bgMap.draw(c, p, viewOffX, viewOffY);

			// 绘制背景效果
			for (int i = 0; i < bgStarSet.size(); i++) {
				OnBgMap obm = bgStarSet.elementAt(i);
				obm.draw(c, p, viewOffX, viewOffY);
			}
		}
	}

	public void cycleGame() {
		gameTime++;
		cycleMap();
		// Order matters: cycleBoss runs before cycleEnemyCreate so its cleared bEnemyCreate flag
		// pauses spawning in the same frame.
		cyclePlane();
		cycleEnemy();
		cycleBoss();
		cycleEnemyCreate();
		cycleLootItem();
		cycleWeaponBulletSet();
		cycleEnemyBulletSet();
		cycleBlastSet();
		cycleBomb();
		cycleTrans();
		cycleBombWord();
		cycleBossWarning();
		cycleGuide();
		cycleGameUI();
		cycleSupply();

		// 奖励关结束后的计时器
		if (jiangliguanOver) {
			// Counts frames once the bonus stage is over; nothing here resets it.
			countJLtime++;
		}
	}

	// 炸弹用完且未在放炸弹时出现补给提示
	private void cycleSupply() {
		// Skipped in stage mode 2; otherwise the hint shows while the flag is set, no bombs remain
		// and none is being dropped, and its animation only advances while shown.
		if (stageMode != 2) {
			bSupply = UserData.bBuyMust && bombNum <= 0 && !bShowBomb;
			if (bSupply) {
				guideAE.cycle();
			}
		}
	}
	
	private void cycleGameUI() {
		// The bar slides in only while a boss exists and its warning has finished.
		if (boss != null && !bBossWarning) {
			hpDY += 3;
			if (hpDY >= 30) {
				hpDY = 30;
			}
		} else {
			hpDY -= 3;
			if (hpDY <= 0) {
				hpDY = 0;
			}
		}
	}

	// 按动作时间依次生成敌机
	private void cycleEnemyCreate() {
		if (enemyActionIndex >= enemyActions.length) {
			return;
		}

		if (bDialog) {
			return;
		}

		// The counter only advances when the flag is still set from the last frame; the flag is
		// set again at the end, so spawning resumes one frame after cycleBoss stops clearing it.
		if (bEnemyCreate) {
			enemyCreateTime++;
			int ct = enemyCreateTime * 33;
			// Action times are in seconds: an action at 2.5 s fires on frame 76, since 75 * 33 =
			// 2475 falls short and 76 * 33 = 2508 does not.
			if (ct >= enemyActions[enemyActionIndex].time * 1000) {
				addEnemy(enemyActions[enemyActionIndex]);
				if (enemyActions[enemyActionIndex].bGuide) {
					GuideData guidedata = Leidian2Data
							.getGuideData(enemyActions[enemyActionIndex].guideID);
					Guide guide = new Guide(guidedata);
					addGuide(guide);
				}
				enemyActionIndex++;
				enemyCreateTime = 0;
			}
		}
		bEnemyCreate = true;
	}

	private void addEnemy(EnemyAction ea) {
		// Boss actions are only queued here; cycleBoss creates the boss later.
		if (ea.type == EnemyAction.TYPE_BOSS) {
			bossToAddSet.addElement(ea);
		} else if (ea.type == EnemyAction.TYPE_ENEMY_GROUP) {
			EnemyGroupData[] egds = Leidian2Data.enemyGroupDatas[ea.enemyID];

			TrackData[] tracks = new TrackData[ea.trackIDs.length];
			for (int i = 0; i < ea.trackIDs.length; i++) {
				tracks[i] = trackDatas[ea.trackIDs[i]];
			}
			// 初始位

			int startPosX, startPosY;
			// startPosX in the action is relative to the screen centre.
			startPosX = ea.startPosX + Common.viewWidth / 2;
			startPosY = ea.startPosY;

			// 初始化间隔
			float time = 0;
			// Members are laid out in a line and released in turn: a group of 3 with posDX 40 and
			// time 10 starts at x offsets 0, 40 and 80 with standby times 0, 10 and 20; offsets
			// and time carry on into the next group.
			for (int i = 0; i < egds.length; i++) {
				for (int j = 0; j < egds[i].num; j++) {
					EnemyPlane e = new EnemyPlane(enemyDatas[egds[i].enemyID]);
					e.initHpRate(stageInfo.enemyHpRate
							+ loopTimes * loopEnemyHpGrowUp);
					e.initTrack(tracks, ea.speeds, ea.trackIntervals, startPosX,
							startPosY);
					e.setbStandby(true);
					e.setStandByTime(time);
					e.setId(enemyCount);
					e.setPauseEnemyCreate(ea.bPauseEnemyCreate);
					addEnemy(e);

					startPosX += egds[i].posDX;
					startPosY += egds[i].posDY;

					time += egds[i].time;
				}
			}
		} else if (ea.type == EnemyAction.TYPE_ENEMY) {

			TrackData[] tracks = new TrackData[ea.trackIDs.length];
			for (int i = 0; i < ea.trackIDs.length; i++) {
				tracks[i] = trackDatas[ea.trackIDs[i]];
			}

			EnemyPlane e = new EnemyPlane(enemyDatas[ea.enemyID]);
			e.initHpRate(stageInfo.enemyHpRate + loopTimes
					* loopEnemyHpGrowUp);
			if (ea.bSetStartPos) {
				e.initTrack(tracks, ea.speeds, ea.trackIntervals,
						ea.startPosX + Common.viewWidth / 2, ea.startPosY);
			} else {
				e.initTrack(tracks, ea.speeds, ea.trackIntervals);
			}
			e.setId(enemyCount);
			e.setPauseEnemyCreate(ea.bPauseEnemyCreate);
			addEnemy(e);
		}
	}

	/**
	 * A queued boss appears only once every enemy is gone, then triggers the warning. During the
	 * warning the boss is not updated, and afterwards shooting resumes once no bomb is showing and
	 * the boss can take damage.
	 */
	private void cycleBoss() {
		if (boss == null) {
			if (!bossToAddSet.isEmpty()) {
				bEnemyCreate = false;
				if (enemySet.isEmpty()) {
					EnemyAction ea = bossToAddSet.firstElement();
					boss = new Boss(Leidian2Data.bossDatas[ea.bossID]);
					boss.initHpRate(stageInfo.bossHpRate
							+ loopTimes * loopBossHpGrowUp);
					bossToAddSet.removeElementAt(0);

					showBossWarning();
				}
			}
		} else {
			bEnemyCreate = false;

			if (!bBossWarning) {
				boss.cycle();
				if (!bShowBomb && boss.isDamageable()) {
					plane.setbPauseShoot(false);
				}
				cycleBossBlast();
			}
		}
	}

}
