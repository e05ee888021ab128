package a5game.leidian2.gamestate;

import a5game.common.XTool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's saved data: progress and mode, plane and stock, score and crystals, purchases and
 * flags. Purchases, stock, levels and the login reward live in the sms store
 * (LoadSmsData/saveSmsData), since the purchase and login paths save only that one; progress,
 * records and settings in the game store (LoadGameData/saveGameData). Both are SharedPreferences;
 * arrays are kept as comma-separated numbers, the achievements as a string of 0 and 1. A value
 * missing from a store keeps the field's initial value (the first-run default). stageMode and
 * curUpdate are the current selections and are not saved.
 */
public class UserData {
	// mode and progress
	public static int stageMode; // 0 story, 1 boss, 2 endless, 3 trial
	public static int arcadeStageID; // 0..14 next story stage
	public static int stageClearCount; // 1 once the story is cleared
	public static int stageNext; // 0..15 story stages cleared
	public static int bossStageID; // 0..35 = boss * 3 + tier
	public static int[] bossModeClass = new int[12]; // best tier beaten per boss, 0..3
	// plane and stock
	public static int curplaneId; // 0..3, 3 = robot
	public static int planeHp = 3; // lives
	public static int bombNum;
	public static int transNum; // shields
	public static int planeLevel; // the six levels 0..5
	public static int wingmanLevel;
	public static int bombLevel;
	public static int transLevel;
	public static int crystalLevel;
	public static int ballisticLevel;
	public static int curUpdate; // selected upgrade slot 0..5
	// score and crystals
	public static int gameScore;
	public static int gameGold;
	public static int gameGoldTotal;
	public static int hitEnemy;
	public static int endlessTopScore;
	public static String endlsUserName = "";
	public static int[] useBombCounts = new int[4]; // bombs used per plane
	public static boolean[] achievements = new boolean[30]; // earned achievements
	// purchases and flags
	public static boolean bBuyMust; // game activated
	public static boolean bBuyRevive;
	public static boolean bBuyRobot;
	public static boolean bStrengthenTutorial;
	public static boolean bBossModeShown;
	// misc
	public static int soundOn = 1;
	public static int loginIndex; // login reward day 0..7
	public static long loginTime; // ms of the last login reward

	private static final String GAME_STORE = "leidian2_game";
	private static final String SMS_STORE = "leidian2_sms";

	private static SharedPreferences store(String name) {
		return XTool.getActivity().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static void LoadGameData() {
		SharedPreferences sp = store(GAME_STORE);
		stageNext = sp.getInt("stageNext", stageNext);
		arcadeStageID = sp.getInt("arcadeStageID", arcadeStageID);
		stageClearCount = sp.getInt("stageClearCount", stageClearCount);
		bossStageID = sp.getInt("bossStageID", bossStageID);
		readInts(sp.getString("bossModeClass", ""), bossModeClass);
		gameScore = sp.getInt("gameScore", gameScore);
		hitEnemy = sp.getInt("hitEnemy", hitEnemy);
		endlessTopScore = sp.getInt("endlessTopScore", endlessTopScore);
		endlsUserName = sp.getString("endlsUserName", endlsUserName);
		readInts(sp.getString("useBombCounts", ""), useBombCounts);
		String ach = sp.getString("achievements", "");
		for (int i = 0; i < achievements.length && i < ach.length(); i++)
			achievements[i] = ach.charAt(i) == '1';
		bStrengthenTutorial = sp.getBoolean("bStrengthenTutorial", bStrengthenTutorial);
		bBossModeShown = sp.getBoolean("bBossModeShown", bBossModeShown);
		soundOn = sp.getInt("soundOn", soundOn);
	}

	public static void saveGameData() {
		String ach = "";
		for (int i = 0; i < achievements.length; i++)
			ach += achievements[i] ? '1' : '0';
		store(GAME_STORE).edit()
				.putInt("stageNext", stageNext)
				.putInt("arcadeStageID", arcadeStageID)
				.putInt("stageClearCount", stageClearCount)
				.putInt("bossStageID", bossStageID)
				.putString("bossModeClass", joinInts(bossModeClass))
				.putInt("gameScore", gameScore)
				.putInt("hitEnemy", hitEnemy)
				.putInt("endlessTopScore", endlessTopScore)
				.putString("endlsUserName", endlsUserName)
				.putString("useBombCounts", joinInts(useBombCounts))
				.putString("achievements", ach)
				.putBoolean("bStrengthenTutorial", bStrengthenTutorial)
				.putBoolean("bBossModeShown", bBossModeShown)
				.putInt("soundOn", soundOn)
				.commit();
	}

	public static void LoadSmsData() {
		SharedPreferences sp = store(SMS_STORE);
		bBuyMust = sp.getBoolean("bBuyMust", bBuyMust);
		bBuyRevive = sp.getBoolean("bBuyRevive", bBuyRevive);
		bBuyRobot = sp.getBoolean("bBuyRobot", bBuyRobot);
		curplaneId = sp.getInt("curplaneId", curplaneId);
		gameGold = sp.getInt("gameGold", gameGold);
		gameGoldTotal = sp.getInt("gameGoldTotal", gameGoldTotal);
		bombNum = sp.getInt("bombNum", bombNum);
		transNum = sp.getInt("transNum", transNum);
		planeHp = sp.getInt("planeHp", planeHp);
		planeLevel = sp.getInt("planeLevel", planeLevel);
		wingmanLevel = sp.getInt("wingmanLevel", wingmanLevel);
		bombLevel = sp.getInt("bombLevel", bombLevel);
		transLevel = sp.getInt("transLevel", transLevel);
		crystalLevel = sp.getInt("crystalLevel", crystalLevel);
		ballisticLevel = sp.getInt("ballisticLevel", ballisticLevel);
		loginIndex = sp.getInt("loginIndex", loginIndex);
		loginTime = sp.getLong("loginTime", loginTime);
	}

	public static void saveSmsData() {
		store(SMS_STORE).edit()
				.putBoolean("bBuyMust", bBuyMust)
				.putBoolean("bBuyRevive", bBuyRevive)
				.putBoolean("bBuyRobot", bBuyRobot)
				.putInt("curplaneId", curplaneId)
				.putInt("gameGold", gameGold)
				.putInt("gameGoldTotal", gameGoldTotal)
				.putInt("bombNum", bombNum)
				.putInt("transNum", transNum)
				.putInt("planeHp", planeHp)
				.putInt("planeLevel", planeLevel)
				.putInt("wingmanLevel", wingmanLevel)
				.putInt("bombLevel", bombLevel)
				.putInt("transLevel", transLevel)
				.putInt("crystalLevel", crystalLevel)
				.putInt("ballisticLevel", ballisticLevel)
				.putInt("loginIndex", loginIndex)
				.putLong("loginTime", loginTime)
				.commit();
	}

	private static String joinInts(int[] a) {
		String s = "";
		for (int i = 0; i < a.length; i++)
			s += (i > 0 ? "," : "") + a[i];
		return s;
	}

	private static void readInts(String s, int[] a) {
		String[] parts = s.split(",");
		for (int i = 0; i < a.length && i < parts.length; i++)
			if (parts[i].length() > 0)
				a[i] = Integer.parseInt(parts[i]);
	}
}
