/*
 * Runs one play session as a game-state object. The constructor registers it as the shared
 * instance and starts it in the loading state. init then prepares data, looks up the current
 * sub-stage, builds the stage and loads game, loading-screen and media resources before setting
 * the loading screen's phase. Groups of integer constants number the separate state machines for
 * top-level play, the loading screen, its animation and the result screen. The many fields hold
 * the sprites, buttons, sounds and object lists those states work with.
 */
package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.MessageBoxDelegate;
import a5game.common.SmsSenderDelegate;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XTool;
import a5game.common.media.XSound;
import a5game.leidian2.data.BlastData;
import a5game.leidian2.data.EnemyAction;
import a5game.leidian2.data.EnemyData;
import a5game.leidian2.data.StageData;
import a5game.leidian2.data.StageInfoData;
import a5game.leidian2.data.TrackData;
import a5game.leidian2.object.BgMap;
import a5game.leidian2.object.Blast;
import a5game.leidian2.object.Boss;
import a5game.leidian2.object.EnemyBullet;
import a5game.leidian2.object.EnemyPlane;
import a5game.leidian2.object.Guide;
import a5game.leidian2.object.LootItem;
import a5game.leidian2.object.OnBgMap;
import a5game.leidian2.object.Plane;
import a5game.leidian2.object.WeaponBullet;
import a5game.leidian2.rankinglist.UserRankings;
import a5game.leidian2.ui.object.LotteryAnimation;
import a5game.leidian2.updata_cu.Leidian2Data;
import a5game.lucidanimation.AnimationDelegate;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFile;
import a5game.motion.XAnimationSprite;
import a5game.motion.XBitmapLabel;
import a5game.motion.XLabel;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMoveTo;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import com.a5game.lib.pay.A5PayInfo;

import java.util.Vector;

/**
 * Implements six callback interfaces, so one object receives the game-state calls along with the
 * message-box, SMS, action, animation and motion callbacks, and all of them read and change the
 * same fields.
 */
public class GS_Game implements A5GameState, MessageBoxDelegate,SmsSenderDelegate, XActionListener,
AnimationDelegate,XMotionDelegate {

	/**
	 * Background kind codes 0 to 3, all distinct, so one int can select exactly one kind.
	 */
	public static final int BG_BASE = 0;
	public static final int BG_WOOD = 1;
	public static final int BG_SEA = 2;
	public static final int BG_STAR = 3;


	/**
	 * Loading-screen phase codes that skip 3, which LOADING_ANIMATION takes below, so together
	 * they cover every value from 0 to 7 once.
	 */
	public static final int LOADING_CLOSE = 0;
	public static final int LOADING_SHOW_BOSS = 1;
	public static final int LOADING_LOADRES = 2;
	public static final int LOADING_PLAY = 4;
	public static final int LOADING_RESULT = 5;
	public static final int LOADING_BUYMUST = 6;
	public static final int LOADING_BTN = 7;

	public static final int LOADING_ANIMATION = 3;
	/**
	 * Animation sub-steps 0 to 9 reuse numbers the loading phases already use, for example
	 * LOADING_ANIMATION_UP_ACT and LOADING_LOADRES are both 2, so they must live in a different
	 * variable from the phase and never be compared against phase codes.
	 */
	public static final int LOADING_ANIMATION_UP_STOP = 0;
	public static final int LOADING_ANIMATION_DOWN_STOP = 1;
	public static final int LOADING_ANIMATION_UP_ACT = 2;
	public static final int LOADING_ANIMATION_DOWN_ACT = 3;
	public static final int LOADING_ANIMATION_WORD_STOP = 4;
	public static final int LOADING_ANIMATION_WORD_ACT = 5;
	public static final int LOADING_ANIMATION_BOSS_UP = 6;
	public static final int LOADING_ANIMATION_BOSS_DOWN = 7;
	public static final int LOADING_ANIMATION_RESULT_UP = 8;
	public static final int LOADING_ANIMATION_RESULT_DOWN = 9;
	
	/**
	 * Result-screen codes 0 to 9, all distinct, with RESULT_CLOSE as 0.
	 */
	public static final int RESULT_CLOSE = 0;
	public static final int RESULT_SHOW = 1;
	public static final int RESULT_COUNT0 = 2;
	public static final int RESULT_COUNT1 = 3;
	public static final int RESULT_COUNT2 = 4;
	public static final int RESULT_LOTTERY = 5;
	public static final int RESULT_OPEN = 6;
	public static final int RESULT_PRE_RECLOSE = 7;
	public static final int RESULT_RECLOSE = 8;
	public static final int RESULT_STRENGTHENTUTORIAL = 9;

	/**
	 * Top-level state codes 0 to 10 for the state field; the constructor starts state at
	 * ST_LOADING (8), so a new session enters loading before any other state.
	 */
	public static final int ST_GAME = 0;
	public static final int ST_GAME_OVER_WIN = 1;
	public static final int ST_GAME_OVER_LOSE = 2;
	public static final int ST_PAUSE = 3;
	public static final int ST_SHOP = 4;
	public static final int ST_GUIDE = 5;
	public static final int ST_BEAN = 6;
	public static final int ST_TRANS = 7;
	public static final int ST_LOADING = 8;
	public static final int ST_RESULT = 9;
	public static final int ST_ENDLESS_OVER = 10;

	/**
	 * Tag codes 100, 200, 300 and 999 are distinct from each other and lie above every state code
	 * here.
	 */
	public static final int TAG_YD_UPDATE = 100;
	public static final int TAG_YD_BACKCOVER = 200;
	public static final int TAG_QQ_BUYCONFIRM = 300;
	public static final int TAG_FINISH = 999;

	public static final int CM_SCORE_ID = 11527;

	/**
	 * Parallel to FEE_PRICES: entry i here labels the price at entry i there, so both arrays must
	 * keep the same order and the same length of 12 whenever either one is edited.
	 */
	public static final String[] FEE_NAMES = {
		"游戏激活","复活","必杀购买","护盾购买","水晶购买","机甲战神","强化满级1","强化满级2","强化满级3","强化满级4","强化满级5","强化满级6"
	};
	/**
	 * Entry 0 is 400 and entries 1 to 11 are 200 each, matching the labels in FEE_NAMES by
	 * position.
	 */
	public static final int[] FEE_PRICES = {
		400,  200,  200,  200,  200 ,  200 , 200, 200, 200,  200,200,200};

	boolean bLoadingBuyMust;
	float beanAlpha;
	float viewOffMaxX;
	float viewOffBackupX;
	float viewOffX;
	float viewOffY;
	/**
	 * Static, so the flag is shared by every GS_Game object and keeps its value from one session
	 * to the next; it is false when the class first loads.
	 */
	static boolean bChallenge = false;
	int stateTime;
	int gameLossState;
	int transTime;
	int transCount;
	int loadingStep;
	int pausePreState;
	int gameOverTime;
	int soundXcount;

	int countTime;
	int countJLtime;
	int transPreState;
	int beanPreState;
	int loadingState;
	boolean bGameSuccess;
	private float transX;
	private float transY;
	int resultState;
	int resultTime;
	int resultCount;

	int hitEnemy;
	BgMap bgMap;
	TrackData[] trackDatas;
	BlastData[] blastDatas;
	EnemyData[] enemyDatas;
	EnemyAction[] enemyActions;
	int gameTime;

	int enemyCreateTime;
	int enemyActionIndex;
	int enemyCount;
	Boss boss;
	int bossBlastStep;
	int bossBlastTime;

	int guideID;
	int guidePreState;
	Bitmap[] guideImgs;
	XSprite guideSprite;

	boolean bSkipBtn;
	/**
	 * Byte codes for gameResult: 0 for a lost run and 1 for a won one.
	 */
	public final static byte GAME_LOSE = 0;
	public final static byte GAME_WIN = 1;
	byte gameResult;
	byte gameStar;

	float planeMoveRate;

	/**
	 * Starts at zero for each new GS_Game object, unlike the static gameScore.
	 */
	public int killEnemyCount = 0;
	int deadTimes = 0;
	int loopTimes = 0;
	public int bgStarTotal;
	Bitmap[] bgStarImgs;



	public int bgStarNum;
	int bgStarCount;
	public int bgStarTime;
	public int bgType;
	/**
	 * Created together with the object, so this list is non-null from construction on and can be
	 * iterated before init runs.
	 */
	Vector<OnBgMap> bgStarSet = new Vector<OnBgMap>();

	int stageID;
	StageInfoData stageInfo;
	StageData stageData;
	int stageMode;
	int state;
	boolean bBossWarning;
	int bossWarningCount;
	Bitmap bossWarningBgImg;
	Bitmap bossWarningImg;
	Bitmap bossDangerImg;
	int bossWarningStep;
	boolean bBossBlast;

	/**
	 * Like bgStarSet, these lists are created with the object and start empty rather than null.
	 */
	Vector<EnemyPlane> enemySet = new Vector<EnemyPlane>();
	Vector<EnemyAction> bossToAddSet = new Vector<EnemyAction>();

	Vector<WeaponBullet> weaponBulletSet = new Vector<WeaponBullet>();
	Vector<EnemyBullet> enemyBulletSet = new Vector<EnemyBullet>();
	Vector<Blast> blastSet = new Vector<Blast>();
	Vector<LootItem> lootItemSet = new Vector<LootItem>();
	Vector<Guide> guideSet = new Vector<Guide>();



	boolean bTransActive;
	int doIndex;


	Plane plane;
	boolean bDialog;
	int bombNum;

	XButton dialogBtn;
	XLabel dialogLabel;
	XSprite dialogSprite;
	AnimationFile ugAF;
	XButton strengthenBtn;
	AnimationFile guideAF;
	AnimationElement bombWordAE;
	float bombWordX;
	float bombWordY;
	AnimationElement transAE;
	int transInitNum;
	int transNum;

	boolean bEnemyCreate;
	boolean bEnemyLeave;
	// 机甲UI
	Bitmap uiPlaneImg;
	Bitmap uiPauseImg;
	Bitmap uiSupplyImg;
	XSprite LoadingDownSprite;

	XSprite dialogSkipSprite;

	Bitmap[] bossHpImg;
	Bitmap bossHpBgImg;


	int hpDY;
	XSound bossWarningSnd;
	AnimationElement beanAE;

	/**
	 * Both growth values start at 0.5, one for ordinary enemies and one for the boss, so each can
	 * be changed without touching the other.
	 */
	float loopEnemyHpGrowUp =0.5f;
	float loopBossHpGrowUp =0.5f;


	XButton pauseBtn;
	XButton nextBtn;
	XButton backRoomBtn;
	XButton resumeBtn;

	/**
	 * Shop entry codes 0 to 2, all distinct.
	 */
	public static final int SHOP_REVIVE = 0;
	public static final int SHOP_BOMB = 1;
	public static final int SHOP_TRANS = 2;
	XButton returnBtn;
	XButton strengthenTutorialBtn;
	XButton bombBtn;
	XButton buyBombBtn;
	XButton transBtn;
	XButton lotteryBtn;
	XButton loadingNextBtn;
	XButton okBtn;
	XButton soundOnBtn;
	XButton soundOffBtn;

	boolean bStageClear;
	int shopPreState;
	boolean bPauseGame;
	boolean bShowBomb;
	boolean bShowBombWord;


	int shopIndex;

	XSound bombSnd;
	XSprite bombSprite;

	int bombCount;
	XSound transSnd;
	XSound upgradeSnd; //战机升级

	XSprite transSprite;
	int shopCount;



	A5PayInfo a5payinfo;

	boolean isNewTopScore = false;

	UserRankings ur;
	XSprite rkBG;
	Bitmap rankingsBG;
	Vector<XAnimationSprite> uiAnimationSet = new Vector<XAnimationSprite>();
	Vector<XAnimationSprite> loadingAnimationSet = new Vector<XAnimationSprite>();
	XSprite loadingSprite;
	XAnimationSprite loadingUpAS;
	XAnimationSprite loadingDownAS;
	XSprite loadingUpSprite;
	XAnimationSprite loadingWordAS;
	public int bombTime;
	float offRate ;
	public int ugChangeTime;

	boolean bSupply;
	XSound loadingOpenSnd;
	XSound loadingCloseSnd;
	XSprite loadingBossUpSprite;
	XSprite loadingBossDownSprite;
	XSprite loadingResultUpSprite;
	XSprite loadingResultDownSprite;
	XAnimationSprite loadingResultUpAboveAS;
	XAnimationSprite loadingResultDownAboveAS;
	XAnimationSprite loadingBossUpAboveAS;
	XAnimationSprite loadingBossDownAboveAS;
	XSprite loadingBuyMustSprite;

	XButtonGroup loadingButtonGroup;
	LotteryAnimation lotteryAnimation;

	XLabel smsReturnSprite;

	Bitmap[] uiNumImgs;
	Bitmap uiScoreImg;
	Bitmap uiEnergyBgImg;
	Bitmap[] uiEnergyImgs;

	Bitmap uiTransImg;
	Bitmap uiBombImg;
	Bitmap uiCrystalImg;
	boolean bHoldState;
	boolean bInjury;
	boolean bShowEnemyUI;

	AnimationElement bombAE;
	AnimationElement guideAE;
	Bitmap transImg;

	XSprite shopSprite;
	XBitmapLabel moneyLabel;
	XSprite reviveSprite;
	boolean bShowTrans;
	XAnimationSprite guideAnim;

	XSprite strengthenTutorialSprite;

	boolean jiangliguanOver;

	int challengeCount;


	String smsContent;
	int smsSendType;


	/**
	 * Stores this object in the static instance field first, so code reaching GS_Game.instance
	 * finds the newest session, and building a second object replaces the first. The state then
	 * starts at ST_LOADING.
	 */
	public GS_Game() {
		instance = this;
		XTool.keepGameViewOnly();
		state = ST_LOADING;
	}

	/**
	 * Static, so the score is shared by all GS_Game objects and outlives any single one.
	 */
	static int gameScore;
	/**
	 * Assigned by the constructor, so it stays null until the first GS_Game is built and then
	 * points at the most recently built one.
	 */
	public static GS_Game instance;
	XBitmapLabel scoreLabel;
	XBitmapLabel hitEnemyLabel;
	XButtonGroup gameButtonGroup;
	XButtonGroup resultButtonGroup;
	XButtonGroup pauseButtonGroup;
	XButtonGroup shopButtonGroup;
	int gameGold;

	int pauseTime;

	XSprite endlessEnd;
	XMoveTo endlessModeEnd;
	XSound crystalSnd; //水晶声

	int transButtonX;
	int transButtonY;
	int transButtonWidth;
	int transButtonHeight;

	int bombButtonY;
	int bombButtonX;
	int bombButtonWidth;
	int bombButtonHeight;

	int pauseButtonX;
	int pauseButtonY;
	int pauseButtonWidth;
	int pauseButtonHeight;

	// drop
	int lootCrystalAttractRange;
	int lootItemAttractRange;

	/**
	 * The call order is needed: stageInfo is looked up from stageMode and stageID after initData
	 * and before initStage and the resource loads, so both fields must name the wanted sub-stage
	 * by the time init runs.
	 */
	@Override
	public void init() {
		initData();
		stageInfo = Leidian2Data
				.getSubStageInfo(stageMode, stageID);
		initStage();
		loadGameRes();
		loadLoadingRes();//显示读条界面
		loadMedia();
		// Runs last, after the game, loading-screen and media loads, and sets the loading screen
		// to LOADING_CLOSE (0).
		setLoadingState(LOADING_CLOSE);
	}
}
