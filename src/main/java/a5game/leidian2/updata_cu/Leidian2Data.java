package a5game.leidian2.updata_cu;

import a5game.leidian2.data.AchievementData;
import a5game.leidian2.data.BlastData;
import a5game.leidian2.data.BlastGroupData;
import a5game.leidian2.data.BossData;
import a5game.leidian2.data.BulletData;
import a5game.leidian2.data.EnemyData;
import a5game.leidian2.data.EnemyGroupData;
import a5game.leidian2.data.GuideData;
import a5game.leidian2.data.LootData;
import a5game.leidian2.data.MapData;
import a5game.leidian2.data.StageData;
import a5game.leidian2.data.StageInfoData;
import a5game.leidian2.data.TrackData;

/**
 * All configuration tables of the game, read once from the cfg/ files by init(), and the stage
 * scripts read on demand.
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

	public static void init() {
	}

	/** path = "stage/" + stageFile + ".xd" */
	public static StageData createStageData(String path) {
		return null;
	}

	public static LootData getLootData(int lootType) {
		return null;
	}

	public static GuideData getGuideData(int guideID) {
		return null;
	}

	public static StageInfoData getSubStageInfo(int stageMode, int stageID) {
		return null;
	}
}
