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
import a5game.common.Common;
import a5game.common.MessageBox;
import a5game.common.MessageBoxDelegate;
import a5game.common.Rectangle;
import a5game.common.RectangleF;
import a5game.common.SmsSenderDelegate;
import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.common.media.XMusic;
import a5game.common.media.XSound;
import a5game.leidian2.data.BlastData;
import a5game.leidian2.data.BlastGroupData;
import a5game.leidian2.data.BossData;
import a5game.leidian2.data.EnemyAction;
import a5game.leidian2.data.EnemyData;
import a5game.leidian2.data.EnemyGroupData;
import a5game.leidian2.data.GuideData;
import a5game.leidian2.data.LootData;
import a5game.leidian2.data.StageData;
import a5game.leidian2.data.StageInfoData;
import a5game.leidian2.data.TrackData;
import a5game.leidian2.item.CrystalData;
import a5game.leidian2.item.ItemData;
import a5game.leidian2.item.UpgradeData;
import a5game.leidian2.object.BgMap;
import a5game.leidian2.object.Blast;
import a5game.leidian2.object.Boss;
import a5game.leidian2.object.EnemyBullet;
import a5game.leidian2.object.EnemyElement;
import a5game.leidian2.object.EnemyPlane;
import a5game.leidian2.object.Guide;
import a5game.leidian2.object.LootItem;
import a5game.leidian2.object.MapElement;
import a5game.leidian2.object.OnBgMap;
import a5game.leidian2.object.Plane;
import a5game.leidian2.object.WeaponBullet;
import a5game.leidian2.rankinglist.UserRankings;
import a5game.leidian2.ui.object.LotteryAnimation;
import a5game.leidian2.updata_cu.ItemDataSet;
import a5game.leidian2.updata_cu.Leidian2Activity;
import a5game.leidian2.updata_cu.Leidian2Data;
import a5game.leidian2.updata_cu.Leidian2Game;
import a5game.leidian2.updata_cu.Utilities;
import a5game.lib.userrecord.A5UserRecord;
import a5game.lib.userrecord.UserRecordFee;
import a5game.lucidanimation.AnimationDelegate;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFile;
import a5game.motion.XAnimationSprite;
import a5game.motion.XBitmapLabel;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XEaseIn;
import a5game.motion.XFadeTo;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XMoveTo;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import cn.cmgame.gamepad.api.KeyState;
import cn.telvebex.gamecommunity.api.GameCommunity;
import com.a5game.lib.A5Lib;
import com.a5game.lib.community.A5ChallengeScoreData;
import com.a5game.lib.community.A5GameScoreData;
import com.a5game.lib.pay.A5PayCallback;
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
	 * Clips 0 to 9 of the loading screen's animation, started on its sprites. They reuse numbers
	 * the loading phases already use, for example LOADING_ANIMATION_UP_ACT and LOADING_LOADRES are
	 * both 2, so they are never compared against phase codes.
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
	 * Price per fee ID, indexed by smsSendType when a purchase made in state 4 is reported, so
	 * smsSendType must stay within 0 to 11 there.
	 */
	/**
	 * Entry 0 is 400 and entries 1 to 11 are 200 each, matching the labels in FEE_NAMES by
	 * position.
	 */
	public static final int[] FEE_PRICES = {
		400,  200,  200,  200,  200 ,  200 , 200, 200, 200,  200,200,200};

	/**
	 * Set to true only when the purchase panel is built, that is, for stage 1 while
	 * UserData.bBuyMust is false.
	 */
	boolean bLoadingBuyMust;
	/**
	 * Alpha of the full-screen fill that `drawGame` paints over the map; both the see-through and
	 * capsule endings reset it to 0.
	 */
	// 在透视和反显的时候，白光的透明度
	float beanAlpha;
	/**
	 * Horizontal scroll range of the view across the map, already multiplied by offRate.
	 */
	/**
	 * Widens the view test: bullets are checked against a box shifted left by half this value,
	 * enemies by the full value.
	 */
	float viewOffMaxX;
	float viewOffBackupX;
	/**
	 * Shared screen-shake offset; bomb and trans cycles add random multiples of 3 to it each
	 * frame, and draws add it to world positions.
	 */
	/**
	 * viewOffX stays within plus or minus viewOffMaxX/2, and viewOffBackupX is the value it eases
	 * back from while the plane is on standby.
	 */
	/**
	 * Camera offset passed to every object's draw call, so all objects move together.
	 */
	float viewOffX;
	float viewOffY;
	//体验模式
	/**
	 * Static, so the flag is shared by every GS_Game object and keeps its value from one session
	 * to the next; it is false when the class first loads.
	 */
	static boolean bChallenge = false;
	int stateTime;
	/**
	 * Holds the last step given to setGameLossState. Only steps 0 (close) and 4 (open) act.
	 */
	int gameLossState;
	int transTime;
	int transCount;
	int loadingStep;
	/**
	 * State restored when the pause key is pressed again while in state 3.
	 */
	int pausePreState;
	//游戏结束时间
	// 游戏结束的时间计数器
	int gameOverTime;
	/**
	 * Its parity picks the boss track in mode 2, and it advances each time a warning ends.
	 */
	int soundXcount;

	int countTime;
	int countJLtime;
	/**
	 * The state restored when the see-through animation ends while `state` is 7.
	 */
	int transPreState;
	/**
	 * The state that `onAnimationFinish` restores when `beanAE` ends.
	 */
	// 胶囊动画进入前状态
	int beanPreState;
	/**
	 * Holds the last step given to setLoadingState. Only steps 0, 1, 3, 4 and 7 do anything
	 * beyond making loadingSprite visible.
	 */
	int loadingState;
	boolean bGameSuccess;
	private float transX;
	private float transY;
	/**
	 * Holds the last step given to setResultState. Steps 0 to 6, 8 and 9 act; 7 only shows
	 * loadingSprite.
	 */
	int resultState;
	int resultTime;
	/**
	 * Result steps 2, 3 and 4 reset resultCount to 0 and set resultTime to 30.
	 */
	int resultCount;

	//打倒敌人数
	int hitEnemy;
	BgMap bgMap;
	//游戏关卡信息
	TrackData[] trackDatas;
	/**
	 * Indexed by the blastID of each BlastGroupData entry.
	 */
	BlastData[] blastDatas;
	/**
	 * After initData these fields and trackDatas point to the same array objects as
	 * Leidian2Data, not to copies.
	 */
	EnemyData[] enemyDatas;
	//怪数据
	EnemyAction[] enemyActions;
	int gameTime;

	//当前敌机创建时间
	/**
	 * Frames counted since the last spawn, reset to 0 on each spawn and compared in milliseconds
	 * at 33 per frame.
	 */
	int enemyCreateTime;
	/**
	 * Position in enemyActions of the next action to run; initStage resets it to 0, while
	 * loopReInitStage restarts from a caller-given index.
	 */
	//当前怪
	/**
	 * Index of the next entry in enemyActions; once it reaches the array length, spawning stops
	 * for good.
	 */
	int enemyActionIndex;
	/**
	 * Counts every enemy ever passed to addEnemy; nothing in this class lowers it.
	 */
	int enemyCount;
	Boss boss;
	int bossBlastStep;
	int bossBlastTime;

	// 提示ID
	int guideID;
	/**
	 * The state restored when a guide prompt is dismissed by pressing the button it points at.
	 */
	/**
	 * State to return to when the player presses the key a guide is waiting for.
	 */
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

	//玩家战机数据
	//战机移动比率
	float planeMoveRate;

	/**
	 * Counts every enemy removed from enemySet, whether destroyed or gone off-screen.
	 */
	/**
	 * Starts at zero for each new GS_Game object, unlike the static gameScore.
	 */
	public int killEnemyCount = 0;
	// stageMode为2时的死亡次数
	int deadTimes = 0;
	// 轮回次数，用于叠加敌机和boss的血量倍率
	int loopTimes = 0;
	/**
	 * Only map type 3 sets this, to the count of stars seeded at once.
	 */
	public int bgStarTotal;
	Bitmap[] bgStarImgs;



	/**
	 * Number of overlay images loaded for the current map; case 3 of initMap also uses it as the
	 * range for random image picks.
	 */
	public int bgStarNum;
	int bgStarCount;
	public int bgStarTime;
	public int bgType;
	/**
	 * Created together with the object, so this list is non-null from construction on and can be
	 * iterated before init runs.
	 */
	Vector<OnBgMap> bgStarSet = new Vector<OnBgMap>();

	/**
	 * Chooses the background, the boss, the boss name and the stage name; read as an index into
	 * Leidian2Data.bossDatas when stageMode is 1.
	 */
	//游戏中变量
	//游戏关卡序号
	int stageID;
	//地图数据
	StageInfoData stageInfo;
	StageData stageData;
	/**
	 * Modes 0 and 1 show a boss preview, and mode 2 uses fixed background and stage name images;
	 * any other value gets no boss sprites and uses bossID 0 for the name images.
	 */
	//游戏关卡模式：
	//0为strory模式
	//1为boss模式
	//2为endless模式
	//3为体验模式
	//模式标识
	/**
	 * Compared with 2 to pick endless mode, which loads the rankings sprites and turns off the
	 * shop fallbacks in showBomb and showTrans.
	 */
	/**
	 * Mode 2 changes the rules: score is divided by 20, score and hit achievements are skipped,
	 * transNum comes from UserData.transLevel, and the boss music alternates.
	 */
	/**
	 * Value 2 turns off the supply hint in cycleSupply.
	 */
	int stageMode;
	/**
	 * updateUserData sets this to 2 when it starts the game-loss sequence and to 9 when it
	 * starts the result sequence.
	 */
	// game状态
	/**
	 * Selects the screen; see the state numbers in the overview.
	 */
	/**
	 * Phase selector read by every callback. Here 0 is play, 2 is leaving, 3 is paused, 4 is a
	 * purchase offer picked by shopIndex, 5 is a guide, 8 is loading and 9 is the result screen.
	 */
	int state;
	// boss警报
	boolean bBossWarning;
	int bossWarningCount;
	Bitmap bossWarningBgImg;
	Bitmap bossWarningImg;
	Bitmap bossDangerImg;
	int bossWarningStep;
	/**
	 * True from bossBlast until cycleBossBlast removes the boss; it stops the destruction sequence
	 * from starting twice.
	 */
	boolean bBossBlast;

	//怪池集合
	//敌机
	/**
	 * Each cycle method removes dead entries in place and steps its index back, so no element is
	 * skipped.
	 */
	/**
	 * Like bgStarSet, these lists are created with the object and start empty rather than null.
	 */
	Vector<EnemyPlane> enemySet = new Vector<EnemyPlane>();
	/**
	 * Emptied together with enemySet whenever the stage is (re)loaded, so no enemies or pending
	 * bosses carry over.
	 */
	/**
	 * Queued boss actions, taken first in, first out once enemySet is empty.
	 */
	Vector<EnemyAction> bossToAddSet = new Vector<EnemyAction>();

	Vector<WeaponBullet> weaponBulletSet = new Vector<WeaponBullet>();
	Vector<EnemyBullet> enemyBulletSet = new Vector<EnemyBullet>();
	Vector<Blast> blastSet = new Vector<Blast>();
	Vector<LootItem> lootItemSet = new Vector<LootItem>();
	Vector<Guide> guideSet = new Vector<Guide>();



	boolean bTransActive;
	/**
	 * Given the value 1 here when the purchase panel is built; otherwise it keeps its previous
	 * value.
	 */
	/**
	 * Every known shop index sets this to 2 in gotoShop.
	 */
	int doIndex;


	//玩家变量
	//友方单位
	Plane plane;
	// 对话框元素
	boolean bDialog;
	//绝招数
	/**
	 * The number printed on the bomb icon; it is separate from `bombCount`.
	 */
	/**
	 * Session copies of the bomb and shield counts. Every purchase adds to these and to the
	 * UserData totals together.
	 */
	int bombNum;

	XButton dialogBtn;
	XLabel dialogLabel;
	//（对话界面）
	// 对话框
	XSprite dialogSprite;
	AnimationFile ugAF;
	XButton strengthenBtn;
	//(引导动画)
	AnimationFile guideAF;
	AnimationElement bombWordAE;
	float bombWordX;
	float bombWordY;
	AnimationElement transAE;
	//变身初始数
	int transInitNum;
	//变身数
	/**
	 * In stage mode 2, a value of 0 or less makes initPlane close the plane's shield.
	 */
	//转阵眼标识
	/**
	 * While above zero, a bullet touching the plane calls showTrans instead of hurting it;
	 * hurtPlane refills it.
	 */
	int transNum;

	/**
	 * Cleared by cycleEnemy whenever a live enemy reports isPauseEnemyCreate.
	 */
	/**
	 * Cleared every frame by cycleBoss while a boss is queued or alive, and set again at the end
	 * of cycleEnemyCreate, so the spawn timer is frozen for the whole boss fight.
	 */
	boolean bEnemyCreate;
	/**
	 * Set when an enemy is removed without having been hurt to death.
	 */
	boolean bEnemyLeave;
	//End BOSS_bar
	// 机甲UI
	Bitmap uiPlaneImg;
	Bitmap uiPauseImg;
	Bitmap uiSupplyImg;
	/**
	 * Container for the lower half of the screen, paired with loadingUpSprite; both halves are
	 * children of loadingSprite.
	 */
	XSprite loadingDownSprite;

	XSprite dialogSkipSprite;

	/**
	 * Four bar images for the boss HP display, loaded in order from bosshp1 to bosshp4.
	 */
	/**
	 * The first `getFormNum()` entries are the HP bars for each boss form; the next `getFormNum()`
	 * entries are the highlight overlays for the same forms.
	 */
	Bitmap[] bossHpImg;
	//Start BOSS_bar
	Bitmap bossHpBgImg;


	/**
	 * Vertical slide of the boss HP bar, kept in 0..30 and moved 3 per frame, so it slides fully
	 * in or out over 10 frames.
	 */
	/**
	 * Vertical shift added to both the life icons and the charge bar.
	 */
	int hpDY;
	XSound bossWarningSnd;
	AnimationElement beanAE;

	/**
	 * Added once per loop to the stage HP rate: with 0.5 and loopTimes 2, an enemy rate of 1.0
	 * becomes 2.0.
	 */
	/**
	 * Both growth values start at 0.5, one for ordinary enemies and one for the boss, so each can
	 * be changed without touching the other.
	 */
	float loopEnemyHpGrowUp =0.5f;
	float loopBossHpGrowUp =0.5f;


	//按钮
	//（暂停按钮）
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
	//（炸弹按钮）
	XButton bombBtn;
	XButton buyBombBtn;
	//（战阵眼按钮）
	XButton transBtn;
	XButton lotteryBtn;
	XButton loadingNextBtn;
	XButton okBtn;
	XButton soundOnBtn;
	XButton soundOffBtn;

	//是否通过此关卡
	boolean bStageClear;
	int shopPreState;
	boolean bPauseGame;
	boolean bShowBomb;
	boolean bShowBombWord;


	int shopIndex;

	XSound bombSnd;
	XSprite bombSprite;

	/**
	 * Compared against `bombTime` when the looping bomb animation ends, to decide whether it loops
	 * again or moves to its closing animation.
	 */
	// 炸弹
	int bombCount;
	XSound transSnd;
	XSound upgradeSnd; //战机升级

	XSprite transSprite;
	int shopCount;



	A5PayInfo a5payinfo;

	//是否是新的最高分
	boolean isNewTopScore = false;

	UserRankings ur;
	XSprite rkBG;
	Bitmap rankingsBG;
	//UI元素（动画）
	Vector<XAnimationSprite> uiAnimationSet = new Vector<XAnimationSprite>();
	/**
	 * Collects every XAnimationSprite created in loadLoadingRes, boss previews included, in
	 * creation order, so other code can reach them without walking the sprite tree.
	 */
	Vector<XAnimationSprite> loadingAnimationSet = new Vector<XAnimationSprite>();
	//加载与过关界面
	// 载入动画
	XSprite loadingSprite;
	XAnimationSprite loadingUpAS;
	XAnimationSprite loadingDownAS;
	XSprite loadingUpSprite;
	XAnimationSprite loadingWordAS;
	/**
	 * Bomb duration in frames of about 33 ms, derived from UserData.bombLevel in initPlane.
	 */
	//炸弹时间
	public int bombTime;
	/**
	 * Parallax factor, fixed at 4 by initMap; it scales the horizontal scroll range and the speed
	 * factor of each overlay object.
	 */
	float offRate ;
	/**
	 * Only map type 2 assigns this.
	 */
	public int ugChangeTime;

	// 补给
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

	/**
	 * Holds loadingNextBtn, plus okBtn and returnBtn when the purchase panel exists.
	 */
	// 载入
	XButtonGroup loadingButtonGroup;
	// 幸运宝箱
	LotteryAnimation lotteryAnimation;

	XLabel smsReturnSprite;

	// 数字
	Bitmap[] uiNumImgs;
	//UI元素（图片）
	Bitmap uiScoreImg;
	Bitmap uiEnergyBgImg;
	Bitmap[] uiEnergyImgs;

	//UI元素（战阵眼）
	// 透视眼
	Bitmap uiTransImg;
	// 炸弹
	Bitmap uiBombImg;
	Bitmap uiCrystalImg;
	//是否还停留在游戏结束
	boolean bHoldState;
	/**
	 * Set by hurtPlane each time the plane takes a hit.
	 */
	boolean bInjury;
	boolean bShowEnemyUI;

	//（炸弹动画）
	AnimationElement bombAE;
	AnimationElement guideAE;
	Bitmap transImg;

	// 商店
	XSprite shopSprite;
	XBitmapLabel moneyLabel;
	XSprite reviveSprite;
	// 是否透视眼
	boolean bShowTrans;
	XAnimationSprite guideAnim;

	// 打败boss后的强化教学
	XSprite strengthenTutorialSprite;

	/**
	 * Only initStage resets these two; loopReInitStage leaves them as they were.
	 */
	boolean jiangliguanOver;

	int challengeCount;


	String smsContent;
	/**
	 * Given the value 0 together with doIndex when the purchase panel is built.
	 */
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

	//游戏分数
	/**
	 * Static, so it is shared by every instance; the result screen counts its label up to this
	 * value.
	 */
	/**
	 * Static, so the score is shared by every instance of this class; `drawGameUI` prints it
	 * beside the score panel.
	 */
	/**
	 * Static, so the score is shared by all GS_Game objects and outlives any single one.
	 */
	static int gameScore;
	/**
	 * Static handle to the live state. cleanup sets it back to null, so other code must check for
	 * null once the state has been left.
	 */
	/**
	 * Assigned by the constructor, so it stays null until the first GS_Game is built and then
	 * points at the most recently built one.
	 */
	public static GS_Game instance;
	XBitmapLabel scoreLabel;
	/**
	 * Digit label on the result panel, created with the value 0; moneyLabel and scoreLabel are the
	 * two rows below it and share its digit image.
	 */
	XBitmapLabel hitEnemyLabel;
	//（战斗时按钮）
	// ui
	XButtonGroup gameButtonGroup;
	/**
	 * Holds the lottery, strengthen and next buttons, plus the tutorial copy of the strengthen
	 * button when that tutorial is built.
	 */
	XButtonGroup resultButtonGroup;
	//暂停界面元素
	XButtonGroup pauseButtonGroup;
	XButtonGroup shopButtonGroup;
	//游戏金币
	int gameGold;

	int pauseTime;

	XSprite endlessEnd;
	/**
	 * Motion run on rkBG when an endless-mode session ends on its third death.
	 */
	XMoveTo endlessModeEnd;
	XSound crystalSnd; //水晶声

	/**
	 * Trans button rectangle; it reuses the bomb image size and sits in the bottom-right corner.
	 */
	// 透视眼按钮的位置
	int transButtonX;
	int transButtonY;
	int transButtonWidth;
	int transButtonHeight;

	/**
	 * Bomb button rectangle, sized from uiBombImg and placed in the bottom-left corner.
	 */
	int bombButtonY;
	int bombButtonX;
	int bombButtonWidth;
	int bombButtonHeight;

	/**
	 * Pause button rectangle, sized from uiPauseImg and placed in the top-right corner.
	 */
	// 暂停按钮的位置
	int pauseButtonX;
	int pauseButtonY;
	int pauseButtonWidth;
	int pauseButtonHeight;

	//掉落物快速吸引范围
	/**
	 * Attraction radii in pixels, compared against squared distances so no square root is needed.
	 */
	// drop
	int lootCrystalAttractRange;
	/**
	 * initData sets this to a third of the view width, for example 160 for a width of 480.
	 */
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

/*
 * Builds the whole loading and result screen for one stage as a tree of sprites, but leaves it
 * hidden. The root sprite sits at the view centre and holds an upper and a lower half. Each half
 * holds three layers: a boss preview, an optional purchase panel and a result panel. Every
 * animated sprite is also added to loadingAnimationSet, and the buttons go into loadingButtonGroup
 * or resultButtonGroup with this object as their listener. stageMode, stageID, stageInfo and the
 * UserData flags must be set before loadLoadingRes runs. Layout has a default set of coordinates
 * and a second, roughly two-thirds set for Common.viewType 1 (for example 260 becomes 173).
 */
/*
 * Implements several callback interfaces so that it can pass itself as the action listener to
 * every button and to the lottery animation built below.
 */
    /**
     * 初始化loading界面资源
     */
    private void loadLoadingRes() {
        // Positions that children use are relative to this root, which is placed at the view
        // centre; button touch positions therefore add half the view size back to get screen
        // coordinates.
        loadingSprite = new XSprite();
        loadingSprite.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
        loadingSprite.setVisible(false);
        // 背景上下分片
        loadingUpSprite = new XSprite();
        loadingSprite.addChild(loadingUpSprite);
        loadingDownSprite = new XSprite();
        loadingSprite.addChild(loadingDownSprite);
        // 边框和人物
        AnimationFile loadingAF = new AnimationFile();
        loadingAF.load("ui/loading.am");
        // Frames loading0.png to loading7.png are loaded once and shared by every AnimationElement
        // built from loading.am in this method; loading8.png is loaded on its own further down.
        Bitmap[] loadingImgs = new Bitmap[8];
        int i;
        for (i = 0; i < loadingImgs.length; i++) {
            loadingImgs[i] = XTool.createImage("ui/loading" + i + ".png");
        }
        // upPart
        AnimationElement loadingAE = new AnimationElement(loadingAF, loadingImgs);
        loadingUpAS = new XAnimationSprite(loadingAE);
        loadingUpSprite.addChild(loadingUpAS);
        loadingAnimationSet.addElement(loadingUpAS);
        // downPart
        AnimationElement loadingAE1 = new AnimationElement(loadingAF, loadingImgs);
        loadingDownAS = new XAnimationSprite(loadingAE1);
        loadingDownSprite.addChild(loadingDownAS);
        loadingAnimationSet.addElement(loadingDownAS);
        // wordPart
        AnimationElement loadingAE2 = new AnimationElement(loadingAF, loadingImgs);
        loadingWordAS = new XAnimationSprite(loadingAE2);
        loadingSprite.addChild(loadingWordAS, 1);
        loadingAnimationSet.addElement(loadingWordAS);
        // upPart
        // 上部分箭头裁减
        int left = Math.round(-180 * Common.imageScale);
        int top = Math.round(-315 * Common.imageScale);
        int right = Math.round(180 * Common.imageScale);
        int bottom = Math.round(50 * Common.imageScale);
        Rect clipRect = new Rect(left, top, right, bottom);
        loadingBossUpSprite = new XSprite();
        loadingBossUpSprite.setClipRect(clipRect);
        loadingUpSprite.addChild(loadingBossUpSprite);
        // downPart
        loadingBossDownSprite = new XSprite();
        loadingDownSprite.addChild(loadingBossDownSprite);
        // 背景图片
        float posX = 0, posY = 47;
        XSprite loadingDecoSprite = null;
        XSprite bossNameSprite = null;
        XSprite bossBgSprite;
        // Mode 2 always uses loadingBg4. Mode 0 on stages 3, 7, 11, 18, 22 and 26 uses loadingBg5.
        // Every other case builds the name from stageInfo.mapID, so stageInfo must be non-null
        // here.
        if (stageMode == 2) {
            bossBgSprite = new XSprite("ui/loadingBg4.png");
        }
        else if (stageMode == 0 &&
                (stageID == 3 || stageID == 7 || stageID == 11 || stageID == 18 || stageID == 22 || stageID == 26)) {
            bossBgSprite = new XSprite("ui/loadingBg5.png");
        }
        else {
            bossBgSprite = new XSprite("ui/loadingBg" + stageInfo.mapID + ".png");
        }
        // The anchor (0.5, 1) pins the bottom centre of the background to (0, 47), or (0, 31) on
        // viewType 1.
        bossBgSprite.setAnchorPoint(0.5f, 1);
        if (Common.viewType == Common.VIEW_320480) {
            posY = 31;
        }
        bossBgSprite.setPos(posX, posY);
        loadingBossUpSprite.addChild(bossBgSprite);
        // bossID
        int bossID;
        // bossID is always a multiple of 3 in mode 0, because later code divides it by 3 to pick
        // the name and form images.
        switch (stageMode) {
            case 0: {
                bossID = (stageID % 15) * 3;
                // Stages 15 and above repeat the first fifteen through the modulo, and each band
                // subtracts the number of special stages before it. For example, stage 9 gives ((9
                // - 2) % 15) * 3 = 21 and stage 20 gives (19 % 15) * 3 = 12. Stages 3, 7, 11, 18,
                // 22 and 26 match no band and keep the first value, so stage 7 gives 21.
                if (stageID < 3 || (stageID > 14 && stageID < 18)) {
                    bossID = (stageID % 15) * 3;
                }
                else if ((stageID > 3 && stageID < 7) || (stageID > 18 && stageID < 22)) {
                    bossID = ((stageID - 1) % 15) * 3;
                }
                else if ((stageID > 7 && stageID < 11) || (stageID > 22 && stageID < 26)) {
                    bossID = ((stageID - 2) % 15) * 3;
                }
                else if ((stageID > 11 && stageID < 15) || (stageID > 26)) {
                    bossID = ((stageID - 3) % 15) * 3;
                }
                // bossID has to be a valid first index into bossDatas; column 0 supplies the
                // animation file name and the image names for the preview.
                BossData bd = Leidian2Data.bossDatas[bossID][0];
                AnimationFile bossAF = new AnimationFile();
                // The casts assume that ResManager returns an AnimationFile for the .am key and a
                // Bitmap for each .png key of this boss.
                bossAF = (AnimationFile) ResManager.sharedInstance().getRes("enemy/" + bd.amStr + ".am");
                Bitmap[] bossImgs = new Bitmap[bd.imageStrs.length];
                for (i = 0; i < bossImgs.length; i++) {
                    bossImgs[i] = (Bitmap) ResManager.sharedInstance().getRes("enemy/" + bd.imageStrs[i] + ".png");
                }
                // The boss is raised above the background's bottom edge by 120 units, or 80 on
                // viewType 1.
                posY = -120;
                if (Common.viewType == Common.VIEW_320480) {
                    posY = -80;
                }
                // Each form spans six bosses, so bossID / 3 of 0–5 gives form 0, 6–11 gives form 1
                // and 12–13 gives form 2; 14 is forced back to form 0.
                int formIndex = bossID / 3 / 6;
                if (bossID / 3 == 14) {
                    formIndex = 0;
                }
                AnimationElement bossAE = new AnimationElement(bossAF, bossImgs);
                XAnimationSprite bossAS = new XAnimationSprite(bossAE);
                // Three sprites share the boss data and start animations formIndex*5+1,
                // formIndex*5 and formIndex*5+2 in that child order. For form 1 these are 6, 5 and
                // 7.
                bossAS.getAnimationElement().startAnimation(formIndex * 5 + 1);
                bossAS.setPosY(posY);
                loadingBossUpSprite.addChild(bossAS);
                loadingAnimationSet.addElement(bossAS);
                AnimationElement bossAE1 = new AnimationElement(bossAF, bossImgs);
                XAnimationSprite bossAS1 = new XAnimationSprite(bossAE1);
                bossAS1.getAnimationElement().startAnimation(formIndex * 5);
                bossAS1.setPosY(posY);
                loadingBossUpSprite.addChild(bossAS1);
                loadingAnimationSet.addElement(bossAS1);
                AnimationElement bossAE2 = new AnimationElement(bossAF, bossImgs);
                XAnimationSprite bossAS2 = new XAnimationSprite(bossAE2);
                bossAS2.getAnimationElement().startAnimation(formIndex * 5 + 2);
                bossAS2.setPosY(posY);
                loadingBossUpSprite.addChild(bossAS2);
                loadingAnimationSet.addElement(bossAS2);
            }
            break;
            case 1: {
                // In mode 1 the stage ID indexes bossDatas directly, so it need not be a multiple
                // of 3. Stage 10 gives bossID / 3 = 3 and form 0.
                bossID = stageID;
                BossData bd = Leidian2Data.bossDatas[bossID][0];
                AnimationFile bossAF = new AnimationFile();
                bossAF = (AnimationFile) ResManager.sharedInstance().getRes("enemy/" + bd.amStr + ".am");
                Bitmap[] bossImgs = new Bitmap[bd.imageStrs.length];
                for (i = 0; i < bossImgs.length; i++) {
                    bossImgs[i] = (Bitmap) ResManager.sharedInstance().getRes("enemy/" + bd.imageStrs[i] + ".png");
                }
                posY = -120;
                if (Common.viewType == Common.VIEW_320480) {
                    posY = -80;
                }
                int formIndex = bossID / 3 / 6;
                // Here bossID / 3 == 11 is the case forced to form 0, instead of 14 as in mode 0.
                if (bossID / 3 == 11) {
                    formIndex = 0;
                }
                AnimationElement bossAE = new AnimationElement(bossAF, bossImgs);
                XAnimationSprite bossAS = new XAnimationSprite(bossAE);
                bossAS.getAnimationElement().startAnimation(formIndex * 5 + 1);
                bossAS.setPosY(posY);
                loadingBossUpSprite.addChild(bossAS);
                loadingAnimationSet.addElement(bossAS);
                AnimationElement bossAE1 = new AnimationElement(bossAF, bossImgs);
                XAnimationSprite bossAS1 = new XAnimationSprite(bossAE1);
                bossAS1.getAnimationElement().startAnimation(formIndex * 5);
                bossAS1.setPosY(posY);
                loadingBossUpSprite.addChild(bossAS1);
                loadingAnimationSet.addElement(bossAS1);
                AnimationElement bossAE2 = new AnimationElement(bossAF, bossImgs);
                XAnimationSprite bossAS2 = new XAnimationSprite(bossAE2);
                bossAS2.getAnimationElement().startAnimation(formIndex * 5 + 2);
                bossAS2.setPosY(posY);
                loadingBossUpSprite.addChild(bossAS2);
                loadingAnimationSet.addElement(bossAS2);
            }
            break;
            // No boss sprites are added in this case. bossID is set only so that the name lookups
            // below still compile and resolve to index 0.
            default: {
                bossID = 0;
            }
        }
        // loadingDeco
        posX = 0;
        posY = -18;
        if (Common.viewType == Common.VIEW_320480) {
            posY = -12;
        }
        // The decoration frame goes on top of the boss sprites because it is added after them.
        loadingDecoSprite = new XSprite("ui/loading8.png");
        loadingDecoSprite.setPos(posX, posY);
        loadingBossUpSprite.addChild(loadingDecoSprite);
        // bossName
        if ((stageMode == 0 &&
                (stageID == 3 || stageID == 7 || stageID == 11 || stageID == 18 || stageID == 22 || stageID == 26))
                || stageMode == 2) {
            ;
        }
        else {
            posX = -36;
            posY = -30;
            if (Common.viewType == Common.VIEW_320480) {
                posX = -24;
                posY = -20;
            }
            // bossID / 3 is integer division before Math.round sees it, so the round has no
            // effect; bossID 21 loads bossName7.png.
            bossNameSprite = new XSprite("ui/bossName" + Math.round(bossID / 3) + ".png");
            bossNameSprite.setAnchorPoint(0, 0);
            bossNameSprite.setPos(posX, posY);
            loadingBossUpSprite.addChild(bossNameSprite);
        }
        // 上部分动画
        AnimationElement loadingAE3 = new AnimationElement(loadingAF, loadingImgs);
        loadingBossUpAboveAS = new XAnimationSprite(loadingAE3);
        loadingBossUpSprite.addChild(loadingBossUpAboveAS);
        loadingAnimationSet.addElement(loadingBossUpAboveAS);
        // 下部分动画
        AnimationElement loadingAE4 = new AnimationElement(loadingAF, loadingImgs);
        loadingBossDownAboveAS = new XAnimationSprite(loadingAE4);
        loadingBossDownSprite.addChild(loadingBossDownAboveAS);
        loadingAnimationSet.addElement(loadingBossDownAboveAS);
        // stageName
        posX = 0;
        posY = 116;
        if (Common.viewType == Common.VIEW_320480) {
            posY = 77;
        }
        XSprite stageNameSprite;
        if (stageMode == 2) {
            stageNameSprite = new XSprite("ui/stageName-4.png");
        }
        else if (stageMode == 0) {
            // Mode 0 wraps with % 15, so stages 5 and 20 share stageName5.png. Mode 1 and other
            // modes use the boss index, for example BstageName3.png for mode 1, stage 10.
            stageNameSprite = new XSprite("ui/stageName" + stageID % 15 + ".png");
        }
        else {
            stageNameSprite = new XSprite("ui/BstageName" + Math.round(bossID / 3) + ".png");
        }
        stageNameSprite.setPos(posX, posY);
        loadingBossDownSprite.addChild(stageNameSprite);
        // description
        int fontSize = 24;
        int maxWidth = 272;
        posX = -136;
        posY = 165;
        if (Common.viewType == Common.VIEW_320480) {
            fontSize = 16;
            maxWidth = 181;
            posX = -91;
            posY = 110;
        }
        // The stage description wraps at 272 units, or 181 on viewType 1, starting at x = -136 so
        // the text block is centred.
        XLabel stageInfoLabel = new XLabel(stageInfo.description, fontSize);
        stageInfoLabel.setMaxWidth(maxWidth);
        stageInfoLabel.setPos(posX, posY);
        loadingBossDownSprite.addChild(stageInfoLabel);
        // okButton
        int btnX = 0;
        int btnY = 260;
        if (Common.viewType == Common.VIEW_320480) {
            btnY = 173;
        }
        // Three button states are given, and the third reuses the first image; shopOk.png is drawn
        // on top as the button's lettering.
        Bitmap[] smsOkImgs = new Bitmap[3];
        smsOkImgs[0] = XTool.createImage("ui/smsBtn0.png");
        smsOkImgs[1] = XTool.createImage("ui/smsBtn1.png");
        smsOkImgs[2] = smsOkImgs[0];
        Bitmap loadingNextImg = XTool.createImage("ui/shopOk.png");
        loadingNextBtn = XButton.createImgsButton(smsOkImgs);
        loadingNextBtn.setVisible(false);
        loadingNextBtn.setLetterImg(loadingNextImg);
        // setPos turns the centre (0, 260) into a top-left corner. The touch position adds the
        // view centre because loadingSprite sits there and the parents in between are not offset.
        // With an 800-pixel-high view and an 80-pixel-high button the touch top is 400 + 220 =
        // 620.
        loadingNextBtn.setPos(btnX - loadingNextBtn.getWidth() / 2, btnY - loadingNextBtn.getHeight() / 2);
        loadingNextBtn.setCustomTouchPos((int) ((Common.viewWidth >> 1) + loadingNextBtn.getPosX()), (int) ((Common.viewHeight >> 1) + loadingNextBtn.getPosY()));
        loadingBossDownSprite.addChild(loadingNextBtn);
        loadingNextBtn.setActionListener(this);
        loadingButtonGroup = new XButtonGroup();
        loadingButtonGroup.addButton(loadingNextBtn);
        //计费
        if (stageID == 1 && !UserData.bBuyMust) {
            loadingBuyMustSprite = new XSprite();
            loadingBossDownSprite.addChild(loadingBuyMustSprite);
            XAnimationSprite loadingbuyMustBgAS;
            doIndex = 1;
            smsSendType = 0;
            bLoadingBuyMust = true;
            // bg
            AnimationElement loadingAE5 = new AnimationElement(loadingAF, loadingImgs);
            loadingbuyMustBgAS = new XAnimationSprite(loadingAE5);
            // The panel background plays animation 7 of loading.am.
            loadingbuyMustBgAS.getAnimationElement().startAnimation(7);
            loadingBuyMustSprite.addChild(loadingbuyMustBgAS);
            loadingAnimationSet.addElement(loadingbuyMustBgAS);
            // buymustTitle
            posX = 0;
            posY = 80;
            if (Common.viewType == Common.VIEW_320480) {
                posY = 53;
            }
            XSprite buymustTitleSprite = new XSprite("ui/smsBuyMust.png");
            buymustTitleSprite.setAnchorPoint(0.5f, 0);
            buymustTitleSprite.setPos(posX, posY);
            loadingBuyMustSprite.addChild(buymustTitleSprite);
            // label
            fontSize = 20;
            maxWidth = 274;
            posX = -136;
            posY = 167;
            if (Common.viewType == Common.VIEW_320480) {
                fontSize = 12;
                maxWidth = 183;
                posX = -91;
                posY = 111;
            }
            XLabel buymustLabel = new XLabel("", fontSize);
            buymustLabel.setMaxWidth(maxWidth);
            buymustLabel.setPos(posX, posY);
            loadingBuyMustSprite.addChild(buymustLabel);
            // okButton
            btnX = 0;
            btnY = 260;
            if (Common.viewType == Common.VIEW_320480) {
                btnY = 173;
            }
            Bitmap smsOkImg = XTool.createImage("ui/smsOK.png");
            // okBtn reuses the smsOkImgs state array of loadingNextBtn but draws smsOK.png as its
            // lettering, at the same centre, (0, 260).
            okBtn = XButton.createImgsButton(smsOkImgs);
            okBtn.setLetterImg(smsOkImg);
            okBtn.setPos(btnX - okBtn.getWidth() / 2, btnY - okBtn.getHeight() / 2);
            okBtn.setCustomTouchPos((int) ((Common.viewWidth >> 1) + okBtn.getPosX()), (int) ((Common.viewHeight >> 1) + okBtn.getPosY()));
            loadingBuyMustSprite.addChild(okBtn);
            okBtn.setActionListener(this);
            loadingButtonGroup.addButton(okBtn);
            // return
            btnX = 145;
            btnY = 105;
            if (Common.viewType == Common.VIEW_320480) {
                btnX = 97;
                btnY = 70;
            }
            // The close mark is a plain sprite; returnBtn is a separate button built from a screen
            // rectangle of the same size. With btnX 145 and a 40-pixel-wide mark, the rectangle
            // starts at viewWidth/2 + 125.
            XSprite smsXSprite = new XSprite("ui/smsX.png");
            smsXSprite.setAnchorPoint(0, 0);
            smsXSprite.setPos(btnX - smsXSprite.getWidth() / 2, btnY - smsXSprite.getHeight() / 2);
            loadingBuyMustSprite.addChild(smsXSprite);
            returnBtn = new XButton((Common.viewWidth >> 1) + btnX - (smsXSprite.getWidth() >> 1),
                    (Common.viewHeight >> 1) + btnY - (smsXSprite.getHeight() >> 1),
                    smsXSprite.getWidth(), smsXSprite.getHeight());
            returnBtn.setActionListener(this);
            loadingButtonGroup.addButton(returnBtn);
        }
        // result
        loadingResultUpSprite = new XSprite();
        loadingUpSprite.addChild(loadingResultUpSprite);
        loadingResultDownSprite = new XSprite();
        loadingDownSprite.addChild(loadingResultDownSprite);
        // rstLabel0
        AnimationElement loadingAE6 = new AnimationElement(loadingAF, loadingImgs);
        loadingResultUpAboveAS = new XAnimationSprite(loadingAE6);
        loadingResultUpSprite.addChild(loadingResultUpAboveAS);
        loadingAnimationSet.addElement(loadingResultUpAboveAS);
        // rstNum
        posX = 133;
        posY = -178;
        int gap = -4;
        if (Common.viewType == Common.VIEW_320480) {
            posX = 89;
            posY = -119;
            gap = -3;
        }
        // One digit image is shared by all three result labels. Their rows are 70 units apart
        // (-178, -108, -38), or about 47 apart on viewType 1, and they use layout 4 with a gap of
        // -4, or -3 on viewType 1.
        Bitmap rstNumImg = XTool.createNumImage("ui/rstNum0.png");
        hitEnemyLabel = new XBitmapLabel(0, rstNumImg);
        hitEnemyLabel.setLayout((byte) 4);
        hitEnemyLabel.setPos(posX, posY);
        hitEnemyLabel.setGap(gap);
        loadingResultUpSprite.addChild(hitEnemyLabel);
        posY = -108;
        if (Common.viewType == Common.VIEW_320480) {
            posY = -72;
        }
        moneyLabel = new XBitmapLabel(0, rstNumImg);
        moneyLabel.setLayout((byte) 4);
        moneyLabel.setPos(posX, posY);
        moneyLabel.setGap(gap);
        loadingResultUpSprite.addChild(moneyLabel);
        posY = -38;
        if (Common.viewType == Common.VIEW_320480) {
            posY = -25;
        }
        scoreLabel = new XBitmapLabel(0, rstNumImg);
        scoreLabel.setLayout((byte) 4);
        scoreLabel.setPos(posX, posY);
        scoreLabel.setGap(gap);
        loadingResultUpSprite.addChild(scoreLabel);
        // rstLabel1
        AnimationElement loadingAE7 = new AnimationElement(loadingAF, loadingImgs);
        loadingResultDownAboveAS = new XAnimationSprite(loadingAE7);
        loadingResultDownSprite.addChild(loadingResultDownAboveAS);
        loadingAnimationSet.addElement(loadingResultDownAboveAS);
        // rstLotteryCard
        int lotteryY = 177;
        int lotteryWidth = 350;
        int lotteryHeight = 80;
        if (Common.viewType == Common.VIEW_320480) {
            lotteryY = 118;
            lotteryWidth = 233;
            lotteryHeight = 53;
        }
        // The unary minus applies before the shift, so (-350) >> 1 = -175 and the default clip is
        // Rect(-175, 137, 175, 217). On viewType 1, (-233) >> 1 is -117 while 233 >> 1 is 116,
        // because an arithmetic shift rounds down.
        Rect lotteryClipRect = new Rect((-lotteryWidth >> 1), lotteryY - (lotteryHeight >> 1), (lotteryWidth >> 1), lotteryY + (lotteryHeight >> 1));
        lotteryAnimation = new LotteryAnimation();
        lotteryAnimation.setPos(0, lotteryY);
        lotteryAnimation.setClipRect(lotteryClipRect);
        lotteryAnimation.setActionListener(this);
        loadingResultDownSprite.addChild(lotteryAnimation);
        //rect
        XSprite lotteryRect = new XSprite("ui/rstLotteryRect.png");
        lotteryRect.setPos(0, lotteryY);
        loadingResultDownSprite.addChild(lotteryRect);
        //line
        Bitmap lotteryUgImg = XTool.createImage("ui/rstLotteryUg.png");
        XSprite lotteryUg0;
        XSprite lotteryUg1;
        // The edge images sit on the card's vertical edges. By default they go at x = -175 and x =
        // 174. On viewType 1 the one-unit shifts move them to -116 and 116, which makes up for the
        // uneven shift of 233.
        posX = (-lotteryWidth >> 1);
        posY = lotteryY;
        if (Common.viewType == Common.VIEW_320480) {
            posX = (-lotteryWidth >> 1) + 1;
        }
        lotteryUg0 = new XSprite(lotteryUgImg);
        lotteryUg0.setAnchorPointX(0);
        lotteryUg0.setPos(posX, posY);
        loadingResultDownSprite.addChild(lotteryUg0);
        posX = (lotteryWidth >> 1) - 1;
        if (Common.viewType == Common.VIEW_320480) {
            posX = (lotteryWidth >> 1);
        }
        lotteryUg1 = new XSprite(lotteryUgImg);
        lotteryUg1.setAnchorPointX(1);
        // The right edge reuses the left image, anchored at its right side and mirrored with a
        // horizontal scale of -1.
        lotteryUg1.setScaleX(-1);
        lotteryUg1.setPos(posX, posY);
        loadingResultDownSprite.addChild(lotteryUg1);
        // resultButtons
        resultButtonGroup = new XButtonGroup();
        // lotteryBtn
        Bitmap[] lotteryBtnImgs = new Bitmap[3];
        lotteryBtnImgs[0] = XTool.createImage("ui/resultBtn0_0.png");
        lotteryBtnImgs[1] = XTool.createImage("ui/resultBtn0_1.png");
        lotteryBtnImgs[2] = lotteryBtnImgs[0];
        // strengthenBtn
        Bitmap[] strengthenBtnImgs = new Bitmap[3];
        strengthenBtnImgs[0] = XTool.createImage("ui/resultBtn1_0.png");
        strengthenBtnImgs[1] = XTool.createImage("ui/resultBtn1_1.png");
        strengthenBtnImgs[2] = strengthenBtnImgs[0];
        // nextBtn
        Bitmap[] nextBtnImgs = new Bitmap[3];
        nextBtnImgs[0] = XTool.createImage("ui/resultBtn2_0.png");
        nextBtnImgs[1] = XTool.createImage("ui/resultBtn2_1.png");
        nextBtnImgs[2] = nextBtnImgs[0];
        // All three result buttons are taken to share the lottery button's size. The lottery
        // button is centred at x = -w/2, the strengthen button spans -w to 0 and the next button
        // spans 0 to w.
        int btnWidth = lotteryBtnImgs[0].getWidth();
        int btnHeight = lotteryBtnImgs[0].getHeight();
        btnX = -(btnWidth >> 1);
        btnY = -(btnHeight >> 1) + 260;
        if (Common.viewType == Common.VIEW_320480) {
            btnY = -(btnHeight >> 1) + 173;
        }
        lotteryBtn = XButton.createImgsButton(lotteryBtnImgs);
        lotteryBtn.setPos(btnX, btnY);
        // The lottery touch area is wider than its image: it spans the full card width and runs
        // from the card's top edge to the bottom of the button row. With a 60-pixel-high button
        // the height is (230 + 60) - 137 = 153.
        lotteryBtn.setCustomTouchRage((Common.viewWidth >> 1) + (-lotteryWidth >> 1), (Common.viewHeight >> 1) + lotteryY - (lotteryHeight >> 1), lotteryWidth, btnY + btnHeight - (lotteryY - (lotteryHeight >> 1)));
        lotteryBtn.setActionListener(this);
        resultButtonGroup.addButton(lotteryBtn);
        loadingResultDownSprite.addChild(lotteryBtn);
        // strengthenBtn
        btnX = -btnWidth;
        strengthenBtn = XButton.createImgsButton(strengthenBtnImgs);
        strengthenBtn.setPos(btnX, btnY);
        strengthenBtn.setCustomTouchPos((Common.viewWidth >> 1) + btnX, (Common.viewHeight >> 1) + btnY);
        strengthenBtn.setActionListener(this);
        resultButtonGroup.addButton(strengthenBtn);
        loadingResultDownSprite.addChild(strengthenBtn);
        // nextBtn
        btnX = 0;
        nextBtn = XButton.createImgsButton(nextBtnImgs);
        nextBtn.setPos(btnX, btnY);
        nextBtn.setCustomTouchPos((Common.viewWidth >> 1) + btnX, (Common.viewHeight >> 1) + btnY);
        nextBtn.setActionListener(this);
        resultButtonGroup.addButton(nextBtn);
        loadingResultDownSprite.addChild(nextBtn);
        // 强化引导
        if (!UserData.bStrengthenTutorial) {
            strengthenTutorialSprite = new XSprite();
            strengthenTutorialSprite.setVisible(false);
            loadingSprite.addChild(strengthenTutorialSprite);
            // (-viewWidth) >> 1 puts the rectangle's corner at the top-left of the view relative
            // to the centred root, so a 480 by 800 view starts at (-240, -400); black at 0.4 alpha
            // dims everything behind it.
            XColorRect colorRect = new XColorRect(-Common.viewWidth >> 1, -Common.viewHeight >> 1, Common.viewWidth, Common.viewHeight, 0x000000);
            colorRect.setAlpha(0.4f);
            strengthenTutorialSprite.addChild(colorRect);
            btnX = -btnWidth;
            // A second strengthen button sits at the same place as strengthenBtn, with status 3.
            // It is also registered in resultButtonGroup, so that group holds two buttons there
            // whenever the tutorial exists.
            strengthenTutorialBtn = XButton.createImgsButton(strengthenBtnImgs);
            strengthenTutorialBtn.setPos(btnX, btnY);
            strengthenTutorialBtn.setCustomTouchPos((Common.viewWidth >> 1) + btnX, (Common.viewHeight >> 1) + btnY);
            strengthenTutorialBtn.setActionListener(this);
            strengthenTutorialBtn.setStatus((byte) 3);
            resultButtonGroup.addButton(strengthenTutorialBtn);
            strengthenTutorialSprite.addChild(strengthenTutorialBtn);
            XSprite strengthenTutorialBtnSprite = new XSprite(strengthenBtnImgs[1]);
            strengthenTutorialBtnSprite.setAnchorPoint(0, 0);
            strengthenTutorialBtnSprite.setPos(btnX, btnY);
            // A highlight sprite draws the pressed image at the same spot and fades to full
            // opacity and then to 0.2, each step taking 0.2 seconds, repeating forever.
            float time = 0.2f;
            XFiniteTimeMotion[] motions = new XFiniteTimeMotion[2];
            motions[0] = new XFadeTo(time, 1);
            motions[1] = new XFadeTo(time, 0.2f);
            strengthenTutorialBtnSprite.runMotion(new XRepeatForever(new XSequence(motions)));
            strengthenTutorialSprite.addChild(strengthenTutorialBtnSprite);
        }
    }

/*
 * Loads stage settings and the player's stock from UserData when a stage starts, and at the end of
 * a stage writes them back and picks which closing sequence to play. The closing sequences come
 * from three setters: setLoadingState, setGameLossState and setResultState. All three share one
 * pair of shutter panels, an upper and a lower sprite, which either slide shut from off screen or
 * slide open from near the centre, with word, boss and result overlays shown or hidden at each
 * step. In each step only one motion or animation, tagged 999, has this object as its delegate, so
 * each step reports its end back once. initData must run before updateUserData, because
 * updateUserData relies on the stageID and stageMode that initData sets.
 */
/*
 * Implements the delegate and listener interfaces so that motions, animations, buttons, message
 * boxes and SMS sending can all report back to this one object, which keeps the step fields below.
 */
		/**
		 * Hides the OK button at once, then fades the buy sprite to alpha 0 over 0.5 s. Tag 999
		 * and the delegate let the end of the fade report back here.
		 */
		private void smsBuymustFade()
		{
			okBtn.setVisible(false);
			float duration = 0.5f;
			XMotion motion = new a5game.motion.XFadeTo(duration, 0.0f);
			motion.tag = TAG_FINISH;
			motion.setDelegate(this);
			loadingBuyMustSprite.runMotion(motion);
		}
				
		/**
		 * Every step first makes loadingSprite visible, so a step value with no case still shows
		 * the shutter layer.
		 */
		private void setLoadingState(int s) {
			this.loadingState = s;
			loadingSprite.setVisible(true);
			switch(loadingState){
			case LOADING_CLOSE:
			{
				int offsetY = -520;
				int offsetY2 = 420;
				int moveYOffset = 2;
				float duration0 = 0.5f;
				float duration1 = 0.1f;
				float duration2 = 0.1f;
				// A view of type 1 uses smaller starting offsets, -347 and 280 instead of -520 and
				// 420, so the panels start just off a shorter screen.
				if(Common.viewType == Common.VIEW_320480)
				{
					offsetY = -347;
					offsetY2 = 280;
				}
				
				// Closing bounce: an eased 0.5 s move from the offset to y=0, then 0.1 s to y=2,
				// then 0.1 s back to 0. That is 0.7 s in all.
				XFiniteTimeMotion[] motions = { new XEaseIn(
						new XMoveTo(duration0, 0, 0), 0.25f), new XMoveTo(duration1, 0,
						moveYOffset), new XMoveTo(duration2, 0, 0) };
				XSequence moveActions = new XSequence(
						motions);
				loadingUpSprite.setPosY(offsetY);
				loadingUpSprite.runMotion(moveActions);
				loadingUpAS.getAnimationElement().startAnimation(LOADING_ANIMATION_UP_STOP);

				XFiniteTimeMotion[] motions2 = { new XEaseIn(
						new XMoveTo(duration0, 0, 0), 0.25f), new XMoveTo(duration1, 0,
						moveYOffset), new XMoveTo(duration2, 0, 0) };
				XSequence moveActions2 = new XSequence(
						motions2);
				loadingWordAS.setPosY(offsetY);
				loadingWordAS.runMotion(moveActions2);
				loadingWordAS.getAnimationElement().startAnimation(LOADING_ANIMATION_WORD_STOP);
				
				// The lower panel bounces to y=-2 instead of +2, so the two panels push apart at
				// the seam.
				XFiniteTimeMotion[] motions3 = { new XEaseIn(
						new XMoveTo(duration0, 0, 0), 0.25f), new XMoveTo(duration1, 0,
						-moveYOffset), 
						new XMoveTo(duration2, 0, 0)
				};
				// Only the last step of the lower panel's sequence gets tag 999 and the delegate,
				// so the close reports once, after all three panels have finished.
				motions3[2].tag = TAG_FINISH;
				motions3[2].setDelegate(this);
				XSequence moveActions3 = new XSequence(
						motions3);
				loadingDownSprite.setPosY(offsetY2);
				loadingDownSprite.runMotion(moveActions3);
				loadingDownAS.getAnimationElement().startAnimation(LOADING_ANIMATION_DOWN_STOP);

				
				// Hides the boss and result overlays, which an earlier sequence may have left
				// visible.
				loadingBossUpSprite.setVisible(false);
				loadingBossDownSprite.setVisible(false);
				loadingResultUpSprite.setVisible(false);
				loadingResultDownSprite.setVisible(false);
	
				loadingCloseSnd.play();
				break;
			}
			// Opening: the panels start 10 px off centre (upper at -10, lower at +10) and ease out
			// to their off-screen offsets in 0.5 s.
			case LOADING_PLAY:
			{
				int offsetY = -520;
				int offsetY2 = 420;
				int moveOffsetY = 10;

				float duration = 0.5f;
			
				if(Common.viewType == Common.VIEW_320480)
				{
					offsetY = -347;
					offsetY2 = 280;
				}
				// An ease rate of 4.0 makes the start slow and the finish fast. Only the upper
				// panel's motion has the delegate, so the open reports once.
				XMotion motion = new a5game.motion.XEaseIn(
						new XMoveTo(duration, 0, offsetY), 4.0f);
				motion.tag = TAG_FINISH;
				motion.setDelegate(this);
					loadingUpSprite.setPosY(-moveOffsetY);
					loadingUpSprite.runMotion(motion);
				loadingUpAS.getAnimationElement().startAnimation(LOADING_ANIMATION_UP_STOP);

				loadingWordAS.setPosY(-moveOffsetY);
				loadingWordAS.runMotion(new a5game.motion.XEaseIn(
						new XMoveTo(duration, 0, offsetY), 4.0f));
				loadingWordAS.getAnimationElement().startAnimation(LOADING_ANIMATION_WORD_STOP);
								
				loadingDownSprite.setPosY(moveOffsetY);
				loadingDownSprite.runMotion(new a5game.motion.XEaseIn(
						new XMoveTo(duration, 0, offsetY2), 4.0f));
				loadingDownAS.getAnimationElement().startAnimation(LOADING_ANIMATION_DOWN_STOP);
				
				loadingOpenSnd.play();
				break;
			}
			// Shows the boss overlays by fading them from alpha 0.1 to 1 over 0.5 s. Only the
			// lower fade reports its end.
			case LOADING_SHOW_BOSS:
			{
				loadingBossUpAboveAS.getAnimationElement().startAnimation(LOADING_ANIMATION_BOSS_UP);
				loadingBossDownAboveAS.getAnimationElement().startAnimation(LOADING_ANIMATION_BOSS_DOWN);

				loadingBossUpSprite.setVisible(true);
				loadingBossDownSprite.setVisible(true);
				float duration = 0.5f;

				loadingBossUpSprite.setAlpha(0.1f);
				loadingBossUpSprite.runMotion(new a5game.motion.XFadeTo(duration, 1.0f));
				
				loadingBossDownSprite.setAlpha(0.1f);	
				XMotion motion = new a5game.motion.XFadeTo(duration, 1.0f);
				motion.tag = TAG_FINISH;
				motion.setDelegate(this);
				
				loadingBossDownSprite.runMotion(motion);		
				break;
			}
			// Plays animations 2, 3 and 5 once without looping. It registers this object on the
			// panel animation elements so that their end reaches the AnimationDelegate side of
			// this class.
			case LOADING_ANIMATION:
			{
				loadingNextBtn.setVisible(false);
			
				loadingUpAS.getAnimationElement().startAnimation(LOADING_ANIMATION_UP_ACT, false);
				loadingDownAS.getAnimationElement().startAnimation(LOADING_ANIMATION_DOWN_ACT, false);
				loadingWordAS.getAnimationElement().startAnimation(LOADING_ANIMATION_WORD_ACT, false);
				
				loadingUpAS.getAnimationElement().setDelegate(this);
				loadingDownAS.getAnimationElement().setDelegate(this);
				break;
			}
			// Shows the next button, which step 3 hid.
			case LOADING_BTN:
			{
				loadingNextBtn.setVisible(true);			
				break;
			}
			}
		}

		/**
		 * Uses the same close and open motions as setLoadingState. Unlike setLoadingState, it
		 * starts no word animation in either step, and closing also restarts the looping main
		 * music.
		 */
		private void setGameLossState(int s) {
			this.gameLossState = s;
			loadingSprite.setVisible(true);
			switch(gameLossState){
			case 0:
			{
				int offsetY = -520;
				int offsetY2 = 420;
				int moveYOffset = 2;
				float duration0 = 0.5f;
				float duration1 = 0.1f;
				float duration2 = 0.1f;
				if(Common.viewType == Common.VIEW_320480)
				{
					offsetY = -347;
					offsetY2 = 280;
				}
				
				XFiniteTimeMotion[] motions = { new XEaseIn(
						new XMoveTo(duration0, 0, 0), 0.25f), new XMoveTo(duration1, 0,
						moveYOffset), new XMoveTo(duration2, 0, 0) };
				XSequence moveActions = new XSequence(
						motions);
				loadingUpSprite.setPosY(offsetY);
				loadingUpSprite.runMotion(moveActions);
				loadingUpAS.getAnimationElement().startAnimation(LOADING_ANIMATION_UP_STOP);

				XFiniteTimeMotion[] motions2 = { new XEaseIn(
						new XMoveTo(duration0, 0, 0), 0.25f), new XMoveTo(duration1, 0,
						moveYOffset), new XMoveTo(duration2, 0, 0) };
				XSequence moveActions2 = new XSequence(
						motions2);
				loadingWordAS.setPosY(offsetY);
				loadingWordAS.runMotion(moveActions2);
				
				XFiniteTimeMotion[] motions3 = { new XEaseIn(
						new XMoveTo(duration0, 0, 0), 0.25f), new XMoveTo(duration1, 0,
						-moveYOffset), 
						new XMoveTo(duration2, 0, 0)
				};
				motions3[2].tag = TAG_FINISH;
				motions3[2].setDelegate(this);
				XSequence moveActions3 = new XSequence(
						motions3);
				loadingDownSprite.setPosY(offsetY2);
				loadingDownSprite.runMotion(moveActions3);
				loadingDownAS.getAnimationElement().startAnimation(LOADING_ANIMATION_DOWN_STOP);
		
				loadingBossUpSprite.setVisible(false);
				loadingBossDownSprite.setVisible(false);
				loadingResultUpSprite.setVisible(false);
				loadingResultDownSprite.setVisible(false);
				
				loadingCloseSnd.play();
				// Switches the music to the main track and loops it.
				XMusic.setData("media/main.ogg");
				XMusic.play(true);
				break;
			}
			case 4:
			{
				int offsetY = -520;
				int offsetY2 = 420;
				int moveOffsetY = 10;
				float duration = 0.5f;
			
				if(Common.viewType == Common.VIEW_320480)
				{
					offsetY = -347;
					offsetY2 = 280;
				}
				XMotion motion = new a5game.motion.XEaseIn(
						new XMoveTo(duration, 0, offsetY), 4.0f);
				motion.tag = TAG_FINISH;
				motion.setDelegate(this);
					loadingUpSprite.setPosY(-moveOffsetY);
					loadingUpSprite.runMotion(motion);
				loadingUpAS.getAnimationElement().startAnimation(LOADING_ANIMATION_UP_STOP);

				loadingWordAS.setPosY(-moveOffsetY);
				loadingWordAS.runMotion(new a5game.motion.XEaseIn(
						new XMoveTo(duration, 0, offsetY), 4.0f));
				
				loadingDownSprite.setPosY(moveOffsetY);
				loadingDownSprite.runMotion(new a5game.motion.XEaseIn(
						new XMoveTo(duration, 0, offsetY2), 4.0f));
				loadingDownAS.getAnimationElement().startAnimation(LOADING_ANIMATION_DOWN_STOP);
				
				loadingOpenSnd.play();
				break;
			}
			}
		}
		
		/**
		 * Drives the result screen: 0 closes the panels, 1 fades in the result overlays, 2 to 4
		 * set up timed counters, 5 shows the lottery button, 6 opens the panels, 8 closes without
		 * resetting overlays, and 9 shows the strengthen tutorial.
		 */
		private void setResultState(int s) {
			this.resultState = s;
			loadingSprite.setVisible(true);
			
			switch(resultState){
			case RESULT_CLOSE:
			{
				int offsetY = -520;
				int offsetY2 = 420;
				int moveYOffset = 2;
				float duration0 = 0.5f;
				float duration1 = 0.1f;
				float duration2 = 0.1f;
				if(Common.viewType == Common.VIEW_320480)
				{
					offsetY = -347;
					offsetY2 = 280;
				}
				
				XFiniteTimeMotion[] motions = { new XEaseIn(
						new XMoveTo(duration0, 0, 0), 0.25f), new XMoveTo(duration1, 0,
						moveYOffset), new XMoveTo(duration2, 0, 0) };
				XSequence moveActions = new XSequence(
						motions);
				loadingUpSprite.setPosY(offsetY);
				loadingUpSprite.runMotion(moveActions);
				loadingUpAS.getAnimationElement().startAnimation(LOADING_ANIMATION_UP_STOP);

				// Only the lower panel's sequence reports back, just as in the other close steps.
				XFiniteTimeMotion[] motions3 = { new XEaseIn(
						new XMoveTo(duration0, 0, 0), 0.25f), new XMoveTo(duration1, 0,
						-moveYOffset), 
						new XMoveTo(duration2, 0, 0)
				};
				motions3[2].tag = TAG_FINISH;
				motions3[2].setDelegate(this);
				XSequence moveActions3 = new XSequence(
						motions3);
				loadingDownSprite.setPosY(offsetY2);
				loadingDownSprite.runMotion(moveActions3);
				loadingDownAS.getAnimationElement().startAnimation(LOADING_ANIMATION_DOWN_STOP);
				
				
				// Clears the word sprite, the overlays and the result buttons before the result
				// sequence. strengthenBtn is checked for null here.
				loadingWordAS.setVisible(false);
				loadingBossUpSprite.setVisible(false);
				loadingBossDownSprite.setVisible(false);
				loadingResultUpSprite.setVisible(false);
				loadingResultDownSprite.setVisible(false);
				lotteryBtn.setVisible(false);
				if(strengthenBtn != null)
					strengthenBtn.setVisible(false);
				nextBtn.setVisible(false);
				
				loadingCloseSnd.play();
				XMusic.setData("media/main.ogg");
				XMusic.play(true);
				break;
			}
			case RESULT_SHOW:
			{
				loadingUpAS.getAnimationElement().startAnimation(LOADING_ANIMATION_UP_ACT);
				loadingDownAS.getAnimationElement().startAnimation(LOADING_ANIMATION_DOWN_ACT);
				
				loadingResultUpAboveAS.getAnimationElement().startAnimation(LOADING_ANIMATION_RESULT_UP);
				loadingResultDownAboveAS.getAnimationElement().startAnimation(LOADING_ANIMATION_RESULT_DOWN);

				loadingResultUpSprite.setVisible(true);
				loadingResultDownSprite.setVisible(true);
				float duration = 0.5f;

				loadingResultUpSprite.setAlpha(0.1f);
				loadingResultUpSprite.runMotion(new a5game.motion.XFadeTo(duration, 1.0f));
				
				loadingResultDownSprite.setAlpha(0.1f);	
				XMotion motion = new a5game.motion.XFadeTo(duration, 1.0f);
				motion.tag = TAG_FINISH;
				motion.setDelegate(this);
				
				loadingResultDownSprite.runMotion(motion);
				break;
			}
			// Starts the lottery animation and resets the shared counter.
			case RESULT_COUNT0:
			{
				lotteryAnimation.play();
				resultCount = 0;
				// Math.round(30 * 1.0f) evaluates to 30.
				resultTime = Math.round(30 * 1.0f);
				break;
			}
			case RESULT_COUNT1:
			{
				resultCount = 0;
				resultTime = Math.round(30 * 1.0f);
				break;
			}
			case RESULT_COUNT2:
			{
				resultCount = 0;
				resultTime = Math.round(30 * 1.0f);
				break;
			}
			// Restarts panel animations 0 and 1 in looping mode and shows the lottery button.
			case RESULT_LOTTERY:
			{
				loadingUpAS.getAnimationElement().startAnimation(LOADING_ANIMATION_UP_STOP);
				loadingDownAS.getAnimationElement().startAnimation(LOADING_ANIMATION_DOWN_STOP);
				
				lotteryBtn.setVisible(true);
				break;
			}
			// Opens the panels like loading step 4, but leaves the word sprite untouched.
			case RESULT_OPEN:
			{
				int offsetY = -520;
				int offsetY2 = 420;
				int moveOffsetY = 10;

				float duration = 0.5f;
			
				if(Common.viewType == Common.VIEW_320480)
				{
					offsetY = -347;
					offsetY2 = 280;
				}
				XMotion motion = new a5game.motion.XEaseIn(
						new XMoveTo(duration, 0, offsetY), 4.0f);
				motion.tag = TAG_FINISH;
				motion.setDelegate(this);
					loadingUpSprite.setPosY(-moveOffsetY);
					loadingUpSprite.runMotion(motion);
				loadingUpAS.getAnimationElement().startAnimation(LOADING_ANIMATION_UP_STOP);

				loadingDownSprite.setPosY(moveOffsetY);
				loadingDownSprite.runMotion(new a5game.motion.XEaseIn(
						new XMoveTo(duration, 0, offsetY2), 4.0f));
				loadingDownAS.getAnimationElement().startAnimation(LOADING_ANIMATION_DOWN_STOP);
				
				loadingOpenSnd.play();
				break;
			}
			// A close like step 0, but it does not hide the overlays or buttons and does not
			// restart the music.
			case RESULT_RECLOSE:
			{
				int offsetY = -520;
				int offsetY2 = 420;
				int moveYOffset = 2;
				float duration0 = 0.5f;
				float duration1 = 0.1f;
				float duration2 = 0.1f;
				if(Common.viewType == Common.VIEW_320480)
				{
					offsetY = -347;
					offsetY2 = 280;
				}
				
				XFiniteTimeMotion[] motions = { new XEaseIn(
						new XMoveTo(duration0, 0, 0), 0.25f), new XMoveTo(duration1, 0,
						moveYOffset), new XMoveTo(duration2, 0, 0) };
				XSequence moveActions = new XSequence(
						motions);
				loadingUpSprite.setPosY(offsetY);
				loadingUpSprite.runMotion(moveActions);
				loadingUpAS.getAnimationElement().startAnimation(LOADING_ANIMATION_UP_STOP);

				XFiniteTimeMotion[] motions3 = { new XEaseIn(
						new XMoveTo(duration0, 0, 0), 0.25f), new XMoveTo(duration1, 0,
						-moveYOffset), 
						new XMoveTo(duration2, 0, 0)
				};
				motions3[2].tag = TAG_FINISH;
				motions3[2].setDelegate(this);
				XSequence moveActions3 = new XSequence(
						motions3);
				loadingDownSprite.setPosY(offsetY2);
				loadingDownSprite.runMotion(moveActions3);
				loadingDownAS.getAnimationElement().startAnimation(LOADING_ANIMATION_DOWN_STOP);
				
				
				loadingCloseSnd.play();
				
				break;
			}
			// Shows the tutorial sprite. The tutorial button gets status 0, and the strengthen and
			// next buttons both get status 3.
			case RESULT_STRENGTHENTUTORIAL:
			{
				strengthenTutorialSprite.setVisible(true);
				strengthenTutorialBtn.setStatus((byte) 0);	
				strengthenBtn.setStatus((byte) 3);
				nextBtn.setStatus((byte) 3);
				break;
			}
			}
		}

		/**
		 * Copies the saved stock into fields. Each stage mode then overrides the stage, bombs,
		 * transforms, score or gold, and the pickup ranges are set from the view size.
		 */
		public void initData() {
			trackDatas = Leidian2Data.trackDatas;
			enemyDatas = Leidian2Data.enemyDatas;
			blastDatas = Leidian2Data.blastDatas;
			bombNum = UserData.bombNum;
			// Both fields start from transLevel. Modes 0 and 1 then replace transNum with the
			// saved count, so transInitNum keeps the level value.
			transInitNum = transNum = UserData.transLevel;			
			gameScore = UserData.gameScore;
			gameGold = UserData.gameGold;		
			hitEnemy = UserData.hitEnemy;
			stageMode = UserData.stageMode;
			bChallenge = false;

			switch(stageMode)
			{
				case 0:
				{
					// The arcade stage index counts past 15 after a full clear. For example,
					// arcadeStageID 3 with stageClearCount 1 gives stageID 18.
					stageID = UserData.arcadeStageID + UserData.stageClearCount * 15;
					transNum = UserData.transNum;
					break;
				}
				case 1:
				{
					stageID = UserData.bossStageID;
					transNum = UserData.transNum;
					break;
				}
				case 2:
				{
					// Endless mode always starts at stage 0 with 2 bombs and a score of 0, and
					// keeps the saved gold.
					stageID = 0;
					bombNum = 2;	
					gameScore = 0;					
					break;
				}
				// Trial mode sets the static bChallenge flag, which updateUserData later reads.
				case 3:{
					stageID = 0;
					bombNum = 1;
					transNum = 1;
					gameScore = 0;
					gameGold = 0;
					bChallenge = true;
				}
				break;
			}

			
			// Crystals are attracted from a full view height away, while items use a third of the
			// width.
			lootCrystalAttractRange = Common.viewHeight;
			
			lootItemAttractRange = Common.viewWidth / 3;
		}
		
		/**
		 * Writes the stage results back to UserData by mode, picks the end sequence, and may
		 * prompt to upload the score.
		 */
		private void updateUserData(){
			switch(stageMode)
			{
			case 0:
				UserData.bombNum = bombNum;
				UserData.transNum = transNum;
				UserData.gameScore = gameScore;
				UserData.gameGold = gameGold;
				UserData.hitEnemy = hitEnemy;
				plane.updateHp();
				// Advances progress only when the stage just played is the furthest one reached. A
				// replayed earlier stage gives stageID a lower value, so nothing changes.
				if(UserData.arcadeStageID + (UserData.stageClearCount * 15) == stageID)
				{
					UserData.stageNext++;
					UserData.arcadeStageID++;
					// stageNext never goes above 15.
					if(UserData.stageNext >=15)
						UserData.stageNext = 15;
					// After stage 14, arcadeStageID wraps to 0. The run counts as a clear, and
					// later stage IDs are offset by 15.
					if(UserData.arcadeStageID >= 15)
					{
						UserData.arcadeStageID = 0;
						bStageClear = true;
						UserData.stageClearCount =1;
					}
				}
				// If the score must be submitted on exit, no sequence starts here and the upload
				// prompt below runs instead. Otherwise a clear saves and shows the game-loss
				// sequence, and any other result shows the result screen.
				if(!A5Lib.A5Community.needsSubmitScoreOnExit())
				{
					if(bStageClear)
					{
						state = ST_GAME_OVER_LOSE;
						setGameLossState(0);
						UserData.saveGameData();
						UserData.saveSmsData();
					}
					else
					{
						state = ST_RESULT;
						setResultState(RESULT_CLOSE);
					}	
				}
				
				break;
			case 1:
				UserData.bombNum = bombNum;
				UserData.transNum = transNum;
				UserData.gameGold = gameGold;
				UserData.gameScore = gameScore;
				plane.updateHp();
				
				// Three boss stages share one slot, which keeps the highest tier beaten. For
				// example, stageID 7 writes into slot 2 (7 / 3) and records 2 (7 % 3 + 1) if the
				// slot held less.
				if(UserData.bossModeClass[stageID / 3] < ((stageID % 3) + 1))
					UserData.bossModeClass[stageID / 3] = ((stageID % 3) + 1);
				if (bossModeClassAch(1)) {
					Utilities.showAchPop(27);
				}
				if (bossModeClassAch(2)) {
					Utilities.showAchPop(28);

				}
				if (bossModeClassAch(3)) {
					Utilities.showAchPop(29);

				}
				// Boss mode always saves and shows the game-loss sequence, whatever the submit
				// setting.
				gameOverTime = 0;	
				state = ST_GAME_OVER_LOSE;
				setGameLossState(0);
				UserData.saveGameData();
				UserData.saveSmsData();
				break;
			case 2:
				// Endless mode only flags a new top score here. It saves gold, but does not save
				// the score or change the stock.
				if( gameScore >  UserData.endlessTopScore)
				{
					System.out.println("新的最高分！！！！"+gameScore);
					isNewTopScore = true;
				}
				UserData.gameGold = gameGold;
				UserData.saveGameData();
				UserData.saveSmsData();

			}
			// Except in endless mode, asks whether to upload the score, using message tag 100. The
			// wording changes when the run was in trial mode.
			if(stageMode != 2)
			if(A5Lib.A5Community.needsSubmitScoreOnExit())
			{
				String str = "是否上传成绩";
				if(bChallenge)
				{
					str = "挑战结束，是否上传成绩";
				}
				Utilities.showConfirmMessage(str,this,TAG_YD_UPDATE);				
			}
		}

/*
 * Prepares one stage of a vertical-scrolling shooter. It loads the stage's enemy-action script,
 * builds the player's plane and its bomb animation, and sets up the scrolling background map with
 * its decorative overlay objects. It also builds the in-game HUD buttons, a dialog sprite and the
 * pause-menu buttons. stageInfo must be set before initStage or initMap runs. initMap must run
 * before initPlane, because initPlane hands the plane the planeMoveRate that initMap computes;
 * otherwise the plane gets the default 0. Every button, and the bomb animation, reports back to
 * this same object as its listener or delegate.
 */
/*
 * One object takes the button, animation, motion, message-box and SMS callbacks, so every XButton
 * created here registers this instance as its action listener.
 */
	/**
	 * Returns true only when each of the first 12 entries of UserData.bossModeClass is at least c;
	 * the first smaller entry returns false at once. For example, c=3 with any entry equal to 2
	 * gives false. The array must hold at least 12 entries.
	 */
	private boolean bossModeClassAch(int c){
		for(int i=0;i<12;i++){
			if(UserData.bossModeClass[i]<c)
				return false;
		}
		return true;
	}
	/**
	 * Loads "stage/<stageFile>.xd" and starts its enemy script from the first action, with the
	 * timer and both enemy pools emptied.
	 */
	public void initStage(){ 
		jiangliguanOver = false; 
		countJLtime = 0; 
		String stageStr = stageInfo.stageFile;
		Log.v("Load Stage", stageStr);
		stageData = Leidian2Data.createStageData("stage/" + stageStr + ".xd");
		enemyActions = stageData.enemyActions;
		
		enemyActionIndex = 0;
		enemyCreateTime = 0;
		enemySet.removeAllElements();
		bossToAddSet.removeAllElements();
		
	}
	/**
	 * Reloads the same stage file but resumes the script at startIndex; startIndex=5, for example, starts
	 * at the sixth action.
	 */
	public void loopReInitStage(int startIndex){
		String stageStr = stageInfo.stageFile;
		Log.v("Load Stage", stageStr);
		stageData = Leidian2Data.createStageData("stage/" + stageStr + ".xd");
		enemyActions = stageData.enemyActions;
		enemyActionIndex = startIndex;
		enemyCreateTime = 0;
		enemySet.removeAllElements();
		bossToAddSet.removeAllElements();
	}
	public void initPlane(){
		// Integer division pairs player levels into plane grades: levels 1 and 2 give 1, levels 3
		// and 4 give 2.
		plane = new Plane(UserData.curplaneId,(UserData.planeLevel+1)/2);
		plane.initWingman(UserData.curplaneId, UserData.wingmanLevel);
		plane.setMoveRate(planeMoveRate);
		plane.born();		
		// Mode 2 is a one-hit mode: HP is set to 1, and the shield stays only while transNum is
		// positive.
		if(stageMode == 2){
			plane.setHp(1);
			if(transNum<=0)
				plane.closeShield();
		}
		else{
			plane.initHp();
		}
		//初始化炸弹动画
		AnimationFile bombAF = new AnimationFile();
		// The bomb animation file and image both follow the current plane id, so each plane has
		// its own effect.
		bombAF.load("effect/bisha"+UserData.curplaneId+".am");
		Bitmap[] bombImgs =	{XTool.createImage("effect/bisha"+UserData.curplaneId+".png")};
		bombAE = new AnimationElement(bombAF,bombImgs);
		bombAE.setDelegate(this);
		
		// bombLevel 0 gives round(1000/33)=30 frames; level 2 gives round(3000/33)=91.
		bombTime = Math.round((UserData.bombLevel+1.0f)*1000.0f/33.0f);
	}
	/**
	 * Sets up the map and its overlay decorations; it also derives the plane's movement rate.
	 */
	public void initMap(){
		bgType = stageInfo.mapID;
		offRate = 4;
		bgMap = new BgMap(Leidian2Data.mapDatas[bgType],offRate);
		// Example: map width 540 and view width 480 give viewOffMaxX=(540-480)*4=240, so
		// planeMoveRate=(480+240)/480=1.5. The plane's movement is then scaled to span the wider
		// scrolled area.
		viewOffMaxX = (bgMap.getWidth()-Common.viewWidth)*offRate;
		planeMoveRate = (Common.viewWidth+viewOffMaxX)/Common.viewWidth;
		float xx, yy, sx, sy, al;
		
		// Each case clears bgStarSet and seeds it again. A map type outside 0 to 3 keeps the
		// previous overlay images and objects.
		switch(bgType){
		case BG_BASE: {
			bgStarTime = 54;
			bgStarNum = 2;
			bgStarImgs = new Bitmap[bgStarNum];
			bgStarImgs[0] = XTool.createImage("map/bg1_1.png");
			bgStarImgs[1] = XTool.createImage("map/jidi-qiao.png");
			ugAF = new AnimationFile();
			ugAF.load("map/jidi-qiao.am");
			bgStarSet.removeAllElements();  
			// Four copies of one tile form two rows: one just above the screen (y = -height) and
			// one at the top (y = 0). The left copies are mirrored and shifted left by
			// viewOffMaxX/4, and the right copies are shifted right by the same amount, so both
			// sides cover the edges across the horizontal scroll range.
			xx = -viewOffMaxX/4.0f; 
			yy = -bgStarImgs[0].getHeight();
			sx = 0.0f; sy = 10.0f; al = 1.0f;
			OnBgMap obm = new OnBgMap(bgStarImgs[0],xx,yy,sx,sy,al,offRate/2.0f);
			obm.setMirror(true);
			bgStarSet.addElement(obm);
 
			xx = Common.viewWidth-bgStarImgs[0].getWidth()+viewOffMaxX/4.0f;
			yy = -bgStarImgs[0].getHeight();
			sx = 0.0f; sy = 10.0f; al = 1.0f;
			OnBgMap obm1 = new OnBgMap(bgStarImgs[0],xx,yy,sx,sy,al,offRate/2.0f);
			bgStarSet.addElement(obm1);
			
			xx = -viewOffMaxX/4.0f; 
			yy = 0;
			sx = 0.0f; sy = 10.0f; al = 1.0f;
			OnBgMap obm2 = new OnBgMap(bgStarImgs[0],xx,yy,sx,sy,al,offRate/2.0f);
			obm2.setMirror(true);
			bgStarSet.addElement(obm2);
			
			xx = Common.viewWidth-bgStarImgs[0].getWidth()+viewOffMaxX/4.0f;
			yy = 0;
			sx = 0.0f; sy = 10.0f; al = 1.0f;
			OnBgMap obm3 = new OnBgMap(bgStarImgs[0],xx,yy,sx,sy,al,offRate/2.0f);
			bgStarSet.addElement(obm3);
			
			break;
		}
		case BG_WOOD: {
			bgStarTime = 109;  
			bgStarNum = 2;
			bgStarImgs = new Bitmap[bgStarNum];
			bgStarImgs[0] = XTool.createImage("map/bg3_1.png");
			bgStarImgs[1] = XTool.createImage("map/bg3_2.png");
			ugAF = new AnimationFile();
			ugAF.load("map/bg3.am");
			bgStarSet.removeAllElements();
			xx = -viewOffMaxX/4.0f; 
			// A single animated object starts between three quarters and one quarter of an image
			// height above the screen, with a random start frame.
			yy = -XTool.getNextFloat(bgStarImgs[0].getHeight()/4.0f,bgStarImgs[0].getHeight()*3.0f/4.0f);
			sx = 0.0f; sy = 10.0f; al = 1.0f;
			OnBgMap obm = new OnBgMap(ugAF,bgStarImgs,XTool.getNextRnd(0,3),xx,yy,sx,sy,al,offRate/2.0f);
			bgStarSet.addElement(obm);
			
			break;
		}
		case BG_SEA: {
			bgStarTime = 54;
			ugChangeTime = 909;
			bgStarNum = 3;
			bgStarImgs = new Bitmap[bgStarNum];
			bgStarImgs[0] = XTool.createImage("map/bg2_2.png");
			bgStarImgs[1] = XTool.createImage("map/bg2_3.png");
			bgStarImgs[2] = XTool.createImage("map/bg2_4.png");
			bgStarSet.removeAllElements();
			// One of three images is placed at a random x and starts between one and one half
			// image heights above the top. It moves with the full offRate factor, not half.
			xx = XTool.getNextFloat(0.0f, Common.viewWidth);
			yy = XTool.getNextFloat(-bgStarImgs[0].getHeight(), -bgStarImgs[0].getHeight()/2);
			sx = 0.0f; sy = 10.0f; al = 1.0f;
			OnBgMap obm = new OnBgMap(bgStarImgs[XTool.getNextRnd(0,2)],xx,yy,sx,sy,al,offRate);
			bgStarSet.add(obm);
			
			
			break;
		}
		case BG_STAR: {
			//太空
			bgStarTime = 30;
			bgStarNum = 4;
			bgStarTotal = 50; 
			bgStarImgs = new Bitmap[bgStarNum];
			int i;
			for(i=0;i<3;i++){
				bgStarImgs[i] =XTool.createImage("map/daxingxing"+(i+1)+".png");
			}
			bgStarImgs[3] =XTool.createImage("map/xingxing1-2.png");
			
			bgStarSet.removeAllElements();
			// Fills the whole screen at once with 50 stars. Each has a slow random vertical speed
			// of 0.2 to 0.8 and a random alpha of 0.5 to 1, which gives a layered starfield.
			for(i=0;i<bgStarTotal;i++){
				xx = XTool.getNextFloat(0.0f, Common.viewWidth);
				yy = XTool.getNextFloat(0.0f, Common.viewHeight);
				sx = 0.0f; sy = XTool.getNextFloat(0.2f, 0.8f); al = XTool.getNextFloat(0.5f, 1.0f);
				OnBgMap obm = new OnBgMap(bgStarImgs[XTool.getNextRnd(0, bgStarNum-1)],xx,yy,sx,sy,al,offRate*2.0f);
				bgStarSet.addElement(obm);	
			}
			break;
		}
		}
	}

	
	/**
	 * Loads the HUD bitmaps first, because the button rectangles below take their sizes from them.
	 * It then adds the bomb, trans, pause and dialog buttons to gameButtonGroup.
	 */
	private void loadUIRes(){
		uiScoreImg = XTool.createImage("ui/uiScore.png");
		
		uiCrystalImg = XTool.createImage("ui/uiCrystal.png");
			
		uiPauseImg = XTool.createImage("ui/uiPause.png");
		uiEnergyBgImg = XTool.createImage("ui/uiEnergyBg.png");
		uiEnergyImgs = new Bitmap[2];
		uiEnergyImgs[0] = XTool.createImage("ui/uiEnergy0.png");
		uiEnergyImgs[1] = XTool.createImage("ui/uiEnergy1.png");
		
		uiBombImg = XTool.createImage("ui/uiBomb.png");
		uiTransImg = XTool.createImage("ui/uiTrans.png");
		
		uiSupplyImg = XTool.createImage("ui/bombSupply.png");
		guideAF = new AnimationFile();
		guideAF.load("effect/guide.am");
		guideImgs = new Bitmap[1];
		guideImgs[0] = XTool.createImage("effect/guide.png");
		
		
		uiNumImgs = new Bitmap[2];
		uiNumImgs[0] = XTool.createNumImage("ui/uiNum0.png");
		uiNumImgs[1] = XTool.createNumImage("ui/uiNum1.png");
		bossHpBgImg = XTool.createImage("ui/bosshp0.png");
		bossHpImg = new Bitmap[4];
		bossHpImg[0] = XTool.createImage("ui/bosshp1.png");
		bossHpImg[1] = XTool.createImage("ui/bosshp2.png");
		bossHpImg[2] = XTool.createImage("ui/bosshp3.png");
		bossHpImg[3] = XTool.createImage("ui/bosshp4.png");
		bossWarningBgImg = XTool.createImage("ui/warning02.png");
		bossWarningImg = XTool.createImage("ui/warning00.png");
		bossDangerImg = XTool.createImage("ui/warning01.png");
		
		uiPlaneImg = XTool.createImage("ui/uiPlane"+UserData.curplaneId+".png");
		
		bombButtonWidth = uiBombImg.getWidth();
		bombButtonHeight = uiBombImg.getHeight();
		bombButtonX = 0;
		bombButtonY = Common.viewHeight-bombButtonHeight;
		
		guideAE = new AnimationElement(guideAF,guideImgs);
		guideAE.startAnimation(0);
		
		transButtonWidth = uiBombImg.getWidth();
		transButtonHeight = uiBombImg.getHeight();
		transButtonX = Common.viewWidth-bombButtonWidth;
		transButtonY = Common.viewHeight-bombButtonHeight;
		
		pauseButtonWidth = uiPauseImg.getWidth();
		pauseButtonHeight =uiPauseImg.getHeight();
		pauseButtonX = Common.viewWidth-pauseButtonWidth;
		pauseButtonY = 0;
		
		
		gameButtonGroup = new XButtonGroup();
		//Start Button
		bombBtn = new XButton(bombButtonX, bombButtonY, bombButtonWidth, bombButtonHeight);
		bombBtn.setActionListener(this);
		gameButtonGroup.addButton(bombBtn);
		
		transBtn = new XButton(transButtonX, transButtonY, transButtonWidth, transButtonHeight);
		transBtn.setActionListener(this);
		gameButtonGroup.addButton(transBtn);
		
		pauseBtn = new XButton(pauseButtonX, pauseButtonY, pauseButtonWidth, pauseButtonHeight);
		pauseBtn.setActionListener(this);
		gameButtonGroup.addButton(pauseBtn);
			
		//dialog 
		float x,y;
		// Centres the dialog horizontally and scales its y from an 800-high layout: a view height
		// of 800 gives 100, and 1280 gives 160.
		x = Common.viewWidth>>1;	
		y =	100.0f*Common.viewHeight/800;
		dialogSprite = new XSprite();
		dialogSprite.setPos(x, y);
		dialogSprite.setVisible(false);
		XSprite dialogBgSprite = new XSprite("ui/dialogBg.png");
		dialogSprite.addChild(dialogBgSprite);
		
		x=-175.0f; y=60.0f;
		// viewType 1 uses smaller offsets, font size and widths throughout the dialog setup.
		if(Common.viewType==Common.VIEW_320480){
			x=-117.0f; y=40.0f;
		}

		Bitmap []imgs={XTool.createImage("ui/dialogIng.png")};
		XAnimationSprite dialogIngAnim = new XAnimationSprite("ui/dialogIng.am",imgs);
		dialogIngAnim.setPos(x,y);
		dialogIngAnim.getAnimationElement().startAnimation(0);
		// Added to uiAnimationSet as well as to the dialog, so the animation can be advanced
		// outside the sprite tree.
		uiAnimationSet.addElement(dialogIngAnim);
		dialogSprite.addChild(dialogIngAnim);

		int fontSize=20,maxWidth=320;
		x=-95.0f; y=15.0f;
		if(Common.viewType==Common.VIEW_320480){
			fontSize=12; maxWidth=213;
			x=-63.0f; y=10.0f;
		}
		dialogLabel = new XLabel("", fontSize);
		dialogLabel.setPos(x,y);
		dialogLabel.setMaxWidth(maxWidth);
		dialogSprite.addChild(dialogLabel);
	
		// Anchors the skip arrow by its bottom-right corner, inset 20 pixels (13 for viewType 1)
		// from the dialog background's bottom-right corner.
		x=(dialogBgSprite.getWidth()>>1)-20;
		y=(dialogBgSprite.getHeight()>>1)-20;
		if(Common.viewType==Common.VIEW_320480){
			x=(dialogBgSprite.getWidth()>>1)-13;
			y=(dialogBgSprite.getHeight()>>1)-13;
		}
		dialogSkipSprite = new XSprite(MessageBox.messageSkipImg);
		dialogSkipSprite.setVisible(false);
		dialogSkipSprite.setAnchorPoint(1.0f, 1.0f);
		dialogSkipSprite.setPos(x,y);
		dialogSprite.addChild(dialogSkipSprite);
		
		// The arrow bounces down 10 in 0.1 s and back up 10 in 0.5 s, repeating forever. The net
		// move is zero, so it never drifts.
		float time=0.1f; 
		XFiniteTimeMotion[] motions = new XFiniteTimeMotion[2];
		motions[0] = new XMoveBy(time,0.0f,10.0f);
		time = 0.5f;
		motions[1] = new XMoveBy(time,0.0f,-10.0f);
		dialogSkipSprite.runMotion(new XRepeatForever(new XSequence(motions)));
		
		// The dialog button covers the background image in screen coordinates: the dialog's centre
		// minus half the image size. It starts hidden, like the dialog.
		dialogBtn = new XButton((int)(dialogSprite.getPosX()-(dialogBgSprite.getWidth()>>1)),
								(int)(dialogSprite.getPosY()-(dialogBgSprite.getHeight()>>1)),
								dialogBgSprite.getWidth(),dialogBgSprite.getHeight());
		dialogBtn.setActionListener(this);
		dialogBtn.setVisible(false);
		gameButtonGroup.addButton(dialogBtn);
	}
	
	/**
	 * Builds the pause menu as four rows stacked and centred vertically. Sound on and sound off
	 * share one row.
	 */
	public void loadPauseRes(){
		//pause Groups
		pauseButtonGroup = new XButtonGroup();
		Bitmap bg0_0Img = XTool.createImage("ui/pauseBg0_0.png");
		Bitmap bg0_1Img = XTool.createImage("ui/pauseBg0_1.png");
		Bitmap bg1_0Img = XTool.createImage("ui/pauseBg1_0.png");
		Bitmap bg1_1Img = XTool.createImage("ui/pauseBg1_1.png");
		Bitmap resumeImg = XTool.createImage("ui/pauseResume.png");
		Bitmap backRoomImg = XTool.createImage("ui/pauseBackRoom.png");
		Bitmap soundOnImg = XTool.createImage("ui/pauseSoundOn.png");
		Bitmap soundOffImg = XTool.createImage("ui/pauseSoundOff.png");
		Bitmap bombImg = XTool.createImage("ui/pauseBomb.png");	
		
		
		// Gives the button its images for three states; the first and third are the same image.
		Bitmap[]bg0Imgs ={bg0_0Img,bg0_1Img,bg0_0Img};
		
		int interval=20;
		int btnXw,btnY,btnH;
		btnXw = bg0_0Img.getWidth();
		btnH = bg0_0Img.getHeight();
		if(Common.viewType==Common.VIEW_320480)
			interval=13;
		btnXw = (Common.viewWidth>>1)-(btnXw>>1);
		// Centres four rows of height btnH with three gaps. With view height 800, btnH 80 and
		// interval 20, btnY=(800-320-60)/2=210, so the rows sit at 210, 310, 410 and 510.
		btnY = ((Common.viewHeight-(btnH<<2)-(interval*3))>>1);
		//Resume
		resumeBtn = XButton.createImgsButton(bg0Imgs);
		resumeBtn.setLetterImg(resumeImg);
		resumeBtn.setPos(btnXw, btnY);
		resumeBtn.setActionListener(this);
		pauseButtonGroup.addButton(resumeBtn);
		//BackRoom
		btnY += btnH+interval;
		backRoomBtn = XButton.createImgsButton(bg0Imgs);
		backRoomBtn.setLetterImg(backRoomImg);
		backRoomBtn.setPos(btnXw, btnY);
		backRoomBtn.setActionListener(this);
		pauseButtonGroup.addButton(backRoomBtn);
		//Music
		btnY += btnH+interval;
		// Sound on and sound off share a position; UserData.soundOn decides which one is visible,
		// so only one is shown.
		soundOnBtn = XButton.createImgsButton(bg0Imgs);
		soundOnBtn.setLetterImg(soundOnImg);
		soundOnBtn.setPos(btnXw, btnY);
		soundOnBtn.setActionListener(this);
		soundOnBtn.setVisible(UserData.soundOn==1);
		pauseButtonGroup.addButton(soundOnBtn);
		
		soundOffBtn = XButton.createImgsButton(bg0Imgs);
		soundOffBtn.setLetterImg(soundOffImg);
		soundOffBtn.setPos(btnXw, btnY);
		soundOffBtn.setActionListener(this);
		soundOffBtn.setVisible(UserData.soundOn==0);
		pauseButtonGroup.addButton(soundOffBtn);
		//Buy Bomb
		Bitmap[]bg1Imgs={bg1_0Img,bg1_1Img,bg1_0Img};
		btnY += btnH+interval;
		buyBombBtn = XButton.createImgsButton(bg1Imgs);
		buyBombBtn.setLetterImg(bombImg);
		buyBombBtn.setPos(btnXw, btnY);
		buyBombBtn.setActionListener(this);
		pauseButtonGroup.addButton(buyBombBtn);

		
	}

/*
 * Runs the play state of a shooting game: it holds the player plane, the boss and the live
 * collections of enemies, bullets, blasts, loot and guides, which other objects fill through the
 * add methods. Before play, the stage's enemy and boss resources, every bullet and blast resource,
 * the sounds and the shop sprites are loaded. Each special effect is split into show, cycle and
 * draw methods: show starts it and sets its flag, cycle advances it once per frame, and draw
 * renders it. The bomb and trans moves spend counters, fall back to the shop when a counter is
 * empty, and may save state and switch it to another value.
 */
/*
 * Implements several delegate and listener interfaces, so the buttons and the motion it creates
 * report back to this same instance through setActionListener(this) and setDelegate(this).
 */
    /**
     * Only the first BossData of each boss row is loaded here. Enemy groups resolve every member's
     * enemyID, so each enemy type a stage can spawn has its .am file and its normal and white
     * images loaded. Duplicates are passed to ResManager again as they come up.
     */
    private void loadGameRes(){

        for(int i=0;i<stageData.enemyActions.length;i++){
            EnemyAction ea = stageData.enemyActions[i];
            if(ea.type == EnemyAction.TYPE_ENEMY){
                EnemyData ed = Leidian2Data.enemyDatas[ea.enemyID];
                // Animation files (.am) always load with type 2 and images (.png) with type 1,
                // throughout this method.
                ResManager.sharedInstance().loadRes(2, "enemy/" + ed.amStr + ".am");
                int j;
                for(j=0;j<ed.imageStrs.length;j++)
                    ResManager.sharedInstance().loadRes(1, "enemy/" + ed.imageStrs[j] + ".png");
                for(j=0;j<ed.whiteImageStrs.length;j++)
                    ResManager.sharedInstance().loadRes(1, "enemy/" + ed.whiteImageStrs[j] + ".png");
            }else if(ea.type == EnemyAction.TYPE_ENEMY_GROUP){
                EnemyGroupData[] egds = Leidian2Data.enemyGroupDatas[ea.enemyID];
                for(int k=0;k<egds.length;k++){
                    EnemyData ed = Leidian2Data.enemyDatas[egds[k].enemyID];
                    ResManager.sharedInstance().loadRes(2, "enemy/" + ed.amStr + ".am");
                    int j;
                    for(j=0;j<ed.imageStrs.length;j++)
                        ResManager.sharedInstance().loadRes(1, "enemy/" + ed.imageStrs[j] + ".png");
                    for(j=0;j<ed.whiteImageStrs.length;j++)
                        ResManager.sharedInstance().loadRes(1, "enemy/" + ed.whiteImageStrs[j] + ".png");
                }
            }else if(ea.type == EnemyAction.TYPE_BOSS){
                BossData bd = Leidian2Data.bossDatas[ea.bossID][0];
                ResManager.sharedInstance().loadRes(2, "enemy/" + bd.amStr + ".am");
                int j;
                for(j=0;j<bd.imageStrs.length;j++)
                    ResManager.sharedInstance().loadRes(1, "enemy/" + bd.imageStrs[j] + ".png");
                for(j=0;j<bd.whiteImageStrs.length;j++)
                    ResManager.sharedInstance().loadRes(1, "enemy/" + bd.whiteImageStrs[j] + ".png");
            }
        }
        // Every bullet and blast type is loaded, whether or not the stage uses it.
        for(int i=0;i<Leidian2Data.bulletDatas.length;i++){
            ResManager.sharedInstance().loadRes(2, "bullet/" + Leidian2Data.bulletDatas[i].amStr + ".am");
            for(int j=0;j<Leidian2Data.bulletDatas[i].imageStrs.length;j++)
                ResManager.sharedInstance().loadRes(1, "bullet/" + Leidian2Data.bulletDatas[i].imageStrs[j] + ".png");
        }

        for(int i=0;i<Leidian2Data.blastDatas.length;i++){
            ResManager.sharedInstance().loadRes(2, "effect/" + Leidian2Data.blastDatas[i].amStr + ".am");
            for(int j=0;j<Leidian2Data.blastDatas[i].imageStrs.length;j++)
                ResManager.sharedInstance().loadRes(1, "effect/" + Leidian2Data.blastDatas[i].imageStrs[j] + ".png");
        }

        // endless mode: rankings background slides in from above the screen
        if(stageMode == 2){
            endlessEnd = new XSprite();
            rankingsBG = XTool.createImage("ui/bgmuohu_menu.jpg");
            rkBG = new XSprite(rankingsBG);
            // Unary minus binds before the shift, so the y value is (-viewHeight)>>1. For a height
            // of 800 that is -400, which places the sprite a full half-screen above the top edge.
            // The XMoveTo then carries it to the center over 1.0.
            rkBG.setPos(Common.viewWidth>>1, -Common.viewHeight>>1);
            rkBG.setVisible(false);
            endlessModeEnd = new XMoveTo(1.0f,Common.viewWidth>>1,Common.viewHeight>>1);
            endlessModeEnd.setDelegate(this);
            endlessEnd.addChild(rkBG);
        }
    }

    public void loadMedia(){

        crystalSnd = new XSound("media/shuijing.ogg");
        upgradeSnd = new XSound("media/upgrade.ogg");
        bossWarningSnd = new XSound("media/bosswarning.ogg");
        // The sound file suffix is curplaneId%2+1. Planes 0 and 2 use suffix 1, and planes 1 and 3
        // use suffix 2.
        bombSnd = new XSound("media/bisha"+(UserData.curplaneId%2+1)+".ogg");
        transSnd = new XSound("media/hudun.ogg");

        loadingCloseSnd = new XSound("media/guanmen.ogg");
        loadingOpenSnd = new XSound("media/kaimen.ogg");
    }

    /**
     * Builds three hidden panels with the same background under one centered shopSprite: revive,
     * bomb and trans. Each panel has a word image and an icon, and revive also has the plane
     * image. Children use offsets from the center, so viewType 1 uses roughly two-thirds of each
     * offset. uiPlaneImg must already be loaded before this runs.
     */
    private void loadShopRes() {
        shopSprite = new XSprite();
        shopSprite.setPos(Common.viewWidth >> 1,Common.viewHeight>>1);

        Bitmap shopBgImg = XTool.createImage("ui/shopBg.png");
        reviveSprite = new XSprite(shopBgImg);
        reviveSprite.setVisible(false);
        shopSprite.addChild(reviveSprite);
        Bitmap reviveIconImg = XTool.createImage("ui/shopReviveIcon.png");
        Bitmap reviveWordImg = XTool.createImage("ui/shopReviveWord.png");
        float vx = 0,vy = -135;
        if(Common.viewType==Common.VIEW_320480){ vx = 0; vy = -90;}
        XSprite reviveWordSprite = new XSprite(reviveWordImg);
        reviveWordSprite.setAnchorPoint(.5f,0);
        reviveWordSprite.setPos(vx,vy);
        reviveSprite.addChild(reviveWordSprite);
        {
            vx = 0; vy = -10;
            if(Common.viewType==Common.VIEW_320480){ vx = 0; vy = -6;}
            XSprite reviveIconSprite = new XSprite(reviveIconImg);
            reviveIconSprite.setAnchorPoint(.5f,1);
            reviveIconSprite.setPos(vx, vy);
            reviveSprite.addChild(reviveIconSprite);

            vx = -11; vy = -35;
            if(Common.viewType==Common.VIEW_320480){ vx = -8; vy = -24;}
            XSprite revivePlaneSprite = new XSprite(uiPlaneImg);
            revivePlaneSprite.setScale(1.5f);
            revivePlaneSprite.setPos(vx,vy);
            reviveSprite.addChild(revivePlaneSprite);
        }
        bombSprite = new XSprite(shopBgImg);
        bombSprite.setVisible(false);
        shopSprite.addChild(bombSprite);
        Bitmap bombIconImg = XTool.createImage("ui/shopBombIcon.png");
        Bitmap bombWordImg = XTool.createImage("ui/shopBombWord.png");
        vx = 0; vy = -135;
        if(Common.viewType==Common.VIEW_320480){ vx = 0; vy = -90;}
        XSprite bombWordSprite = new XSprite(bombWordImg);
        bombWordSprite.setAnchorPoint(.5f,0);
        bombWordSprite.setPos(vx,vy);
        bombSprite.addChild(bombWordSprite);
        {
            vx = 0; vy = -10;
            if(Common.viewType==Common.VIEW_320480){ vx = 0; vy = -6;}
            XSprite bombIconSprite = new XSprite(bombIconImg);
            bombIconSprite.setAnchorPoint(.5f,1);
            bombIconSprite.setPos(vx, vy);
            bombSprite.addChild(bombIconSprite);
        }
        transSprite = new XSprite(shopBgImg);
        transSprite.setVisible(false);
        shopSprite.addChild(transSprite);
        Bitmap transIconImg = XTool.createImage("ui/shopTransIcon.png");
        Bitmap transWordImg = XTool.createImage("ui/shopTransWord.png");
        vx = 0; vy = -135;
        if(Common.viewType==Common.VIEW_320480){ vx = 0; vy = -90;}
        XSprite transWordSprite = new XSprite(transWordImg);
        transWordSprite.setAnchorPoint(.5f,0);
        transWordSprite.setPos(vx,vy);
        transSprite.addChild(transWordSprite);
        {
            vx = 0; vy = -10;
            if(Common.viewType==Common.VIEW_320480){ vx = 0; vy = -6;}
            XSprite transIconSprite = new XSprite(transIconImg);
            transIconSprite.setAnchorPoint(.5f,1);
            transIconSprite.setPos(vx, vy);
            transSprite.addChild(transIconSprite);
        }

        int fs = 20;
        if(Common.viewType==Common.VIEW_320480){fs = 12;}
        smsReturnSprite = new XLabel("", fs, 3);
        shopSprite.addChild(smsReturnSprite);

        shopButtonGroup = new XButtonGroup();
        //returnBtn
        {
            // The return button is an image-less hit area up and to the right of the screen
            // center. At viewType 1 its offset and size shrink by about a third (150→100, 45→30).
            int vbtx=(Common.viewWidth>>1)+150,vbty=(Common.viewHeight>>1)-145;
            int vbtw=45,vbth=30;
            if(Common.viewType==Common.VIEW_320480){
                vbtx=(Common.viewWidth>>1)+100; vbty=(Common.viewHeight>>1)-97;
                vbtw=30; vbth=20;
            }
            returnBtn = new XButton(vbtx,vbty,vbtw, vbth);
            returnBtn.setActionListener(this);
            shopButtonGroup.addButton(returnBtn);
        }
        //okBtn
        {
            String letterImgName = "Ok";
            Bitmap[] imgs0=new Bitmap[3];
            imgs0[0]=XTool.createImage("ui/smsBtn0.png");
            imgs0[1]=XTool.createImage("ui/smsBtn1.png");
            // The third button image reuses the first, so that state looks the same as the normal
            // one.
            imgs0[2]=imgs0[0];
            Bitmap letterImg0 = XTool.createImage("ui/shop"+letterImgName+".png");
            okBtn = XButton.createImgsButton(imgs0);
            // Subtraction binds before >>, so this is (viewWidth - buttonWidth)>>1, which centers
            // the button. For a width of 480 and a 100-wide button, x is 190.
            int vbtx0=Common.viewWidth-okBtn.getWidth()>>1,vbty0=(Common.viewHeight>>1)+50;
            if(Common.viewType==Common.VIEW_320480){ vbty0=(Common.viewHeight>>1)+34; }
            okBtn.setLetterImg(letterImg0);
            okBtn.setPos(vbtx0,vbty0);
            okBtn.setActionListener(this);
            shopButtonGroup.addButton(okBtn);
        }
    }

    public Plane getPlane(){
        return plane;
    }

    public void addWeaponBullet(WeaponBullet b){
        weaponBulletSet.addElement(b);
    }

    public void killLaser(){
        // Only bullets whose isbLaser() is true are told to die. Removal from the set is left to
        // whatever later sweeps dead bullets.
        for(int i=0;i<weaponBulletSet.size();i++){
            WeaponBullet b = weaponBulletSet.elementAt(i);
            if(b.isbLaser())
                b.die();
        }
    }

    public void addEnemyBullet(EnemyBullet eb){
        enemyBulletSet.addElement(eb);
    }

    // kills all enemy bullets, optionally spawning a blast group at each one
    private void clearEnemyBullets(boolean bBlast){
        for(EnemyBullet eb : enemyBulletSet){
            if(bBlast){
                BlastGroupData[] bgds = Leidian2Data.blastGroupDatas[15];
                float time = 0;
                for(int k=0;k<bgds.length;k++){
                    for(int j=0;j<bgds[k].num;j++){
                        time += bgds[k].time;
                        Blast blast = new Blast(blastDatas[bgds[k].blastID], (byte)2, eb.posX, eb.posY, time);
                        addBlast(blast);
                    }
                }
            }
            eb.die();
        }
    }

    public void addEnemy(EnemyPlane ep){
        enemyCount++;
        enemySet.addElement(ep);
    }

    /**
     * Does a linear search by id and returns the first match, or null when none matches or the set
     * is empty.
     */
    public EnemyPlane getEnemy(int id){
        if(!enemySet.isEmpty()){
            for(int i=0;i<enemySet.size();i++){
                EnemyPlane e = enemySet.elementAt(i);
                if(e.getId() == id)
                    return e;
            }
            return null;
        }
        return null;
    }

    public void addBlast(Blast b){
        blastSet.addElement(b);
    }

    public void addLootItem(LootItem loot){
        lootItemSet.addElement(loot);
    }

    public void addGuide(Guide guide){
        guideSet.addElement(guide);
    }

    /**
     * Does nothing while a bomb is already showing. With no bombs left it may open shop page 1,
     * but not in endless mode. Otherwise it spends one bomb and adds to this plane's use count.
     * From then on, once all four planes' counts reach 3, every bomb calls showAchPop(9). It then
     * starts the bomb animation, stops the plane shooting, resets its ballistic count, and starts
     * the bean and bomb word effects. Enemy bullets are cleared with blasts only here, at the
     * moment of firing.
     */
    public void showBomb(){
        if(!bShowBomb){
            if(bombNum <= 0){
                if(UserData.bBuyMust && stageMode != 2)
                    gotoShop(1, true);
            }else{
                bombNum--;
                UserData.useBombCounts[UserData.curplaneId]++;
                if(UserData.useBombCounts[0] >= 3 && UserData.useBombCounts[1] >= 3 && UserData.useBombCounts[2] >= 3
                        && UserData.useBombCounts[3] >= 3)
                    Utilities.showAchPop(9);
                bShowBomb = true;
                bombCount = 0;
                bombAE.startAnimation(0);
                planePauseShoot();
                plane.setBallisticCount(0);
                bombSnd.play();
                showBean();
                showBombWord();
                clearEnemyBullets(true);
            }
        }
    }

    public void cycleBomb(){
        if(bShowBomb){
            // The count goes up before the modulo test, so the first damage tick lands on the 5th
            // cycle, then the 10th, and so on.
            bombCount++;
            bombAE.cycle();
            viewOffX += XTool.getNextRnd(-3, 3) * 3;
            viewOffY += XTool.getNextRnd(-3, 3) * 3;
            // damage ticks every 5 frames
            if(bombCount % 5 == 0){
                for(EnemyPlane ep : enemySet){
                    if(!ep.isDead())
                        hurtEnemy(ep, 200);
                }
                // The boss only takes the doubled 400 damage when it exists, is alive, is
                // damageable and has a current frame.
                if(boss != null && !boss.isDead() && boss.bDamageable && boss.getCurFrame() != null)
                    hurtBoss(400);
            }
            // Enemy bullets fired during the bomb die every frame but spawn no blasts, unlike the
            // ones cleared when the bomb starts.
            clearEnemyBullets(false);
        }
    }

    public void drawBomb(Canvas c, Paint p){
        if(bShowBomb){
            // The bomb is drawn at the plane's attack point each frame, so it follows the plane.
            float dx = plane.getAttackX() + viewOffX;
            float dy = plane.getAttackY() + viewOffY;
            bombAE.draw(c, dx, dy, 1.0f);
        }
    }

    /**
     * The effect's position is taken once when it starts, so it stays where the plane was. With
     * bActive it saves state into transPreState and switches to state 7. Without it, it sets the
     * shake counter to Math.round(6.060606f), which is 6. Every live enemy bullet goes through
     * transCrystal and is then killed. The early return means the shop fallback, page 2 outside
     * endless mode, only runs when transNum is 0.
     */
    public void showTrans(boolean bActive){
        if(!bShowTrans){
            if(transNum > 0){
                transNum--;
                bShowTrans = true;
                transCount = 0;
                transAE.startAnimation(0);
                transX = plane.getBodyX() + viewOffX;
                transY = plane.getBodyY() + viewOffY;
                plane.showShieldAttacked();
                bTransActive = bActive;
                if(bTransActive){
                    beanAlpha = 1.0f;
                    transPreState = state;
                    state = ST_TRANS;
                }else{
                    transTime = Math.round(6.060606f);
                }
                for(int i=0;i<enemyBulletSet.size();i++){
                    EnemyBullet eb = enemyBulletSet.elementAt(i);
                    if(!eb.isDead()){
                        transCrystal(eb);
                        eb.die();
                    }
                }
                transSnd.play();
                return;
            }
            if(stageMode != 2 && UserData.bBuyMust)
                gotoShop(2, true);
        }
    }

    public void cycleTrans(){
        if(bShowTrans){
            transCount++;
            // Counting down while transTime >= 0 means a start value of 6 shakes for 7 frames (6
            // through 0) and leaves it at -1.
            if(transTime >= 0){
                transTime--;
                viewOffX += XTool.getNextRnd(-3, 3) * 3;
                viewOffY += XTool.getNextRnd(-3, 3) * 3;
            }
            transAE.cycle();
            // Every 5th cycle, enemy bullets fired since the last pass are again turned into
            // crystals and killed.
            if(transCount % 5 == 0){
                for(int i=0;i<enemyBulletSet.size();i++){
                    EnemyBullet eb = enemyBulletSet.elementAt(i);
                    if(!eb.isDead()){
                        transCrystal(eb);
                        eb.die();
                    }
                }
                return;
            }
        }
    }

    public void drawTrans(Canvas c, Paint p){
        if(bShowTrans)
            transAE.draw(c, transX, transY, 1.0f);
    }

    /**
     * Saves the current state into beanPreState before switching to state 6, so that the earlier
     * state can be restored.
     */
    public void showBean(){
        beanAlpha = 1.0f;
        beanAE.startAnimation(0);
        beanPreState = state;
        state = ST_BEAN;
    }

    public void drawBean(Canvas c, Paint p){
        // Unlike the bomb, the bean is drawn at the plane's posX/posY, and drawBean draws even
        // when no bean has been started.
        float dx = plane.posX + viewOffX;
        float dy = plane.posY + viewOffY;
        beanAE.draw(c, dx, dy);
    }

    public void showBombWord(){
        bShowBombWord = true;
        bombWordAE.startAnimation(0);
        // The bomb word is centered on the screen and is not affected by the shake offset.
        bombWordX = Common.viewWidth>>1;
        bombWordY = Common.viewHeight>>1;
    }

    public void cycleBombWord(){
        if(bShowBombWord)
            bombWordAE.cycle();
    }

    public void drawBombWord(Canvas c, Paint p){
        if(bShowBombWord)
            bombWordAE.draw(c, bombWordX, bombWordY, 1.0f);
    }

    /**
     * Background music is paused and the plane stops shooting for the warning. The warning sound
     * is played with arguments 5 and 3. Step and count start again at 0.
     */
    public void showBossWarning(){
        XMusic.pause();
        bBossWarning = true;
        bossWarningStep = 0;
        bossWarningCount = 0;
        bossWarningSnd.play(5, 3);
        planePauseShoot();
    }

    public void cycleBossWarning(){
        // Only counts frames while the warning is active; bossWarningStep is not advanced here.
        if(bBossWarning)
            bossWarningCount++;
    }

/*
 * Runs the per-frame play logic of a vertical shooter stage: it advances the player's weapon
 * bullets, enemy bullets, explosions, enemies and the boss, and tests their attack and body
 * rectangles against each other. Hits become damage, delayed explosion groups, loot, score and
 * gold. Weapon bullets try the boss first and try enemies only when no boss hit happened. A boss
 * hit may switch it to its next form or start its destruction, which cycleBossBlast then steps
 * each frame until the boss is removed. drawBossWarning plays a three-step banner driven by
 * bossWarningStep and bossWarningCount; the count is only read and reset here, never incremented.
 */
	// step 0 reveals the background tiles, step 1 scrolls the danger strips and flashes the warning,
	// step 2 hides the tiles again and starts the boss music
	public void drawBossWarning(Canvas c, Paint p)
	{
		if(bBossWarning
				)
		{
			int bW = bossWarningBgImg.getWidth();
			int bH = bossWarningBgImg.getHeight();
			// Ten tiles are placed bDX apart and the whole row is centred; with scale 1, bW 60 and
			// viewWidth 480 the span is 60+9*55=555, so bX=(480-555)>>1=-38.
			int bDX = Math.round(55.0f *Common.imageScale);
			int bBgTotalGapW = bW +bDX *9;
			int bX = (Common.viewWidth -bBgTotalGapW) >>1;
			int bY = Math.round(240.0f *Common.imageScale);
			
			if(bossWarningStep == 0)
			{
				// Step 0 reveals one more tile per count; at count 11 it resets and falls straight
				// into step 1 in the same frame.
				int bBgShowNum = bossWarningCount;
				
				if(bBgShowNum <= 10)
				{
					for(int i =0; i<bBgShowNum; ++i)
					{
						XTool.drawImage(c, bossWarningBgImg, bX +bDX *i, bY);
					}
				}
				else
				{
					bossWarningStep = 1;
					bossWarningCount = 0;
				}
			}
			
			if(bossWarningStep ==1)
			{
				// Step 1 lasts while the count is at most 65.
				if(bossWarningCount <= 65)
				{
					for(int i =0; i<10; ++i)
					{
						XTool.drawImage(c, bossWarningBgImg, bX +bDX *i, bY);
					}
					
					int bDW = bossDangerImg.getWidth();
					int bDH = bossDangerImg.getHeight();
					int bDY1 = bY +Math.round(8.0f *Common.imageScale);
					int bDY2 = bY+bH -bDH -Math.round(8.0f *Common.imageScale);
					int bDDX = Math.round(55.0f *Common.imageScale);
					int bDSpeed = Math.round(20.0f *Common.imageScale);
					// Top strips slide in from the left and bottom strips from the right; with
					// scale 1 and count 10, bDX1 is 200-bDW.
					int bDX1 = -bDW +bossWarningCount *bDSpeed;
					int bDX2 = Common.viewWidth -bossWarningCount *bDSpeed;

					for(int i =0; i<7; ++i)
					{
						// Seven copies trail behind, spaced one strip width plus bDDX apart.
						int dx = bDX1 -(bDDX +bDW) *i;

						// Copies lying wholly outside the screen are not drawn.
						if(dx > -bDW && dx < Common.viewWidth)
						{
							XTool.drawImage(c, bossDangerImg, dx, bDY1);
						}

						dx = bDX2 +(bDDX +bDW) *i;

						if(dx > -bDW && dx < Common.viewWidth)
						{
							XTool.drawImage(c, bossDangerImg, dx, bDY2);
						}
					}
					
					// Minus binds tighter than the shift, so this centres the image horizontally.
					int bWX = Common.viewWidth -bossWarningImg.getWidth() >> 1;
					int bWY = bY +(bH -bossWarningImg.getHeight() >> 1);
					// The image fades in over the first ten counts; after that it blinks, shown
					// while count%6 is 0 to 2.
					float alpha = 0.1f *bossWarningCount;

					if(alpha < 1.0f)
					{
						XTool.drawImage(c, bossWarningImg, bWX, bWY ,alpha);
					}
					else if(bossWarningCount %6 < 3)
					{
						XTool.drawImage(c, bossWarningImg, bWX, bWY);
					}
				}
				else
				{
					bossWarningStep = 2;
					bossWarningCount = 0;
				}
			}
			
			if(bossWarningStep == 2)
			{
				int bBgShowNum = bossWarningCount;
				
				if(bBgShowNum <= 10)
				{
					// Step 2 hides the tiles from the left, one per count.
					for(int i =bBgShowNum; i<10; ++i)
					{
						XTool.drawImage(c, bossWarningBgImg, bX +bDX *i, bY);
					}
				}
				else
				{
					bBossWarning = false;
					
					if(stageMode ==2)
					{
						// In mode 2 the parity of soundXcount picks the track, so successive
						// bosses alternate music.
						switch(soundXcount %2)
						{
						case 0:
							XMusic.setData("media/bossbeijing.ogg");
							XMusic.play(true);
							break;
						case 1:
							XMusic.setData("media/gamebattle.ogg");
							XMusic.play(true);
							break;
						default:
							break;
						}
						
						++soundXcount;
					}
					else
					{
						XMusic.setData("media/bossbeijing.ogg");
						XMusic.play(true);
					}
					
					// Opens the shop only when UserData.bBuyMust is set, no transNum is left and
					// the mode is not 2.
					if(UserData.bBuyMust && transNum <=0 && stageMode !=2)
					{
						gotoShop(2, true);
					}
				}
			}
		}
	}
	
	public void bossBlast()
	{
		if(bBossBlast)
		{
			return;
		}
		
		if(boss.isDestoryBlast())
		{
			BlastGroupData[] bgds = Leidian2Data.blastGroupDatas[boss.getDestroyBlastType()];
			
			// Delays accumulate over every blast, so each starts later than the last; groups (num
			// 2, time 5) then (num 1, time 3) start at 5, 10 and 13.
			float time = 0.0f;
			
			for(int i =0; i<bgds.length; ++i)
			{
				for(int j =0; j <bgds[i].num; ++j)
				{
					time+=bgds[i].time;
					
					Blast b = new Blast(blastDatas[bgds[i].blastID], (byte) 0, boss.posX +bgds[i].posDX, boss.posY +bgds[i].posDY, time);

					addBlast(b);
				}
			}
		}

		// Runs even when no explosion group applies; the flag and step counters then drive
		// cycleBossBlast.
		boss.blast();
		bBossBlast = true;
		bossBlastTime = 0;
		bossBlastStep = 0;
	}

	public void cycleBossBlast()
	{
		if(bBossBlast)
		{
			// Drops loot on ticks 0, 3, ..., 30 of step 0, so up to 11 drops if the boss carries
			// loot.
			if(bossBlastStep ==0 && bossBlastTime <=30 && bossBlastTime %3 ==0
					&& boss.isEnemyLoot()
					)
			{
				generateEnemyLoot(boss);
			}
			
			++bossBlastTime;
			
			// Step 0 ends after 51 ticks; step 1 waits 40 more ticks before killing the boss.
			if(bossBlastStep ==0 && bossBlastTime >50 )
			{
				bossBlastStep = 1;
				bossBlastTime = 0;
			}
			
			if(bossBlastStep ==1 && bossBlastTime == 40)
			{
				boss.die();
				bossBlastStep = 2;
			}
			
			// Score is paid once the boss reports dead; shooting, paused by hurtBoss, resumes
			// here.
			if(bossBlastStep ==2 && boss.isDead())
			{
				addGameScore(boss.getScore());
				boss = null;
				bBossBlast = false;
				
				plane.setbPauseShoot(false);
			}
		}
	}
	
	public void addGameScore(int value)
	{
		// Integer division in mode 2: a value of 45 adds 2.
		if(stageMode ==2)
		{
			gameScore += value /20;
		}
		else
		{
			gameScore += value;
			
			// Thresholds are tested from highest down, so one call shows at most one achievement.
			if(gameScore >=1000000)
			{
				Utilities.showAchPop(18);
			}
			else if(gameScore >=500000)
			{
				Utilities.showAchPop(17);
			}
			else if(gameScore >=200000)
			{
				Utilities.showAchPop(16);
			}
		}
	}

	public void addGameGold(int value)
	{
		gameGold += value;
		// The total in UserData keeps growing across games, unlike gameGold.
		UserData.gameGoldTotal+=value;
		
		if(UserData.gameGoldTotal >= 100000)
		{
			Utilities.showAchPop(15);
		}
		else if(UserData.gameGoldTotal >= 50000)
		{
			Utilities.showAchPop(14);
		}
		else if(UserData.gameGoldTotal >= 10000)
		{
			Utilities.showAchPop(13);
		}
	}

	public void addHitEnemy(int value)
	{
		hitEnemy+=value;
		
		if(stageMode ==2)
		{
			return;
		}
		
		if(hitEnemy >= 2000)
		{
			Utilities.showAchPop(12);
		}
		else if(hitEnemy >= 1000)
		{
			Utilities.showAchPop(11);
		}
		else if(hitEnemy >= 500)
		{
			Utilities.showAchPop(10);
		}
	}

	public boolean useGameGold(int value)
	{
		boolean b = true;

		// Subtracts first and restores on a negative balance: 30 gold spending 50 gives -20, so it
		// goes back to 30 and returns false; an exact balance leaves 0 and returns true.
		gameGold -= value;

		if(gameGold <0)
		{
			b = false;
			gameGold +=value;
		}

		return b;
	}

	public void hurtEnemy(EnemyPlane e, int v)
	{
		e.hurt(v);
		
		// Score, hit count, explosion and loot apply only on the hit that leaves the enemy dead.
		if(e.isDead())
		{
			addGameScore(e.getScore());
			addHitEnemy(1);
			
			if(e.isDestoryBlast())
			{
				BlastGroupData[] bgds = Leidian2Data.blastGroupDatas[e.getDestroyBlastType()];
				
				float time = 0.0f;
				
				for(int i =0; i<bgds.length; ++i)
				{
					for(int j =0; j <bgds[i].num; ++j)
					{
						time+=bgds[i].time;
						
						Blast b = new Blast(blastDatas[bgds[i].blastID], (byte) 0, e.posX +bgds[i].posDX, e.posY +bgds[i].posDY, time);
	
						addBlast(b);
					}
				}
			}
			
			if(e.isEnemyLoot()
					)
			{
				generateEnemyLoot(e);
			}
		}
	}
	
	public void hurtBoss(int value)
	{
		if(boss !=null)
		{
			boss.hurt(value);
			
			int i = boss.getFormIndex();
			
			// Each form has its own entry in hps; depleting it moves on. With 3 forms, depleting
			// form 2 makes i 3, past the last, so the boss blows up.
			if(boss.hps[i] <=0)
			{
				++i;
				
				if(i > boss.getFormNum()-1)
				{
					i = boss.getFormNum()-1;
					bossBlast();
				}
				else
				{
					bossTransform(i);
				}
				
				// Both a form change and destruction wipe enemy bullets and pause the plane's
				// fire.
				clearEnemyBullets(true);
				planePauseShoot();
			}
		}
	}
	
	private void bossTransform(int i)
	{
		if(boss.isDestoryBlast())
		{
			BlastGroupData[] bgds = Leidian2Data.blastGroupDatas[boss.getDestroyBlastType()];
			
			float time = 0.0f;
			
			for(int j =0; j<bgds.length; ++j)
			{
				for(int k =0; k <bgds[j].num; ++k)
				{
					time+=bgds[j].time;
					
					Blast b = new Blast(blastDatas[bgds[j].blastID], (byte) 0, boss.posX +bgds[j].posDX, boss.posY +bgds[j].posDY, time);

					addBlast(b);
				}
			}
		}				

		// Loot and explosions come from the old form before the index changes.
		if(boss.isEnemyLoot()
				)
		{
			generateEnemyLoot(boss);
		}
		
		boss.setFormIndex(i);
		// Position and third argument are scaled by Common.imageScale.
		boss.moveToPos(240 *Common.imageScale, 200 *Common.imageScale, 10 *Common.imageScale);
		boss.setAction((byte) 1);
	}
	
	private void hurtPlane(int v)
	{
		// Loot drops before the damage and weapon loss are applied.
		generatePlaneLoot();

		if(plane.isDestoryBlast())
		{
			BlastGroupData[] bgds = Leidian2Data.blastGroupDatas[plane.getDestroyBlastType()];
			
			float time = 0.0f;
			
			for(int j =0; j<bgds.length; ++j)
			{
				for(int k =0; k <bgds[j].num; ++k)
				{
					time+=bgds[j].time;
					
					Blast b = new Blast(blastDatas[bgds[j].blastID], (byte) 0, plane.posX +bgds[j].posDX, plane.posY +bgds[j].posDY, time);

					addBlast(b);
				}
			}
		}				
		
		plane.hurt(v);
		// Each hit also lowers the weapon by 5 and removes any active laser.
		plane.reduceWeapon(5);
		killLaser();

		// Refilling transNum makes the following bullet contacts call showTrans instead of hurting
		// the plane.
		if(stageMode == 2)
		{
			transNum = UserData.transLevel;
		}
		else
		{
			transNum = transInitNum;
		}

		bInjury = true;
		
		Utilities.showAchPop(6);
		
		// Keeps the current view offset in viewOffBackupX.
		viewOffBackupX = viewOffX;
	}

	private void cycleWeaponBulletSet()
	{		
		for(int i =0; i<weaponBulletSet.size(); ++i)
		{
			WeaponBullet b = weaponBulletSet.elementAt(i);
			
			// Dead bullets are removed before cycling, so one killed this frame is still tested
			// for hits and removed next frame.
			if(b.isDead())
			{
				weaponBulletSet.removeElementAt(i);
				--i;
				continue;
			}
			
			b.cycle();
			
			if(!b.isInView(-viewOffMaxX /2, 0, Common.viewWidth +viewOffMaxX, Common.viewHeight))
			{
				b.die();
			}
			
			if(b.isbLaser())
			{
				b.setPosByOwner();
			}
			
			if(b.isFollow())
			{
				if(boss !=null)
				{
					b.setFollowEnd(0, boss.posX, boss.posY);
				}
				else if(b.getEnemyId() == -1)
				{
					int id = -2;
					float endX = 0;
					float endY = 0;
					
					if(!enemySet.isEmpty())
					{
						int index = XTool.getNextRnd(0 , enemySet.size() -1);
						EnemyPlane ep = enemySet.elementAt(index);
						id = ep.getId();
						endX = ep.posX;
						endY = ep.posY;
					}
					
					b.setFollowEnd(id, endX, endY);
				}
				else if(b.getEnemyId() != -2)
				{
					EnemyPlane ep = getEnemy(b.getEnemyId());
					
					if(ep !=null)
					{
						b.setFollowEnd(ep.getId(), ep.posX, ep.posY);
					}
				}
			}
			
			if(b.isAim())
			{
				// With no boss and no enemies the bullet aims at -90 degrees.
				int curDegree = -90;
				
				if(boss !=null)
				{	
					curDegree = Math.round(XTool.getLineDegrees(b.posX, b.posY, boss.posX, boss.posY));
				}
				else
				{
					if(!enemySet.isEmpty())
					{
						int index = XTool.getNextRnd(0 , enemySet.size() -1);
						EnemyPlane ep = enemySet.elementAt(index);
						curDegree = Math.round(XTool.getLineDegrees(b.posX, b.posY, ep.posX, ep.posY));
					}
				}

				b.setAimDir(curDegree);
			}
			
			if(b.getCurFrame() !=null)
			{
				Rectangle attackRect = b.getCurFrame().attackRect;

				boolean bAttackEnemy = false;

				if(boss !=null && !boss.isDead() && boss.bDamageable	
						&& boss.getCurFrame() !=null
						)
				{
					Rectangle eBody = boss.getCurFrame().bodyRect;
					// The attack box starts laserHeight lower and is that much shorter.
					RectangleF rectF = XTool.getRectIntersected(b.posX +attackRect.x, b.posY +attackRect.y +b.getLaserHeight(), attackRect.width, attackRect.height -b.getLaserHeight(),
							boss.posX +eBody.x, boss.posY +eBody.y, eBody.width, eBody.height);
					
					if(rectF !=null)
					{
						if(b.isbLaser())
						{
							// A laser's height is set so the beam ends four fifths of the way down
							// the target's body.
							b.setLaserHeight(boss.posY +eBody.y +eBody.height *4 /5 -b.posY -attackRect.y);
						}
						
						hurtBoss(b.attack);					
						
						if(!b.isbLaser() && b.isHitBlast())
						{
							BlastGroupData[] bgds = Leidian2Data.blastGroupDatas[b.getHitBlastType()];
							
							float time = 0.0f;
							
							for(int j =0; j<bgds.length; ++j)
							{
								for(int k =0; k <bgds[j].num; ++k)
								{
									time+=bgds[j].time;
									// Adds a random vertical jitter in steps of 10.
									int dy = XTool.getNextRnd(-3, 3 +1) *10;
									Blast blast = new Blast(blastDatas[bgds[j].blastID], (byte) 1, rectF.getCenterX() +bgds[j].posDX, rectF.getCenterY() +dy +bgds[j].posDY,  time);

									addBlast(blast);
								}
							}
						}
						
						bAttackEnemy = true;
					}
				}
				
				if(!bAttackEnemy)
				{
					// There is no break here, so one bullet can damage every enemy it overlaps in
					// the same frame.
					for(int j =0; j<enemySet.size(); ++j)
					{
						EnemyPlane e = enemySet.elementAt(j);
	
						if(e.isDead()
								||
								e.getCurFrame() == null
								)
						{
							continue;
						}
	
						Rectangle eBody = e.getCurFrame().bodyRect;			
						RectangleF rectF = XTool.getRectIntersected(b.posX +attackRect.x, b.posY +attackRect.y +b.getLaserHeight(), attackRect.width, attackRect.height -b.getLaserHeight(),
								e.posX +eBody.x, e.posY +eBody.y, eBody.width, eBody.height);
						
						if(rectF !=null)
						{
							if(b.isbLaser())
							{
								b.setLaserHeight(e.posY +eBody.y +eBody.height *4 /5 -b.posY -attackRect.y);
							}
							
							hurtEnemy(e, b.attack);
							
							if(!b.isbLaser() && b.isHitBlast())
							{
								BlastGroupData[] bgds = Leidian2Data.blastGroupDatas[b.getHitBlastType()];
								
								float time = 0.0f;
								
								for(int j1 =0; j1<bgds.length; ++j1)
								{
									for(int k =0; k <bgds[j1].num; ++k)
									{
										time+=bgds[j1].time;
										int dy = XTool.getNextRnd(-3, 3 +1) *10;
										Blast blast = new Blast(blastDatas[bgds[j1].blastID], (byte) 1, rectF.getCenterX() +bgds[j1].posDX, rectF.getCenterY() +dy +bgds[j1].posDY,  time);
	
										addBlast(blast);
									}
								}
							}
							
							bAttackEnemy = true;
						}
					}
				}
								
				// Lasers survive their hits; other bullets die after any hit.
				if(!b.isbLaser() && bAttackEnemy)
				{
					b.die();
				}
			}
		}
	}
	
	private void cycleEnemyBulletSet()
	{
		for(int i =0; i<enemyBulletSet.size(); ++i)
		{
			EnemyBullet b = enemyBulletSet.elementAt(i);
			
			if(b.isDead())
			{
				enemyBulletSet.removeElementAt(i);
				--i;
				continue;
			}
			
			// The plane can only be hit while it is not against attack, alpha, dead or on standby,
			// and both frames exist.
			if(!plane.isAgainstAttack() &&
				!plane.isAlpha()
				&& !plane.isDead()
					&&
					!plane.isStandby()
					&& b.getCurFrame() !=null && plane.getCurFrame() !=null
					)
			{
				Rectangle attackRect = b.getCurFrame().attackRect;
				Rectangle pBody = plane.getCurFrame().bodyRect;
				RectangleF rectF = XTool.getRectIntersected(b.posX +attackRect.x, b.posY +attackRect.y, attackRect.width, attackRect.height,
						plane.posX +pBody.x, plane.posY +pBody.y, pBody.width, pBody.height);
				
				if(rectF !=null)
				{
					int attack = b.attack;
					
					// Owner type 0 uses the stage's enemy rate; any other type uses the boss rate.
					if(b.getOwnerType() == 0)
					{
						attack = Math.round(attack *stageInfo.enemyAttackRate);
					}
					else
					{
						attack = Math.round(attack *stageInfo.bossAttackRate);
					}
					
					if(transNum <=0)
					{
						hurtPlane(attack);
						
						if(b.isHitBlast())
						{
							BlastGroupData[] bgds = Leidian2Data.blastGroupDatas[b.getHitBlastType()];
							
							float time = 0.0f;
							
							for(int j =0; j<bgds.length; ++j)
							{
								for(int k =0; k <bgds[j].num; ++k)
								{
									time+=bgds[j].time;
									
									Blast blast = new Blast(blastDatas[bgds[j].blastID], (byte) 1, rectF.getCenterX() +bgds[j].posDX, rectF.getCenterY() +bgds[j].posDY, time);

									addBlast(blast);
								}
							}
						}
						
						b.die();
					}
					else
					{
						// While transNum is positive the bullet is not killed, so it calls
						// showTrans every frame it overlaps.
						showTrans(false);
					}
				}
			}
			
			// Movement comes after the hit test, so contact is judged at last frame's position.
			b.cycle();
			
			if(!b.isInView(-viewOffMaxX /2, 0, Common.viewWidth +viewOffMaxX, Common.viewHeight))
			{
				b.die();
			}
		}
	}
	
	private void cycleBlastSet()
	{
		for(int i =0; i<blastSet.size(); ++i)
		{
			Blast b = blastSet.elementAt(i);
			
			// A dead blast is removed without another cycle.
			if(b.isDead())
			{
				blastSet.removeElementAt(i);
				--i;
			}
			else
			{
				b.cycle();
			}
		}		
	}

	private void cyclePlane()
	{
		if(plane !=null)
		{
			plane.cycle();
		}
	}
	
	private void planePauseShoot()
	{
		plane.setbPauseShoot(true);
		// Shooting stays paused until cycleBossBlast clears it once the boss is gone.
		killLaser();
	}
	
	private void cycleEnemy()
	{
		for(int i =0; i<enemySet.size(); ++i)
		{
			EnemyPlane e = enemySet.elementAt(i);
			
			if(e.canBeRemove())
			{
				// An enemy removed without being hurt to death counts as having left.
				if(!e.isHurtToDie()
						)
				{
					bEnemyLeave = true;
				}
				
				enemySet.removeElementAt(i);
				++killEnemyCount;
				--i;
			}
			else
			{
				e.cycle();
				
				// Enemies are culled only after their track ends and they are outside the widened
				// view.
				if(e.isTrackOver())
				{
					if(!e.isInView(-viewOffMaxX, 0, Common.viewWidth +viewOffMaxX, Common.viewHeight))
					{
						e.die();
					}
				}

				if(e.isPauseEnemyCreate())
				{
					bEnemyCreate = false;
				}
			}
		}
	}

/*
 * Runs one level of a vertical shooter: cycleGame advances a frame counter and calls each
 * subsystem's update in a fixed order, and drawMap paints the scrolling background. Enemies are
 * spawned by walking enemyActions by elapsed time, while boss actions wait in bossToAddSet until
 * the field is clear of enemies. Loot is scattered from enemies, the player plane or converted map
 * elements, pulled toward the plane when close, and applied on contact. The horizontal view offset
 * follows the plane and is shared by the map and background effects, and enemy and boss HP grow
 * with loopTimes.
 */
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
			case BG_BASE:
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
			case BG_WOOD:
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
			case BG_SEA:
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
			case BG_STAR:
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

/*
 * Runs one play session as a state machine keyed by the int state, with cycle() called once per
 * frame and dispatching to the play loop, stage clear, pause, shop, guide, load or result
 * handling. Guides reach the screen through cycleGuide and showGuide, which open the message
 * dialog and, for ids 1 and 2, switch to the guide state through gotoGuide. After each play frame
 * checkGameOver decides whether the plane is reborn, the revive shop opens, the endless loop
 * restarts or the stage ends. Pause, shop and guide each save the state they interrupted in
 * pausePreState, shopPreState or guidePreState so it can be restored. Stage resources are loaded a
 * step per frame by loadLevel while state is 8.
 */
	/**
	 * Dead guides are removed in place, and j is stepped back after a removal so the element that
	 * shifts into slot j is not skipped. Live guides are cycled, and each one that reports ready
	 * is passed to showGuide every frame until it dies.
	 */
	private void cycleGuide() {
		for (int j = 0; j < guideSet.size(); ++j) {
			Guide g = guideSet.elementAt(j);
			if (g.isDead()) {
				guideSet.removeElementAt(j);
				--j;
			} else {
				g.cycle();
				if (g.isReady()) {
					showGuide(g);
				}
			}
		}
	}

	/**
	 * Ids 0 and 3 wait for loot: the first item with sort 1 is pulled toward the plane and the
	 * message shows with a 4 delay. If no such item exists yet, or isReadyToo is false, the guide
	 * stays alive and is retried next frame. Ids 1 and 2 append a button hint, show a dialog that
	 * never closes by itself and enter the guide overlay. Any other id just shows its text and
	 * dies.
	 */
	private void showGuide(Guide g) {
		switch (g.id) {

		case 0:
		case 3:
			for (int i = 0; i < lootItemSet.size(); ++i) {
				g.setState(1);
				if (!g.isReadyToo()) {// 如果在道具没有掉落之前不执行显示，等待
					break;
				}
				LootItem item = lootItemSet.elementAt(i);
				if (item.getItemSort() == 1) {

					item.moveTo(plane.posX, plane.posY);
					item.setMoveA(3.0f);
					item.bAttracted = true;
					item.bAttractable = true;
					showMessage(g.str, 4);
					g.die();
					break;
				}
			}
			break;

		case 1:
			g.str += "(\u624b\u67c4A\u952e)";
			showMessage(g.str, -1);
			gotoGuide(g.id);
			g.die();
			break;
		case 2:
			g.str += "(\u624b\u67c4B\u952e)";
			showMessage(g.str, -1);
			gotoGuide(g.id);
			g.die();
			break;

		default:
			showMessage(g.str, 4);
			g.die();
			break;
		}
	}

	// time为-1时对话框不自动关闭
	private void showMessage(String msg, float time) {
		// Both branches start the dialog squashed to 0.001 by 0.2 and grow it in two XScaleTo
		// steps. Only the timed branch adds a delay, tagged 99 with this object as its delegate,
		// so the end of the wait is reported back here.
		bDialog = true;
		dialogSprite.setVisible(true);
		dialogLabel.setString(msg);

		if (time == -1) {
			// With -1 the skip hint and button are hidden, so some other code path has to close
			// the dialog.
			dialogSkipSprite.setVisible(false);
			dialogBtn.setVisible(false);
			XFiniteTimeMotion[] motionSet = { new XScaleTo(0.05f,1,0.2f),
					new XScaleTo(0.02f,1,1) };

			XSequence motion = new XSequence(motionSet);

			dialogSprite.setScaleX(0.001f);
			dialogSprite.setScaleY(0.2f);
			dialogSprite.runMotion(motion);

		}
		else {
			dialogSkipSprite.setVisible(true);
			dialogBtn.setVisible(true);
			XScaleTo a = new XScaleTo(0.05f,1,0.2f);
			XScaleTo b = new XScaleTo(0.02f,1,1);
			XFiniteTimeMotion[] motionSet = { a, b, new XDelayTime(time) };
			motionSet[2].tag = 99;
			motionSet[2].setDelegate(this);
			XSequence motion = new XSequence(motionSet);

			dialogSprite.setScaleX(0.001f);
			dialogSprite.setScaleY(0.2f);
			dialogSprite.runMotion(motion);
		}
	}

	/**
	 * Running motions are stopped first, which also drops a timed dialog's pending 99 delay. The
	 * shrink's last step carries tag 999 and reports to this object when it finishes.
	 */
	private void closeMessage() {
		dialogSprite.stopAllMotions();
		XScaleTo a = new XScaleTo(0.02f,1,0.2f);
		XScaleTo b = new XScaleTo(0.05f,0.001f,0.2f);
		XFiniteTimeMotion[] motionSet = { a, b };
		motionSet[1].tag = TAG_FINISH;
		motionSet[1].setDelegate(this);
		XSequence motion = new XSequence(motionSet);
		dialogSprite.runMotion(motion);
	}

	/**
	 * Returns early while already in the guide state, so guidePreState never gets overwritten with
	 * 5. The overlay is a translucent full-screen rect, a copy of the bomb or trans button at its
	 * stored position, and a pointer animation offset from that button. Each showing also adds one
	 * bomb (id 1) or one trans (id 2). Unknown ids leave the overlay empty but still enter state
	 * 5.
	 */
	private void gotoGuide(int id) {
		if (state == ST_GUIDE) {
			return;
		}
		guideID = id;
		if (guideSprite == null) {
			guideSprite = new XSprite();
		}
		guideSprite.removeAllChild();

		switch (guideID) {

		case 1: {
			XColorRect cb1 = new XColorRect(0, 0, Common.viewWidth,
					Common.viewHeight, 0);
			cb1.setAlpha(0.2f);
			guideSprite.addChild(cb1);

			XSprite bombBottom = new XSprite(uiBombImg);
			bombBottom.setAnchorPoint(0, 0);
			bombBottom.setPos(bombButtonX, bombButtonY);
			guideSprite.addChild(bombBottom);

			AnimationElement guideAE = new AnimationElement(guideAF, guideImgs);
			guideAnim = new XAnimationSprite(guideAE);
			// Offsets scale with the screen; with imageScale 1.5, round(1.5 * 38) puts the pointer
			// 57 pixels right of and below the button corner.
			guideAnim.setPos(bombBottom.getPosX() + Math.round(Common.imageScale * 38.0f),
					bombBottom.getPosY() + Math.round(Common.imageScale * 38.0f));
			guideAE.startAnimation(0);
			guideSprite.addChild(guideAnim);
			++bombNum;
			break;
		}

		case 2: {
			XColorRect cb = new XColorRect(0, 0, Common.viewWidth,
					Common.viewHeight, 0);
			cb.setAlpha(0.2f);
			guideSprite.addChild(cb);

			XSprite transBottom = new XSprite(uiTransImg);
			transBottom.setAnchorPoint(0, 0);
			transBottom.setPos(transButtonX, transButtonY);
			guideSprite.addChild(transBottom);

			AnimationElement guideAE = new AnimationElement(guideAF, guideImgs);
			guideAnim = new XAnimationSprite(guideAE);
			guideAnim.setPos(transBottom.getPosX() + Math.round(78.0f * Common.imageScale),
					transBottom.getPosY() + Math.round(Common.imageScale * 38.0f));

			guideAE.startAnimation(0);
			guideSprite.addChild(guideAnim);
			++transNum;
			break;
		}

		default:
			break;
		}

		guidePreState = state;

		state = ST_GUIDE;
	}

	/**
	 * A second call while paused is ignored, so pausePreState keeps the state from before the
	 * pause.
	 */
	private void gotoPause() {
		if (state == ST_PAUSE) {
			return;
		}
		pausePreState = state;
		pauseTime = 0;
		state = ST_PAUSE;
	}

	/**
	 * Shop index 0, 1 and 2 show the revive, bomb and trans offer and set smsSendType to 1, 2 and
	 * 3. Any other index shows nothing and keeps the previous smsSendType. When bPauseGame is
	 * false the play loop keeps running behind the shop.
	 */
	private void gotoShop(int shopIndex, boolean bPauseGame) {
		if (state == 4) {
			return;
		}
		this.shopIndex = shopIndex;
		this.bPauseGame = bPauseGame;
		switch (this.shopIndex) {
		case 0:
			reviveSprite.setVisible(true);
			doIndex = 2;
			this.smsSendType = 1;
			break;
		case 1:
			bombSprite.setVisible(true);
			doIndex = 2;
			this.smsSendType = 2;
			break;
		case 2:

			transSprite.setVisible(true);
			doIndex = 2;
			this.smsSendType = 3;
			break;
		default:
			break;
		}
		shopPreState = state;
		shopCount = 0;
		state = 4;
		// Only when the pay library draws its own UI is the offer text fetched and shown in
		// smsReturnSprite.
		if(A5Lib.A5Pay.isNeedsDrawPayUi()){
			a5payinfo = A5Lib.A5Pay.getA5PayInfo(smsSendType);
			smsContent = a5payinfo.getInfo();
			smsReturnSprite.setString(smsContent);
		}
		smsReturnSprite.setColor(-1);
		smsReturnSprite.setPos(0,Math.round(30.0f*Common.imageScale));
		
		// Without a reminder step, payment starts at once. Result 0 leads to smsProcess(false), 1
		// and 3 to smsProcess(true), 2 to smsCancel, and any other result is ignored.
		if(!A5Lib.A5Pay.canRemindBeforePay()){
			A5Lib.A5Pay.pay(smsSendType, new A5PayCallback() {
				
				@Override
				public void onPayResult(int result, int feeIndex) {
					switch (result) {
					case 0:
						GS_Game.this.smsProcess(false);
						break;
					case 1:
					case 3:
						GS_Game.this.smsProcess(true);
						break;
					case 2:
						GS_Game.this.smsCancel();
						break;
					default:
						break;
					}
				}
			});
		}
		
	}

	/**
	 * All three offer sprites are hidden whatever the shop index was, and play returns to the
	 * state saved when the shop opened.
	 */
	private void leaveShop() {
		reviveSprite.setVisible(false);
		bombSprite.setVisible(false);
		transSprite.setVisible(false);
		state = shopPreState;
	}

	/**
	 * A dead plane is reborn for free unless UserData.bBuyMust is set. In endless mode (stageMode
	 * 2) the third death, when deadTimes reaches 3, runs the end motion instead of a revive; the
	 * dead plane is then counted no more while the motion runs.
	 * Earlier deaths, and deaths in other modes, revive if a revive was bought and otherwise open
	 * shop 0 without pausing play.
	 */
	private void checkGameOver() {

		if (plane.isDead()) {
			if (!UserData.bBuyMust) {
				plane.reborn();
			} else {

				if (stageMode == 2) {
					if (deadTimes > 2) // the end motion runs already
						return;
					++deadTimes;
					if (deadTimes > 2) {// 第三次死亡时结束
						rkBG.setVisible(true);
						rkBG.runMotion(endlessModeEnd);
					} else {
						if (UserData.bBuyRevive) {
							plane.reborn();
						} else {
							gotoShop(0, false);
						}
					}
				} else {
					if (UserData.bBuyRevive) {
						plane.reborn();
						Utilities.showAchPop(7);
					} else {
						gotoShop(0, false);

					}
				}

			}
		} else {
			// A stage counts as cleared only when every scripted action is used, no enemies
			// remain, no boss is queued or alive, and no dialog is open. Endless mode counts a
			// loop and restarts the stage through loopReInitStage(163) instead of ending.
			if (enemyActionIndex >= enemyActions.length && enemySet.isEmpty()
					&& bossToAddSet.isEmpty() && boss == null && !bDialog) {
				if (stageMode == 2) {
					++loopTimes;
					loopReInitStage(163);
				} else {
					if (stageMode == 0) {
						if (stageID == 0) {
							Utilities.showAchPop(0);
						} else if (stageID == 6) {
							Utilities.showAchPop(2);
						} else if (stageID == 14) {
							Utilities.showAchPop(3);
							Utilities.showAchPop(5);
						}
						// Achievement 4 is shown only if bEnemyLeave stayed false through the
						// stage.
						if (!bEnemyLeave) {
							Utilities.showAchPop(4);
						}

					}
					// For these stage ids jiangliguanOver is set, but the clear waits until
					// countJLtime reaches 165. Until then this branch runs again every frame.
					if (stageMode == 0
							&& (stageID == 3||stageID == 7 || stageID == 11
							|| stageID == 18 || stageID == 22 || stageID == 26)) {
						jiangliguanOver=true;
						if (countJLtime >= 165) {

							// Clearing sets state 1, flies the plane to 200 scaled pixels above
							// the top and stops its fire. In state 1 the frame loop calls
							// updateUserData once 30 frames have passed and the plane reports
							// ready.
							gameOverTime = 0;
							state = ST_GAME_OVER_WIN;
							plane.autoMoving(plane.posX, -Math
									.round(Common.imageScale * 200.0f));
							planePauseShoot();
						}
					} else {

						gameOverTime = 0;
						state = ST_GAME_OVER_WIN;
						plane.autoMoving(plane.posX, -Math
								.round(Common.imageScale * 200.0f));
						planePauseShoot();
					}
				}
			}
		}
	}

	/**
	 * The counters and endlessEnd advance in every state. An exception is caught and printed, so a
	 * failing frame does not stop later frames.
	 */
	@Override
	public void cycle() {
		++countTime;
		++stateTime;
		if (endlessEnd != null) {
			endlessEnd.cycle();
		}
		try {
			switch (state) {
			case ST_GAME:// 游戏中
				cycleGame();
				checkGameOver();
				gameButtonGroup.cycle();
				for (XAnimationSprite uiAnimation : uiAnimationSet) {
					uiAnimation.cycle();
				}
				break;
			case ST_GAME_OVER_WIN:// 过关
				cycleGame();
				++gameOverTime;
				if (gameOverTime >= 30 && plane.isReady()) {
					updateUserData();
				}
				break;
			case ST_GAME_OVER_LOSE:
				// In endless mode updateUserData is called on every frame spent in state 2.
				if (stageMode == 2) {
					updateUserData();
				}
				for (XAnimationSprite uiAnimation : loadingAnimationSet) {
					uiAnimation.cycle();
				}
				break;
			case ST_PAUSE:// 暂停
				++pauseTime;
				if (pauseButtonGroup != null) {
					pauseButtonGroup.cycle();
				}
				break;
			case ST_SHOP:// 商店
				if (!bPauseGame) {
					cycleGame();
				}
				++shopCount;
				if (shopButtonGroup != null) {
					shopButtonGroup.cycle();
				}
				break;
			case ST_GUIDE:// 引导
				guideAnim.cycle();
				gameButtonGroup.cycle();
				for (XAnimationSprite uiAnimation : uiAnimationSet) {
					uiAnimation.cycle();
				}
				break;
			case ST_BEAN:
				beanAE.cycle();
				cycleBombWord();
				break;
			case ST_TRANS:
				cycleTrans();
				plane.cycleShield();
				break;
			case ST_LOADING:// 加载关卡
				cycleLoad();
				for (XAnimationSprite uiAnimation : loadingAnimationSet) {
					uiAnimation.cycle();
				}
				break;
			case ST_RESULT:// 结算
				cycleResult();
				for (XAnimationSprite uiAnimation : loadingAnimationSet) {
					uiAnimation.cycle();
				}
				if (resultButtonGroup != null) {
					resultButtonGroup.cycle();
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Result states 2, 3 and 4 count the hit, gold and score labels up linearly over resultTime
	 * frames, then move to the next state. For example, with hitEnemy 50, resultTime 25 and
	 * resultCount 10, the integer product 50 * 10 / 25 gives 20 before the float cast, so
	 * Math.round has nothing to round.
	 */
	private void cycleResult() {
		++resultCount;
		switch (resultState) {
		case RESULT_COUNT0:
			hitEnemyLabel
					.setNum(Math.round((float) (hitEnemy * resultCount / resultTime)));
			if (resultCount >= resultTime) {
				setResultState(RESULT_COUNT1);
			}
			break;
		case RESULT_COUNT1:
			moneyLabel
					.setNum(Math.round((float) (gameGold * resultCount / resultTime)));
			if (resultCount >= resultTime) {
				setResultState(RESULT_COUNT2);
			}
			break;
		case RESULT_COUNT2:
			scoreLabel
					.setNum(Math.round((float) (gameScore * resultCount / resultTime)));
			if (resultCount >= resultTime) {
				setResultState(RESULT_LOTTERY);
			}
			break;

		case RESULT_PRE_RECLOSE:
			setResultState(RESULT_RECLOSE);
			break;
		default:
			break;
		}
	}

	/**
	 * Loading state 2 runs one loadLevel step per frame. States 6 and 7 only drive the loading
	 * screen's buttons.
	 */
	private void cycleLoad() {
		if (this.loadingState == LOADING_LOADRES) {
			loadingStep = loadLevel(loadingStep);
		} else if (this.loadingState == LOADING_BUYMUST
				|| this.loadingState == LOADING_BTN) {
			if (loadingButtonGroup != null) {
				loadingButtonGroup.cycle();
			}
		}
	}

	// 分步加载关卡资源，返回下一步
	public int loadLevel(int step) {
		// -1 only maps to 0, so the first real step, initMap, runs on the next call. Steps 20 and
		// 150 just advance.
		if (step == -1) {
			step = 0;
		} else {
			try {
				if (step == 0) {
					initMap();
					step = 10;
				} else if (step == 10) {
					initPlane();
					step = 20;
				} else if (step == 20) {
					step = 40;
				} else if (step == 40) {
					ItemDataSet.loadRes();
					step = 60;
				} else if (step == 60) {
					AnimationFile beanAF = new AnimationFile();
					beanAF.load("effect/bisha-lan.am");
					Bitmap[] beanImgs = { XTool
							.createImage("effect/bisha-lan.png") };
					beanAE = new AnimationElement(beanAF, beanImgs);
					beanAE.setDelegate(this);
					step = 70;
				} else if (step == 70) {
					AnimationFile bombWordAF = new AnimationFile();
					// The plane id's parity picks bishazi-3 or bishazi-4 for non-negative ids, and
					// four frames named after the plane id supply its images.
					int bombAniIndex = (UserData.curplaneId%2);
					bombWordAF.load("effect/bishazi-" + (bombAniIndex+3) + ".am");
					Bitmap[] bombWordImgs = {
							XTool.createImage("effect/" + UserData.curplaneId
									+ "-0.png"),
							XTool.createImage("effect/" + UserData.curplaneId
									+ "-1.png"),
							XTool.createImage("effect/" + UserData.curplaneId
									+ "-2.png"),
							XTool.createImage("effect/" + UserData.curplaneId
									+ "-3.png"), };
					bombWordAE = new AnimationElement(bombWordAF, bombWordImgs);
					bombWordAE.setDelegate(this);
					step = 80;
				} else if (step == 80) {
					AnimationFile transAF = new AnimationFile();
					transAF.load("effect/trans.am");
					transImg = XTool.createImage("effect/trans.png");
					Bitmap[] transImgs = { transImg };
					transAE = new AnimationElement(transAF, transImgs);
					transAE.setDelegate(this);
					step = 100;
				} else if (step == 100) {
					loadUIRes();
					step = 110;
				} else if (step == 110) {
					loadPauseRes();
					step = 120;
				} else if (step == 120) {
					loadShopRes();
					step = 150;
				} else if (step == 150) {
					step = 199;
				} else if (step == 199) {
					soundXcount = 0;
					XMusic.setData("media/gamebattle.ogg");
					XMusic.play(true);
					step = 200;

				} else if (step == 200) {
					// The last step picks loading state 3 when bSkipBtn is set and 7 otherwise,
					// then returns 0.
					if (bSkipBtn) {
						setLoadingState(LOADING_ANIMATION);
					} else {
						setLoadingState(LOADING_BTN);
					}
					step = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// 出错时从头加载
				step = 0;
			}
		}
		return step;
	}

/*
 * Runs the in-game screen: one integer `state` decides what `draw`, `handleEvent`,
 * `actionPerformed` and `handleKeyDown` do. Play is 0, pause 3, shop 4, guide prompt 5, capsule
 * animation 6, see-through 7, loading 8, result 9, and 2 is the exit path after loss or quitting.
 * Drawing always lays down the play field first and then the overlay for the current state.
 * Touches and the back key go to the button group of the current state, and presses return through
 * `actionPerformed`. `onAnimationFinish` ends the bomb, see-through and capsule effects and
 * restores the state saved before each one started.
 */
/*
 * 游戏进行中的状态：绘制、输入与事件处理
 */
	/**
	 * 绘制游戏界面
	 * 
	 * @param c
	 * @param p
	 */
	private void drawGame(Canvas c, Paint p) {
		// Layers go back to front in this order: map, tint, bomb effect, enemies, boss, blasts,
		// player bullets, player, see-through effect, loot, enemy bullets, banners, HUD. Enemy
		// bullets therefore always draw above the player.
		drawMap(c, p);
		// 透视眼和反显的时候，整个界面的光效
		XTool.fillRect(c, 0.0F, 0.0F, Common.viewWidth, Common.viewHeight, 0, beanAlpha);

		// 炸弹特效
		drawBomb(c, p);

		// One loop index is reused by every list loop below, each of which restarts at 0.
		int i;

		//敌机
		for (i = 0; i < enemySet.size(); i++) {
			EnemyPlane e = enemySet.elementAt(i);
			e.draw(c, p, viewOffX, viewOffY);
		}

		// boss
		if (boss != null) {
			boss.draw(c, p, viewOffX, viewOffY);
		}

		//爆炸
		for (i = 0; i < blastSet.size(); i++) {
			Blast b = blastSet.elementAt(i);
			b.draw(c, p, viewOffX, viewOffY);
		}

		//子弹
		for (i = 0; i < weaponBulletSet.size(); i++) {
			WeaponBullet b = weaponBulletSet.elementAt(i);
			b.draw(c, p, viewOffX, viewOffY);
		}

		//玩家飞机
		if (plane != null) {
			plane.draw(c, p, viewOffX, viewOffY);
		}

		//透视眼动画
		drawTrans(c, p);

		// 玩家增强道具
		for (i = 0; i < lootItemSet.size(); i++) {
			LootItem item = lootItemSet.elementAt(i);
			item.draw(c, p, viewOffX, viewOffY);
		}

		//敌机子弹
		for (i = 0; i < enemyBulletSet.size(); i++) {
			EnemyBullet b = enemyBulletSet.elementAt(i);
			b.draw(c, p, viewOffX, viewOffY);
		}

		// 绘制炸弹和boss的警报
		drawBombWord(c, p);
		drawBossWarning(c, p);

		// 绘制界面上的UI如生命值
		drawGameUI(c, p);
	}

	/**
	 * 加载画面
	 * 
	 * @param c
	 * @param p
	 */
	private void drawLoading(Canvas c, Paint p) {
		if (loadingSprite != null) {
			loadingSprite.visit(c, p);
		}
	}

	/**
	 * 暂停画面
	 * 
	 * @param c
	 * @param p
	 */
	private void drawPause(Canvas c, Paint p) {
		drawPauseBg(c, p);
		if (pauseButtonGroup != null) {
			pauseButtonGroup.draw(c, p);
		}
	}

	/**
	 * 暂停画面背景
	 * 
	 * @param c
	 * @param p
	 */
	private void drawPauseBg(Canvas c, Paint p) {
		// Dims the screen with a mostly opaque black. The loop then draws a grid of 6×30 blue
		// tiles every 9×33 pixels; `<=` covers the last partial row and column, so a 480-wide view
		// gets tiles at x = 0 through 477.
		Common.fillView(c, 0xB3000000);
		int width = 6;
		int height = 30;
		for (int i = 0; i <= Common.viewHeight / 33; i++) {
			for (int j = 0; j <= Common.viewWidth / 9; j++) {
				XTool.fillRect(c, j * 9, i * 33, width, height, 0x331547B6);
			}
		}
	}

	/**
	 * 绘制商城页面
	 * 
	 * @param c
	 * @param p
	 */
	private void drawShop(Canvas c, Paint p) {
		if (shopSprite != null) {
			shopSprite.visit(c, p);
		}
		if (shopButtonGroup != null) {
			shopButtonGroup.draw(c, p);
		}
	}

	/**
	 * 绘制提示画面
	 * 
	 * @param c
	 * @param p
	 */
	private void drawGuide(Canvas c, Paint p) {
		if (guideSprite != null) {
			guideSprite.visit(c, p);
		}
		if (dialogSprite != null) {
			dialogSprite.visit(c, p);
		}
	}


	/**
	 * 按当前状态绘制画面
	 */
	public void draw(Canvas c, Paint p) {
		// The default case falls through to case 0, so state 7 and any unknown state draw only the
		// play field.
		switch (state) {
		default:
		case ST_GAME:
			drawGame(c, p);
			break;
		case ST_SHOP:// 商城
			drawGame(c, p);
			// The shop overlay appears only when the payment library allows a pre-payment
			// reminder; otherwise the game is drawn with no shop.
			if (A5Lib.A5Pay.canRemindBeforePay()) {
				drawShop(c, p);
			}
			break;
		case ST_GUIDE:// 提示
			drawGame(c, p);
			drawGuide(c, p);
			break;
		case ST_BEAN:// 胶囊动画
			drawGame(c, p);
			drawBean(c, p);
			break;
		case ST_PAUSE:// 游戏暂停
			drawGame(c, p);
			drawPause(c, p);
			break;
		case ST_GAME_OVER_LOSE:
			// In cases 2, 8 and 9 the loading sprite always draws, but the play field stays
			// visible under it only in sub-state 0, 4 or 0 respectively.
			if (gameLossState == 0) {
				drawGame(c, p);
			}
			drawLoading(c, p);
			break;
		case ST_LOADING:
			if (loadingState == LOADING_PLAY) {
				drawGame(c, p);
			}
			drawLoading(c, p);
			break;
		case ST_RESULT:
			if (resultState == RESULT_CLOSE) {
				drawGame(c, p);
			}
			drawLoading(c, p);
			break;
		}

		// 无尽END
		if (endlessEnd != null) {
			endlessEnd.visit(c, p);
		}

	}

	/**
	 * 用于处理屏幕触摸事件
	 * 
	 * @param event
	 */
	public boolean handleEvent(XMotionEvent event) {
		// Touch coordinates are truncated to whole pixels before being passed to the plane.
		int px = (int) event.getX();
		int py = (int) event.getY();
		if (state == ST_PAUSE) {// 暂停时的游戏画面
			if (pauseButtonGroup != null) {
				pauseButtonGroup.handleEvent(event);
			}
		} else if (state == ST_SHOP) {// 商城
			if (shopButtonGroup != null) {
				shopButtonGroup.handleEvent(event);
			}
		} else if (state == ST_GUIDE) {// 提示
			if (gameButtonGroup != null) {
				gameButtonGroup.handleEvent(event);
			}
		} else if (state == ST_RESULT) {// 游戏结束
			if (resultButtonGroup != null) {
				resultButtonGroup.handleEvent(event);
			}
		} else if (state == ST_LOADING) {// 加载画面
			// Loading buttons react only in loading sub-states 6 (purchase prompt) and 7 (continue
			// button).
			if (loadingState == LOADING_BUYMUST || loadingState == LOADING_BTN) {
				if (loadingButtonGroup != null) {
					loadingButtonGroup.handleEvent(event);
				}
			}
		} else if (state == ST_GAME) {// 游戏画面
			// Dragging steers the plane toward the finger, while both press and release stop it.
			// Game buttons such as pause and bomb still get every event afterwards.
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				plane.moveToPos(px, py);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				plane.stopMoving();
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				plane.stopMoving();
			}
			// 其他button的处理
			gameButtonGroup.handleEvent(event);
		}
		// Every touch is consumed, whatever the state.
		return true;
	}


	/**
	 * 绘制游戏界面的UI 包括分数，血量
	 * 
	 * @param c
	 * @param p
	 */
	public void drawGameUI(Canvas c, Paint p) {

		// HUD positions are base-layout pixels multiplied by `imageScale`, so at scale 1.5 the
		// score panel sits at (21, 5).
		int uiScoreX = Math.round(14 * Common.imageScale);
		int uiScoreY = Math.round(3 * Common.imageScale);
		//绘制分数和金币的底板
		XTool.drawImage(c, uiScoreImg, uiScoreX, uiScoreY);

		int uiCrystalX = Math.round(243 * Common.imageScale);
		int uiCrystalY = Math.round(3 * Common.imageScale);
		XTool.drawImage(c, uiCrystalImg, uiCrystalX, uiCrystalY);


		//暂停按钮的底板
		XTool.drawImage(c, uiPauseImg, pauseButtonX, pauseButtonY);

		// The score starts 12 scaled pixels past the panel's right edge and is centred vertically
		// on it.
		int scoreNumX = uiScoreImg.getWidth() + uiScoreX + Math.round(12 * Common.imageScale);
		int scoreNumY = uiScoreImg.getHeight() / 2 + uiScoreY - uiNumImgs[1].getHeight() / 2;
		//绘制分数
		XTool.drawNum(c, uiNumImgs[1], gameScore, scoreNumX, scoreNumY, 0.0F);

		int crystalNumX = uiCrystalImg.getWidth() + uiCrystalX + Math.round(12 * Common.imageScale);
		int crystalNumY = uiCrystalImg.getHeight() / 2 + uiScoreY - uiNumImgs[1].getHeight() / 2;
		//绘制金币
		XTool.drawNum(c, uiNumImgs[1], gameGold, crystalNumX, crystalNumY, 0.0F);

		int hpX = Math.round(12 * Common.imageScale);
		int hpY = Math.round(35 * Common.imageScale) + hpDY;
		int hpDX = uiPlaneImg.getWidth();
		int i = 0;
		//绘制生命值
		for (i = 0; i < plane.getHp() - 1; i++) {
			XTool.drawImage(c, uiPlaneImg, hpDX * i + hpX, hpY);
		}

		//绘制蓄力能量条
		if (plane.isBallistic()) {
			int energyY = Math.round(70 * Common.imageScale) + hpDY;
			int energyWidth = uiEnergyImgs[0].getWidth();
			int energyHeight = uiEnergyImgs[0].getHeight();
			XTool.drawImage(c, uiEnergyBgImg, 0.0F, energyY);

			// The charge ratio is capped at 1, and the bar width is the remainder: width 200,
			// count 30 and time 120 give a ratio of 0.25 and a 150-pixel bar.
			float planeBallisticRate = Math.min(1.0f, (float) plane.getBallisticCount() / plane.getBallisticTime());
			int planeBallisticWidth = Math.round(energyWidth * (1 - planeBallisticRate));
			int planeBallisticX = Math.round(16 * Common.imageScale) + 0;
			int planeBallisticY = energyY + Math.round(13 * Common.imageScale);
			// `countTime % 2` switches between two bar images on alternate counts.
			XTool.drawImage(c, uiEnergyImgs[countTime % 2], 0, 0,
					planeBallisticWidth, energyHeight, planeBallisticX, planeBallisticY);
		}

		//绘制炸弹图标
		XTool.drawImage(c, uiBombImg, bombButtonX, bombButtonY);

		int bombCountX = bombButtonX + Math.round(92 * Common.imageScale);
		int bombCountY = bombButtonY + Math.round(50 * Common.imageScale);
		//绘制炸弹数字
		XTool.drawNumCenter(c, uiNumImgs[0], bombNum, bombCountX, bombCountY, 0.0F);

		if (bSupply) {
			//绘制炸弹补给图标
			int bombSupplyX = bombButtonX + Math.round(38 * Common.imageScale) - (uiSupplyImg.getWidth() >> 1);
			int bombSupplyY = bombButtonY - uiSupplyImg.getHeight();
			XTool.drawImage(c, uiSupplyImg, bombSupplyX, bombSupplyY);

			int bombGuideX = bombButtonX + Math.round(38 * Common.imageScale);
			int bombGuideY = bombButtonY + Math.round(38 * Common.imageScale);
			//绘制点击提示
			guideAE.draw(c, bombGuideX, bombGuideY);
		}

		//绘制透视眼图标
		XTool.drawImage(c, uiTransImg, transButtonX, transButtonY);

		int TransCountX = transButtonX + Math.round(26 * Common.imageScale);
		int TransCountY = transButtonY + Math.round(50 * Common.imageScale);
		//绘制透视眼数字
		XTool.drawNumCenter(c, uiNumImgs[0], transNum, TransCountX, TransCountY, 0.0F);

		//绘制boss的血量体力
		if (boss != null && !bBossWarning) {
			int bossHpBgY = Math.round(28 * Common.imageScale);
			XTool.drawImage(c, bossHpBgImg, 0.0F, bossHpBgY);
			int hpL;
			// Forms are drawn from last to first, so earlier forms' bars overlap later ones. A bar
			// is skipped when its HP or max is 0, which also avoids dividing by zero.
			for (i = boss.getFormNum() - 1; i >= 0; i--) {
				if (boss.hps[i] > 0 && boss.hpMaxs[i] > 0) {
					// Integer fraction of the bar image: width 300, HP 50 and max 200 give 75
					// pixels.
					hpL = bossHpImg[i].getWidth() * boss.hps[i] / boss.hpMaxs[i];
					int bossHpX = Math.round(9 * Common.imageScale) + 0;
					int bossHpY = bossHpBgY;
					XTool.drawImage(c, bossHpImg[i], 0, 0, hpL, bossHpImg[i].getHeight(), bossHpX, bossHpY);
					// The active form gets its overlay from the second half of the array, clipped
					// to the same length, at twice the boss's wink alpha.
					if (i == boss.getFormIndex()) {
						XTool.drawImage(c, bossHpImg[boss.getFormNum() + i], 0, 0, hpL, bossHpImg[boss.getFormNum() + i].getHeight(), bossHpX, bossHpY, 1.0F, 1.0F, 0.0F, false, boss.getWinkAlpha() * 2.0F);
					}
				}
			}
		}
		if (dialogSprite != null) {
			dialogSprite.visit(c, p);
		}
	}


	public void onAnimationFinish(AnimationElement anim) {
		if (anim == null) {
			return;
		}
		// The bomb animation plays clip 0, then clip 1. Clip 1 restarts until `bombCount` reaches
		// `bombTime`, and then clip 2 plays. When clip 2 ends the effect is hidden, and shooting
		// resumes unless a boss warning is showing.
		if (anim == bombAE) {
			// 炸弹动画
			if (bombAE.getCurAnimationIndex() == 0) {
				bombAE.startAnimation(1);
			} else if (bombAE.getCurAnimationIndex() == 1) {
				if (bombCount >= bombTime) {
					bombAE.startAnimation(2);
				}else{
					bombAE.initCurAnimation();
				}
			} else if (bombAE.getCurAnimationIndex() == 2) {
				bShowBomb = false;
				if(!bBossWarning){
					// 恢复射击
					plane.setbPauseShoot(false);
				}
			}
		} else if (anim == transAE) {
			// The see-through effect returns to its saved state only if it was entered as state 7.
			// Afterwards the shield stays open while charges remain and closes at zero.
			bShowTrans = false;
			if (state == ST_TRANS) {
				beanAlpha = 0;
				state = transPreState;
			}
			if (transNum <= 0) {
				plane.closeShield();
			} else {
				plane.openShield();
			}
		} else if (anim == beanAE) {
			beanAlpha = 0;
			state = beanPreState;

		} else if (anim == loadingUpAS.getAnimationElement()) {
			if (state == ST_LOADING) {
				if (loadingState == LOADING_ANIMATION) {
					setLoadingState(LOADING_PLAY);
				}
			}
		} else if (anim == bombWordAE) {
			// 关闭炸弹文字动画
			bShowBombWord = false;
		}
	}

	/**
	 * 用于处理GUI的事件
	 * 
	 * @param e
	 */
	public void actionPerformed(XActionEvent e) {
		Object ob = e.getSource();
		// The same button can mean different things, so each branch checks the sources only for
		// the current state.
		if (state == ST_GAME) {
			if (ob == transBtn) {// 打开透视
				showTrans(true);
			} else if (ob == bombBtn) {// 打开炸弹
				showBomb();
			} else if (ob == pauseBtn) {
				gotoPause();
			} else if (ob == dialogBtn) {
				closeMessage();
			}
		} else if (state == ST_PAUSE) {//  暂停状态
			if (ob == resumeBtn) {
				state = pausePreState;
			} else if (ob == backRoomBtn) {
				if (A5Lib.A5Menu.isBackToMainMenuNeedsConfirm()) {
					// Tag 200 identifies this confirmation request to the message-box callback.
					Utilities.showConfirmMessage("是否返回主菜单", this, TAG_YD_BACKCOVER);
				} else {
					// Quitting without confirmation goes to state 2 with loss sub-state 0, which
					// `draw` renders as the play field under the loading sprite.
					gameOverTime = 0;
					state = ST_GAME_OVER_LOSE;
					setGameLossState(0);
				}
			} else if (ob == soundOffBtn) {
				// The off button is the one visible while sound is muted; pressing it stores 1,
				// swaps the buttons and resumes the music.
				UserData.soundOn = 1;
				soundOffBtn.setVisible(false);
				soundOnBtn.setVisible(true);
				XMusic.play(true);
				UserData.saveGameData();
			} else if (ob == soundOnBtn) {
				UserData.soundOn = 0;
				soundOffBtn.setVisible(true);
				soundOnBtn.setVisible(false);
				XMusic.pause();
				UserData.saveGameData();
			} else if (ob == buyBombBtn) {
				gotoShop(1, true);
			}
		} else if (state == ST_SHOP) {// 打开道具购买
			if (ob == returnBtn) {
				smsCancel();
			} else if (ob == okBtn) {
				if (A5Lib.A5Pay.isPayUiNeedsConfirm()) {
					Utilities.showConfirmMessage("是否购买？", this, 300);
				} else {
					// Result codes 1 and 3 count as a successful purchase, 0 as a failure and 2 as
					// a cancel; any other code is ignored.
					A5Lib.A5Pay.pay(smsSendType, new A5PayCallback() {

						@Override
						public void onPayResult(int result, int feeIndex) {
							switch (result) {
								case 1:
								case 3:
									smsProcess(true);
									break;
								case 0:
									smsProcess(false);
									break;
								case 2:
									smsCancel();
									break;
							}
						}
					});
				}
			}
		} else if (state == ST_GUIDE) {//  其他指导，如使用道具
			if (ob == bombBtn) {
				// During a guide prompt only the button matching `guideID` does anything. It
				// closes the prompt, restores the earlier state, and then uses the item as normal
				// play would.
				if (guideID == 1) {
					closeMessage();
					state = guidePreState;
					showBomb();
				}
			} else if (ob == transBtn) {
				if (guideID == 2) {
					closeMessage();
					state = guidePreState;
					showTrans(true);
				}
			}
		} else if (state == ST_RESULT) {// 结算
			if (ob == lotteryBtn) {
				lotteryAnimation.stop(stageID);
				lotteryBtn.setVisible(false);
			} else if (ob == strengthenBtn) {
				// Both strengthen buttons set `bHoldState` and open `GS_Update` in mode 1. The
				// tutorial variant also hides its hint and sets new button statuses.
				bHoldState = true;
				Common.getGame().setGameState(new GS_Update(), Leidian2Game.SET_STATE_PRE);
				setResultState(RESULT_OPEN);
			} else if (ob == strengthenTutorialBtn) {
				bHoldState = true;
				Common.getGame().setGameState(new GS_Update(), Leidian2Game.SET_STATE_PRE);
				setResultState(RESULT_OPEN);
				strengthenTutorialSprite.setVisible(false);
				strengthenTutorialBtn.setStatus((byte) 3);
				strengthenBtn.setStatus((byte) 0);
				nextBtn.setStatus((byte) 0);
			} else if (ob == nextBtn) {
				// Continuing saves game and payment data first, clears `bHoldState`, then opens
				// `GS_Peek`.
				UserData.saveGameData();
				UserData.saveSmsData();
				bHoldState = false;
				Common.getGame().setGameState(new GS_Peek(), Leidian2Game.SET_STATE_PRE);
				setResultState(RESULT_OPEN);
			} else if (ob == lotteryAnimation) {
				if (strengthenBtn != null) {
					strengthenBtn.setVisible(true);
				}
				nextBtn.setVisible(true);
				// 判断初次通过第一关卡
				if (UserData.stageClearCount == 0 && stageID == 0) {
					bHoldState = true;
					GS_Robot.setState(1, 6);
					Common.getGame().setGameState(new GS_Robot(), Leidian2Game.SET_STATE_PRE);
					setResultState(RESULT_OPEN);
				}
			}
		} else if (state == ST_LOADING) {
			if (loadingState == LOADING_BUYMUST) {
				if (ob == returnBtn) {
					smsCancel();
				} else if (ob == okBtn) {
					if (A5Lib.A5Pay.isPayUiNeedsConfirm()) {
						Utilities.showConfirmMessage("是否购买？", this, 300);
					} else {
						A5Lib.A5Pay.pay(smsSendType, new A5PayCallback() {

							@Override
							public void onPayResult(int result, int feeIndex) {
								switch (result) {
									case 1:
									case 3:
										smsProcess(true);
										break;
									case 0:
										smsProcess(false);
										break;
									case 2:
										smsCancel();
										break;
								}
							}
						});
					}
					// Here OK and return are set to status 3 once payment is requested or
					// confirmation is asked for; the shop branch does not do this.
					okBtn.setStatus((byte) 3);
					returnBtn.setStatus((byte) 3);
				}
			} else if (loadingState == LOADING_BTN) {
				if (ob == loadingNextBtn) {
					// Sends loading back to sub-state 3, which the loading-up animation's finish
					// then moves to 4.
					setLoadingState(LOADING_ANIMATION);
				}
			}
		}
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		boolean res = true;
		// Back pauses during play and resumes from pause. In other states it is consumed with no
		// effect, while any other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (state == ST_GAME) {
				gotoPause();
			} else if (state == ST_PAUSE) {
				state = pausePreState;
			}
		} else {
			res = false;
		}

		return res;
	}

/*
 * Runs one play session as a state machine, where the integer state decides how gamepad input,
 * payment results, finished motions and closed message boxes are handled. Payment results reach
 * smsProcess or smsCancel through pay callbacks. Those methods branch on state 4 with shopIndex,
 * or on state 8 with bLoadingBuyMust, and grant items to both the local counters and UserData.
 * Motions that finish with tag 999 move the session through the loading, result and leaving steps,
 * which end by switching to another game state. cleanup releases every group and sprite that was
 * created and clears the static instance.
 */
	@Override
	public void cleanup() {
		// Each reference is null-checked, so cleanup works whichever subset of groups and sprites
		// was actually created.
		if (gameButtonGroup != null) {
			gameButtonGroup.cleanup();
		}
		if (pauseButtonGroup != null) {
			pauseButtonGroup.cleanup();
		}
		if (shopButtonGroup != null) {
			shopButtonGroup.cleanup();
		}
		if (resultButtonGroup != null)
			resultButtonGroup.cleanup();
		if (loadingButtonGroup != null)
			loadingButtonGroup.cleanup();
		if (shopSprite != null) {
			shopSprite.cleanup();
		}
		if (dialogSprite != null) {
			dialogSprite.cleanup();
		}
		if (guideSprite != null) {
			guideSprite.cleanup();
		}
		if (loadingSprite != null) {
			loadingSprite.cleanup();
		}
		if(endlessEnd!=null)endlessEnd.cleanup();
		instance = null;
	}

	@Override
	public void smsCancel() {
		// Cancelling only has an effect in the purchase offer (state 4) or on the must-buy loading
		// screen (state 8 with bLoadingBuyMust). In any other state nothing happens.
		if (state == 4) {
			switch (shopIndex) {
			// Declining offer 0 ends the run. Endless mode (stageMode 2) either asks whether to
			// upload the score, which onMessageBoxClose handles as tag 100, or starts the rankings
			// motion directly. Other modes enter the leaving state.
			case 0:
				if (stageMode==2){
					if(A5Lib.A5Community.needsSubmitScoreOnExit())
					{
						String str = "是否上传成绩到移动圈圈";
						// challenge is a Boolean, so the null check guards the unboxing. The flag
						// stays set until onMessageBoxClose has read the answer.
						if(Leidian2Game.challenge!=null&&Leidian2Game.challenge){
							str = "挑战结束，是否上传成绩到移动圈圈";
						}
				        Utilities.showConfirmMessage(str,this,100);
					}else
			        {
			        	rkBG.setVisible(true);		     	           	 
		           	       rkBG.runMotion(endlessModeEnd);
		           	      	 
			        }
				}else{
					gameOverTime = 0;
				state = 2;
				setGameLossState(0);				}
				break;
			// Declining offer 1 or 2 only closes the offer.
			case 1:
			case 2:
				leaveShop();
				break;
			}
		} else if (state == 8 && bLoadingBuyMust) {
			// Declining the must-buy gift returns to the cover screen and sets both buttons to
			// status 3.
			state = 2;
			GS_Cover.setState(2, 1);
			Common.getGame().setGameState(new GS_Cover(), (byte) 1);
			setGameLossState(4);
			okBtn.setStatus((byte) 3);
			returnBtn.setStatus((byte) 3);
		}
	}

	@Override
	public void smsProcess(boolean bSuc) {
		if (bSuc) {
			if (state == 4) {
				switch (shopIndex) {
				case 0:
					// Offer 0 revives the plane by adding three to the stored plane HP.
					UserData.bBuyRevive = true;
					UserData.planeHp += 3;
					break;
				case 1:
					bombNum += 5;
					UserData.bombNum += 5;
					break;
				case 2:
					transNum += 5;
					UserData.transNum += 5;
					// The shield opens at once only when it is not already shown.
					if (!bShowTrans) {
						plane.openShield();
					}
					break;
				}
				// Each successful purchase is reported with its fee ID, name and price, all looked
				// up by smsSendType.
				UserRecordFee urf = A5UserRecord.createRecordFee();
				urf.feeID = smsSendType;
				urf.feeName = FEE_NAMES[smsSendType];
				urf.price = FEE_PRICES[smsSendType];
				urf.bSuccess = true;
				A5UserRecord.report(urf);
				Utilities.showMessage("购买成功");
				leaveShop();
			} else if (state == 8 && bLoadingBuyMust) {
				UserData.gameGold += 1000;
				gameGold += 1000;
				UserData.gameGoldTotal += 1000;
			  	// Only the highest threshold crossed shows an achievement. For example, a total of
			  	// 60000 shows 14, not 13.
			  	if(UserData.gameGoldTotal>=100000){
			  		Utilities.showAchPop(15);
			  	}else
			    if(UserData.gameGoldTotal>=50000){
			    	Utilities.showAchPop(14);
			    }else if(UserData.gameGoldTotal>=10000){
			    	Utilities.showAchPop(13);
			    }
				UserData.bombNum++;
				UserData.transNum++;
				bombNum++;
				transNum++;
				UserData.bBuyMust = true;
				smsBuymustFade();
				bSkipBtn = true;
				UserRecordFee urf = A5UserRecord.createRecordFee();
				urf.feeID = smsSendType;
				urf.feeName = "游戏激活送大礼";
				urf.price = 400;
				urf.bActivate = true;
				urf.bSuccess = true;
				A5UserRecord.report(urf);
				Utilities.showMessage("购买成功，恭喜您获得必杀、护盾和1000水晶");
			}
			// Purchased items are saved once, after whichever branch ran.
			UserData.saveSmsData();
		} else {
			// The cancel path runs first, so a failed payment leaves the game in the same place as
			// declining, and then the failure message is shown.
			smsCancel();
			Utilities.showMessage("购买失败");
		}	
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
		// When the endless closing motion ends, the main music restarts. A ranking entry is then
		// built from the score and the device's ANDROID_ID before moving to GS_EndlessCount.
		if(motion == endlessModeEnd){
			loadingCloseSnd.play();
			XMusic.setData("media/main.ogg");
			XMusic.play(true);
			ur=new UserRankings();
    		ur.setType(2);
    		ur.setTopScore(gameScore);
    		ur.setUid(Settings.Secure.getString(Leidian2Activity.getInstance().getContentResolver(),
                    Settings.Secure.ANDROID_ID));
    		// Gold gained this run is the session total minus the stored total, taken before
    		// updateUserData runs.
    		int gold = gameGold- UserData.gameGold;
    		updateUserData();
    		Common.getGame().setGameState(new GS_EndlessCount(ur,gold,killEnemyCount,isNewTopScore));
		}
		// Tag 99 on the dialog closes the message, while tag 999 only hides the dialog and clears
		// bDialog.
		if (node == dialogSprite && motion.tag == 99) {
			closeMessage();
		}
		if (node == dialogSprite && motion.tag == TAG_FINISH) {
			dialogSprite.setVisible(false);
			bDialog = false;
		}
		// During loading, the sprite whose tag-999 motion finished decides the next loading step.
		if (state == ST_LOADING) {
			if (node == loadingDownSprite && motion.tag == TAG_FINISH) {
				Common.getGame().gameStateChangeOver(true);
				setLoadingState(LOADING_SHOW_BOSS);
			}
			if (node == loadingBossDownSprite && motion.tag == TAG_FINISH) {
				// With the must-buy gift pending, payment either waits behind a reminder (loading
				// state 6) or starts directly. Result code 0 counts as failure, 1 and 3 as
				// success, and 2 as cancel.
				if (bLoadingBuyMust) {
					if (A5Lib.A5Pay.canRemindBeforePay()) {
						// 支付之前先显示提醒界面
						setLoadingState(6);
					} else {
					
						// 直接进入支付
						A5Lib.A5Pay.pay(smsSendType, new A5PayCallback() {
							@Override
							public void onPayResult(int resultCode, int feeId) {
								switch (resultCode) {
								case 0:
									smsProcess(false);
									break;
								case 1:
								case 3:
									smsProcess(true);
									break;
								case 2:
									smsCancel();
									break;
								}
							}
						});
					}
				} else {
					setLoadingState(LOADING_LOADRES);
				}
			}
			if (node == loadingUpSprite && motion.tag == TAG_FINISH) {
				loadingSprite.setVisible(false);
				// When the upper loading sprite finishes, play begins. Stage 1 in mode 0 also
				// shows achievement 1.
				state = ST_GAME;
				if (stageMode == 0 && stageID == 1) {
					Utilities.showAchPop(1);
				}
			}
			if (node == loadingBuyMustSprite && motion.tag == TAG_FINISH) {
				setLoadingState(LOADING_LOADRES);
			}
		} else if (state == ST_GAME_OVER_LOSE) {
			if (node == loadingDownSprite && motion.tag == TAG_FINISH) {
				// The next screen depends on the mode. Mode 0 goes to GS_CG3 after a cleared stage
				// and to the cover otherwise, mode 1 goes to GS_Stage, and mode 2 goes to the
				// cover.
				switch (stageMode) {
				case 0:
					if (bStageClear) {
						Common.getGame().setGameState(new GS_CG3(), Leidian2Game.SET_STATE_PRE);
					} else {
						GS_Cover.setState(2, 1);
						Common.getGame().setGameState(new GS_Cover(), Leidian2Game.SET_STATE_PRE);
					}
					break;
				case 1:
					Common.getGame().setGameState(new GS_Stage(), Leidian2Game.SET_STATE_PRE);
					break;
				case 2:
					Common.getGame().setGameState(new GS_Cover(), Leidian2Game.SET_STATE_PRE);
					break;
				}

				setGameLossState(4);
			}
			if (node == loadingUpSprite && motion.tag == TAG_FINISH) {
				Common.getGame().gameStateChangeOver(true);
			}
		} else if (state == ST_RESULT) {
			if (node == loadingDownSprite && motion.tag == TAG_FINISH) {
				if (resultState == RESULT_CLOSE) {
					setResultState(RESULT_SHOW);
				} else if (resultState == RESULT_RECLOSE) {
					Common.getGame().gameStateChangeOver(true);
					if (!UserData.bStrengthenTutorial) {
						UserData.curUpdate = 1;
						setResultState(RESULT_STRENGTHENTUTORIAL);
						Utilities.showMessage("强化功能已解锁！");
					}
				}
			}
			if (node == loadingResultDownSprite && motion.tag == TAG_FINISH) {
				setResultState(RESULT_COUNT0);
			}
			if (node == loadingUpSprite && motion.tag == TAG_FINISH) {

				setResultState(RESULT_PRE_RECLOSE);
				Common.getGame().gameStateChangeOver(bHoldState ? false : true);
			}
		}
	}

	@Override
	public void onMessageBoxClose(MessageBox msgBox) {
		// 100: 是否上传成绩的确认框
		if (msgBox.tag == TAG_YD_UPDATE) {
			switch (stageMode) {
			case 0:
				if (bStageClear) {
					state = ST_GAME_OVER_LOSE;
					setGameLossState(0);
					UserData.saveGameData();
					UserData.saveSmsData();
				} else {
					state = ST_RESULT;
					setResultState(RESULT_CLOSE);
				}
				// Result 0 means the player accepted. The score is submitted only if the community
				// still reports that it needs it.
				if (msgBox.getResult() == MessageBox.RESULT_YES && A5Lib.A5Community.needsSubmitScoreOnExit()) {
					A5Lib.A5Community.submitScore(new A5GameScoreData("11527", gameScore));
				}
				break;
			case 1:
				gameOverTime = 0;
				state = ST_GAME_OVER_LOSE;
				setGameLossState(0);
				UserData.saveGameData();
				UserData.saveSmsData();
				if (msgBox.getResult() == MessageBox.RESULT_YES && A5Lib.A5Community.needsSubmitScoreOnExit()) {
					A5Lib.A5Community.submitScore(new A5GameScoreData("11527", gameScore));
				}
				break;
			// Endless mode always starts the rankings motion. A challenge run ends the challenge:
			// accepted, it submits a challenge score, declined, it clears the challenge state. Any
			// other run submits the normal score on acceptance.
			case 2:
				rkBG.setVisible(true);
				rkBG.runMotion(endlessModeEnd);
				if (Leidian2Game.challenge != null && Leidian2Game.challenge) {
					Leidian2Game.challenge = false;
					if (msgBox.getResult() == MessageBox.RESULT_YES) {
						A5Lib.A5Community.submitChallengeScore(new A5ChallengeScoreData(gameScore));
					} else if (msgBox.getResult() == MessageBox.RESULT_NO) {
						A5Lib.A5Community.clearChallengeState();
					}
				} else if (msgBox.getResult() == MessageBox.RESULT_YES && A5Lib.A5Community.needsSubmitScoreOnExit()) {
					A5Lib.A5Community.submitScore(new A5GameScoreData("11527", gameScore));
				}
				break;
			case 3:
				gameOverTime = 0;
				state = ST_GAME_OVER_LOSE;
				setGameLossState(0);
				if (msgBox.getResult() == MessageBox.RESULT_YES) {
					A5Lib.A5Community.submitChallengeScore(new A5ChallengeScoreData(gameScore));
				} else if (msgBox.getResult() == MessageBox.RESULT_NO) {
					A5Lib.A5Community.clearChallengeState();
				}
				break;
			}
		} else if (msgBox.tag == TAG_YD_BACKCOVER) {
			if (msgBox.getResult() == MessageBox.RESULT_YES) {
				gameOverTime = 0;
				state = ST_GAME_OVER_LOSE;
				setGameLossState(0);
				GameCommunity.clearChallengeState();
			}
		} else if (msgBox.tag == 300 && msgBox.getResult() == 0) {
			A5Lib.A5Pay.pay(smsSendType, new A5PayCallback() {
				@Override
				public void onPayResult(int resultCode, int feeId) {
					switch (resultCode) {
					case 0:
						smsProcess(false);
						break;
					case 1:
					case 3:
						smsProcess(true);
						break;
					case 2:
						smsCancel();
						break;
					}
				}
			});
		}
	}

	@Override
	public void onReceiveData(KeyState[] keyStates) {
		// Input is acted on only in play, pause and guide states, and every other state ignores
		// it.
		switch (state) {
		case ST_GAME:
			for (int i = 0; i < keyStates.length; i++) {

				KeyState keyState = keyStates[i];
				// 键（大招）
				if ((keyState.getKeyCode() == 96)
						&& (keyState.getKeyState() == 1)) {
					showBomb();
				}
				// 键（护盾）
				if ((keyState.getKeyCode() == 97)
						&& (keyState.getKeyState() == 1)) {
					showTrans(true);
				}
				// 键（暂停）
				if ((keyState.getKeyCode() == 108)
						&& (keyState.getKeyState() == 1)) {
					gotoPause();
				}
				// Any nonzero stick offset stops the current move and starts a new one from these
				// offsets.
				if ((keyState.getXOffset() != 0) || ((keyState.getYOffset() != 0))) {
					plane.stopMoving();
					plane.move(128.0F,
							128.0F, keyState.getXOffset(),
							keyState.getYOffset());
				}
			}
			break;
		case ST_PAUSE:
			for (int i = 0; i < keyStates.length; i++) {

				KeyState keyState = keyStates[i];
				// 键（继续游戏）
				if ((keyState.getKeyCode() == 108)
						&& (keyState.getKeyState() == 1)) {
					// Pressing the pause key again restores the state saved before pausing.
					state = pausePreState;
				}

			}
			break;
		case ST_GUIDE:
			for (int i = 0; i < keyStates.length; i++) {

				KeyState keyState = keyStates[i];

				// Guide 1 waits for the bomb key and guide 2 for the shield key. The matching key
				// closes the guide, restores the earlier state and then fires. Movement stays
				// active during the guide.
				if (guideID == 1) {
					// 键（大招）
					if ((keyState.getKeyCode() == 96)
							&& (keyState.getKeyState() == 1)) {
						closeMessage();
						state = guidePreState;
						showBomb();
					}
				} else if (guideID == 2) {
					// 键（护盾）
					if ((keyState.getKeyCode() == 97)
							&& (keyState.getKeyState() == 1)) {
						closeMessage();
						state = guidePreState;
						showTrans(true);
					}
				}
				if ((keyState.getXOffset() != 0) || ((keyState.getYOffset() != 0))) {
					plane.stopMoving();
					plane.move(128.0F,
							128.0F, keyState.getXOffset(),
							keyState.getYOffset());
				}
			}
			break;

		default:
			break;
		}

	}
}
