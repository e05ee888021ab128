package a5game.leidian2.updata_cu;

import a5game.common.Common;
import a5game.common.XTool;
import a5game.leidian2.data.AchievementData;
import a5game.leidian2.data.BlastData;
import a5game.leidian2.data.BlastGroupData;
import a5game.leidian2.data.BossData;
import a5game.leidian2.data.BulletData;
import a5game.leidian2.data.EnemyAction;
import a5game.leidian2.data.EnemyData;
import a5game.leidian2.data.EnemyGroupData;
import a5game.leidian2.data.GuideData;
import a5game.leidian2.data.LootData;
import a5game.leidian2.data.MapData;
import a5game.leidian2.data.StageData;
import a5game.leidian2.data.StageInfoData;
import a5game.leidian2.data.TrackData;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * All configuration tables of the game, read once from the cfg/ files by init(), and the stage
 * scripts read on demand.
 * Every file: int version; UTF title; int count; count records (each class's load() gives its
 * record). Tables of rows (enemy groups, bosses, blast groups): each record is short rows, then
 * the rows. Lists are short n, then n values. Lengths are floats of the 480-wide layout and are
 * scaled by Common.imageScale as they are read.
 */
public class Leidian2Data {
	public static String versionName;
	public static int versionCode;

	public static StageInfoData[] stageInfoDatas;
	public static TrackData[] trackDatas;
	public static EnemyData[] enemyDatas;
	public static EnemyGroupData[][] enemyGroupDatas;
	public static BossData[][] bossDatas; // [boss 0..35][form]
	public static BulletData[] bulletDatas;
	public static BlastData[] blastDatas;
	public static BlastGroupData[][] blastGroupDatas; // row 15: enemy bullets cleared
	public static LootData[] lootDatas; // index = loot type
	public static GuideData[] guideDatas; // index = guide id
	public static MapData[] mapDatas;
	public static AchievementData[] achievementDatas;

	private static boolean bHasLoadData = false;
	private static int version;

	public static void init() {
		if (bHasLoadData)
			return;
		bHasLoadData = true;
		try {
			DataInputStream din = open("cfg/stageinfo.xd");
			stageInfoDatas = new StageInfoData[din.readInt()];
			for (int i = 0; i < stageInfoDatas.length; i++)
				(stageInfoDatas[i] = new StageInfoData()).load(din, version);
			din.close();

			din = open("cfg/track.xd");
			trackDatas = new TrackData[din.readInt()];
			for (int i = 0; i < trackDatas.length; i++)
				(trackDatas[i] = new TrackData()).load(din, version);
			din.close();

			din = open("cfg/enemy.xd");
			enemyDatas = new EnemyData[din.readInt()];
			for (int i = 0; i < enemyDatas.length; i++)
				(enemyDatas[i] = new EnemyData()).load(din, version);
			din.close();

			din = open("cfg/enemygroup.xd");
			enemyGroupDatas = new EnemyGroupData[din.readInt()][];
			for (int i = 0; i < enemyGroupDatas.length; i++) {
				enemyGroupDatas[i] = new EnemyGroupData[din.readShort()];
				for (int j = 0; j < enemyGroupDatas[i].length; j++)
					(enemyGroupDatas[i][j] = new EnemyGroupData()).load(din, version);
			}
			din.close();

			din = open("cfg/boss.xd");
			bossDatas = new BossData[din.readInt()][];
			for (int i = 0; i < bossDatas.length; i++) {
				bossDatas[i] = new BossData[din.readShort()];
				for (int j = 0; j < bossDatas[i].length; j++)
					(bossDatas[i][j] = new BossData()).load(din, version);
			}
			din.close();

			din = open("cfg/bullet.xd");
			bulletDatas = new BulletData[din.readInt()];
			for (int i = 0; i < bulletDatas.length; i++)
				(bulletDatas[i] = new BulletData()).load(din, version);
			din.close();

			din = open("cfg/blast.xd");
			blastDatas = new BlastData[din.readInt()];
			for (int i = 0; i < blastDatas.length; i++)
				(blastDatas[i] = new BlastData()).load(din, version);
			din.close();

			din = open("cfg/blastgroup.xd");
			blastGroupDatas = new BlastGroupData[din.readInt()][];
			for (int i = 0; i < blastGroupDatas.length; i++) {
				blastGroupDatas[i] = new BlastGroupData[din.readShort()];
				for (int j = 0; j < blastGroupDatas[i].length; j++)
					(blastGroupDatas[i][j] = new BlastGroupData()).load(din, version);
			}
			din.close();

			din = open("cfg/loot.xd");
			lootDatas = new LootData[din.readInt()];
			for (int i = 0; i < lootDatas.length; i++)
				(lootDatas[i] = new LootData()).load(din, version);
			din.close();

			din = open("cfg/guide.xd");
			guideDatas = new GuideData[din.readInt()];
			for (int i = 0; i < guideDatas.length; i++)
				(guideDatas[i] = new GuideData()).load(din, version);
			din.close();

			din = open("cfg/map.xd");
			mapDatas = new MapData[din.readInt()];
			for (int i = 0; i < mapDatas.length; i++)
				(mapDatas[i] = new MapData()).load(din, version);
			din.close();

			din = open("cfg/achievement.xd");
			achievementDatas = new AchievementData[din.readInt()];
			for (int i = 0; i < achievementDatas.length; i++)
				(achievementDatas[i] = new AchievementData()).load(din, version);
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Opens a data file and reads its version and title; the record count comes next. */
	private static DataInputStream open(String path) throws IOException {
		DataInputStream din = XTool.getXdFileDataInput(path);
		if (din == null)
			throw new IOException("missing " + path);
		version = din.readInt();
		din.readUTF();
		return din;
	}

	/** path = "stage/" + stageFile + ".xd"; the records are the EnemyActions in firing order. */
	public static StageData createStageData(String path) {
		StageData sd = new StageData();
		try {
			DataInputStream din = open(path);
			sd.enemyActions = new EnemyAction[din.readInt()];
			for (int i = 0; i < sd.enemyActions.length; i++)
				(sd.enemyActions[i] = new EnemyAction()).load(din, version);
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
			sd.enemyActions = new EnemyAction[0];
		}
		return sd;
	}

	public static LootData getLootData(int lootType) {
		return lootDatas[lootType];
	}

	public static GuideData getGuideData(int guideID) {
		return guideDatas[guideID];
	}

	/** The record of stageInfoDatas with this mode and stage id, or null. */
	public static StageInfoData getSubStageInfo(int stageMode, int stageID) {
		for (int i = 0; i < stageInfoDatas.length; i++)
			if (stageInfoDatas[i].mode == stageMode && stageInfoDatas[i].stageID == stageID)
				return stageInfoDatas[i];
		return null;
	}

	// ---- readers shared by the records' load methods

	/** A length of the 480-wide layout, in view pixels. */
	public static float readLength(DataInputStream din) throws IOException {
		return din.readFloat() * (Common.imageScale > 0 ? Common.imageScale : 1);
	}

	public static float[] readLengths(DataInputStream din) throws IOException {
		float[] a = new float[din.readShort()];
		for (int i = 0; i < a.length; i++)
			a[i] = readLength(din);
		return a;
	}

	public static float[] readFloats(DataInputStream din) throws IOException {
		float[] a = new float[din.readShort()];
		for (int i = 0; i < a.length; i++)
			a[i] = din.readFloat();
		return a;
	}

	public static int[] readShorts(DataInputStream din) throws IOException {
		int[] a = new int[din.readShort()];
		for (int i = 0; i < a.length; i++)
			a[i] = din.readShort();
		return a;
	}

	public static String[] readStrings(DataInputStream din) throws IOException {
		String[] a = new String[din.readShort()];
		for (int i = 0; i < a.length; i++)
			a[i] = din.readUTF();
		return a;
	}
}
