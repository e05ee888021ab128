package a5game.leidian2.gamestate;

/**
 * The player's saved data: progress and mode, plane and stock, score and crystals, purchases and
 * flags. Purchases and stock live in the sms store (LoadSmsData/saveSmsData), progress in the
 * game store (LoadGameData/saveGameData); both are SharedPreferences.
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

	public static void LoadGameData() {
	}

	public static void saveGameData() {
	}

	public static void LoadSmsData() {
	}

	public static void saveSmsData() {
	}
}
