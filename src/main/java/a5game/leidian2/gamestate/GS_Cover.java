/*
 * Runs the game's cover and main-menu screen as a three-stage state machine: ST1 is the intro
 * (plane animation, white flash, blinking prompt, tap to continue), ST2 is the main menu, and ST3
 * is the settings, team and help panel layered over the menu. init loads every bitmap, builds the
 * sprite trees for ST1 and ST2, then calls preState, which sets up whichever stage the static
 * state holds; ST3's tree is rebuilt by preState on each entry. The framework then drives cycle,
 * draw and handleEvent. The animation, motion and button callbacks all come back to this instance
 * and move the stage forward by changing state and calling preState again. Several layer sprites
 * are children of more than one stage tree, and progress such as stageNext, loginTime and soundOn
 * lives in UserData.
 */
package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.Rectangle;
import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.common.media.XMusic;
import a5game.common.media.XSound;
import a5game.leidian2.ui.object.LoginAward;
import a5game.leidian2.updata_cu.Utilities;
import a5game.lucidanimation.AnimationDelegate;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XAnimationSprite;
import a5game.motion.XAnimationSprite2;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import cn.cmgame.gamepad.api.KeyState;

import com.a5game.lib.A5Lib;
import com.a5game.lib.menu.A5Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the game-state lifecycle plus three callback interfaces. Every animation, motion and
 * button delegate is set to this one object, so each callback must compare its argument against
 * specific fields to find out what finished or was pressed.
 */
public class GS_Cover implements A5GameState, XActionListener,
		AnimationDelegate, XMotionDelegate {

	/**
	 * Stage ids. preState, setState(int), draw, cycle, handleEvent and actionPerformed act only on
	 * ST1 to ST3; any other value leaves the screen blank and handleEvent returns false.
	 */
	public static final int ST1 = 1;
	public static final int ST2 = 2;
	public static final int ST3 = 3;
	public static final int ST4 = 4;
	public static final int ST5 = 5;
	public static final int ST6 = 6;
	public static final int ST7 = 7;

	/**
	 * Values meant for Astate, which is written only by the static setState(int, int) and read
	 * only by the second switch in preState.
	 */
	public static final int AST1 = 1;
	public static final int AST2 = 2;
	public static final int AST3 = 3;
	public static final int AST4 = 4;
	public static final int AST5 = 5;
	public static final int AST6 = 6;
	public static final int AST7 = 7;

	/**
	 * Static so that setState(int, int) can choose the stage before a new instance is constructed;
	 * init's call to preState then builds that stage. The value outlives the instance, so a later
	 * GS_Cover starts in whatever stage was last stored.
	 */
	private static int state;
	private static int Astate;

	/**
	 * Assigned in the constructor and cleared to null in cleanup.
	 */
	public static GS_Cover instance;// 为A5框架提供接口的实例

	/**
	 * Root sprites of the three stage trees; draw visits only the one matching state.
	 */
	private XSprite stateSprite1;
	private XSprite stateSprite2;
	private XSprite stateSprite3;

	/* 点击展开进入变换与移动到中间 */
	XSound logoTransSnd, logoReTransSnd;

	/**
	 * Created by gotoLogin only when a new login day is detected. While it exists and is visible,
	 * handleEvent sends ST1 touches to it alone, and its action moves the screen to ST2.
	 */
	LoginAward loginReward;

	/* 展开动画变量 */
	private int cutTime = 0;

	/* 展开动画变量（完） */

	/* 转化动画变量 */
	boolean bTransIng;
	/**
	 * bTransIng is true while a logo transform is running or waiting to start, and logo taps are
	 * ignored while it is set. init sets it with the animation paused, so the logo cannot be
	 * tapped until the board has slid in and the first expand animation has finished.
	 */
	private int curTran;// 动画状态，0:展开;2:缩回
	/* 转化动画变量（完） */

	/* 闪白画框动画 */
	private int aph = 192;
	/**
	 * aph is the alpha of the white overlay, and whiteCycle subtracts aphin from it once per
	 * cycle. With the starting values, 192 falls to 144, 96, 48 and then 0, so the opening flash
	 * lasts four cycles. The intro's end resets the pair to 255 and 6, which gives a longer fade
	 * of 43 cycles (255 minus 42×6 leaves 3, and the next step clamps to 0).
	 */
	private int aphin = 48;
	private boolean bWhite = true;
	/* 闪白画框动画（完） */

	/* 状态一变量 */
	private Bitmap planeImg;
	private Bitmap trackImg;
	private Bitmap smallplaneImg;

	private Bitmap letterImg;
	private Bitmap bgmuohuImg;
	private Bitmap board1Img, board2Img;

	/**
	 * letterSpr is the blinking prompt shown after the plane loop ends. bgmuohuSpr is the blurred
	 * background that fades in when the intro is dismissed.
	 */
	private XSprite letterSpr;
	private XSprite bgmuohuSpr;

	/**
	 * Plays ui/plane_menu.am with the track, plane and small-plane bitmaps. onAnimationFinish
	 * chains its clips: clip 0 runs once, then clip 1 repeats.
	 */
	private XAnimationSprite planeASpr;
	private XSprite board1Spr2, board2Spr1;// 木板

	private XSprite bgSpr;// 背景
	private XSprite bgSprDack;

	/**
	 * Container sprites positioned in init or preState. Children are placed relative to them,
	 * which is why buttons nested in layerSprite6 need absolute touch positions set separately.
	 */
	private XSprite layerSprite1, layerSprite2, layerSprite3, layerSprite4,
			layerSprite100, layerSprite9, layerSprite10, layerSprite101,
			layerSprite105, layerSprite106, layerSprite107, layerSprite108,
			layerSprite6;

	/**
	 * Each motion array is filled by one setMotiont method. Its last element is a zero-length
	 * delay whose delegate is this, so onMotionFinish can recognise the end of a sequence by
	 * identity.
	 */
	private XFiniteTimeMotion[] layerSprite3Motions1;
	private XSequence layerSprite3Sequence1;

	private XFiniteTimeMotion[] board1Spr2Motions1;
	private XSequence board1Spr2Sequence1;

	private XFiniteTimeMotion[] bgmuohuSprMotions1;
	private XSequence bgmuohuSprSequence1;

	private XFiniteTimeMotion[] frame3Spr1Motions1, frame3Spr2Motions1;
	private XSequence frame3Spr1Sequence1, frame3Spr2Sequence1;

	/**
	 * With wordDelay at 0, every delay in the blink sequence takes no time. One blink is therefore
	 * a one-second fade up to full alpha followed by a one-second fade back to zero.
	 */
	private float wordDelay = 0f;
	private XFiniteTimeMotion[] letterSprMotions2;
	private XFiniteTimeMotion[] letterSprMotions3;
	private XFiniteTimeMotion[] letterbgSprMotions2;
	private XFiniteTimeMotion[] letterbgSprMotions3;
	private XRepeatForever letterbgSprSequence1;
	private XRepeatForever letterSprSequence1;
	private XSequence letterSprSequence2;
	private XSequence letterSprSequence3;
	private XRepeatForever letterSprSequence4;

	private XFiniteTimeMotion[] planeSprMotions1, planeSprMotions2;
	private XSequence planeSprSequence1, planeSprSequence2;
	private XAnimationSprite2 anim1ASpr1, anim1ASpr2, anim1ASpr3, anim1ASpr4;
	private XFiniteTimeMotion[] planeASprMotions2;
	private XSequence planeASprSequence2;
	private XSequence trackSprSequence2;
	/* 状态一变量(完) */

	/* 状态二变量 */
	private Bitmap achievement1Img, achievement2Img;
	/**
	 * Bitmaps for the ST2 menu. Which blue and yellow images load, and at what scale, depends on
	 * the branch taken in init.
	 */
	private Bitmap bottomImg;
	private Bitmap exit1Img, exit2Img;
	private Bitmap set1Img, set2Img;// set
	private Bitmap translateImg, banImg;
	private Bitmap anim1Img;

	private Bitmap blue1Img;
	private Bitmap yellow1Img, yellow2Img;
	private Bitmap blue2Img;
	/**
	 * Lock badges drawn over menu entries; init hides all three once UserData.stageNext is above
	 * 0.
	 */
	private XSprite lockSpr1, lockSpr2, lockSpr3;// Lock标志

	private Bitmap yellow3Img, yellow4Img;
	private Bitmap updateImg, worldImg;
	private Bitmap bossImg, lockImg, startImg;

	private XSprite bottomSpr;// 下部分

	private XSprite teamSpr;// 队伍
	private XSprite helpletterSpr;// 帮助

	private XSprite soundcontrlSpr;// 音乐控制

	/**
	 * Bottom-bar buttons. init parks them off screen; ST2 slides them in and ST3 slides the
	 * achievement and exit buttons out again.
	 */
	private XButton set1Btn, exit1Btn, achievement1Btn;
	private XAnimationSprite translateASpr;
	private XButton logoBtn, nextBtn;
	/**
	 * Resting y of the achievement button in ST2, set in init for the two known view types. ST3
	 * moves the button to this value plus twice the bottom bar's height.
	 */
	int achievement1BtnY;

	/**
	 * Only one menu layout is created in init: yellow1Btn1 to yellow1Btn4 when a more-games menu
	 * exists, otherwise yellow1Btn with blue1Btn1, blue1Btn2 and blue1Btnwujin. The buttons of the
	 * other layout stay null.
	 */
	private XButton yellow1Btn, blue1Btn1, blue1Btn2, blue1Btnwujin;
	private XButton yellow1Btn1, yellow1Btn2, yellow1Btn3, yellow1Btn4;

	XButton moregameBtn;
	private Bitmap[] blue1Imgs;
	private Bitmap[] yellow1Imgs;
	private Bitmap[] yellow2Imgs;
	XButton gameooBtn;
	XButton recommendBtn;
	/**
	 * Menus returned by A5Lib.A5Menu, saved in init when the matching blue link buttons are built.
	 * The link buttons run their commands.
	 */
	private A5Menu moregame, recommend, community;

	/* 状态三变量 */
	private Bitmap bgImg, bgImgDack;
	private Bitmap closeImg;
	private Bitmap upbgImg;
	private Bitmap shezhi1Img, shezhi2Img;
	private Bitmap bangzhu1Img, bangzhu2Img;
	private Bitmap team1Img, team2Img;
	private Bitmap bottombgImg;
	private Bitmap soundcontrlImg, soundon1Img, soundon2Img;
	private Bitmap bottombglightImg;
	private Bitmap teamImg;

	private XButton closeBtn;
	private XButton shezhi1Btn, bangzhu1Btn, team1Btn;
	private XButton soundon1Btn;
	/**
	 * The ST3 tab currently shown as selected. Tab handlers set its status back to 0 before
	 * marking the new tab with 3.
	 */
	private XButton curButton;

	private XSprite bottombgSpr1, bottombgSpr2, upbgSpr1, upbgSpr2;
	private XSprite bottombglightSpr1, bottombglightSpr2;

	/**
	 * Help text shown by label2 in the ST3 help tab.
	 */
	public static final String STR_HELP = "1.移动操作：按住屏幕划动\n2.必杀：点击屏幕左下黄色按钮\n3.量子化：点击屏幕右下蓝色按钮\n    或被攻击时自动发动\n4.暴走：武器满级后获得升级道具发动";
	public static final String STR_ABOUT = "雷霆战机2(全球PK) \n游戏版本：V1.01.00\n内容提供商：示例游戏有限公司\n客服电话：000-00000000\n客服邮箱：service@mail.example";
	static final String STR_MOREGAME_URL = "http://wapgame.189.cn";
	/**
	 * Rebuilt on each ST3 entry from the A5Lib about and help values and joined into aboutStr for
	 * label4.
	 */
	public static List<String> aboutInfo = new ArrayList<>();
	public static String aboutStr;
	private XLabel label1, label2, label3, label4;

	/* Button */
	private XButtonGroup buttonGroup101;// 状态2、3中
	/**
	 * Groups 105 and 106 exist only after ST3 has been entered once, so handleEvent, cycle and
	 * cleanup null-check them.
	 */
	private XButtonGroup buttonGroup105;// 状态3中
	private XButtonGroup buttonGroup6;// 状态2中
	private XButtonGroup buttonGroup106;// 状态3中
	
	/* Button(完) */

	public GS_Cover() {

		// Only registers the instance. Bitmaps, sprites and buttons are created later in init.
		instance = this;

		XTool.keepGameViewOnly();

	}

	/**
	 * Only stores the two values. Nothing is rebuilt until preState next runs, for example from
	 * init on a newly created instance.
	 */
	public static void setState(int st, int astate) {
		state = st;
		Astate = astate;
	}

	/**
	 * Sets up the stage held in state, so callers must assign state first. ST1 hides the intro
	 * pieces and prepares their motions, ST2 slides the menu controls into place, and ST3 builds
	 * the whole settings tree from scratch. It reads fields created in init (set1Btn,
	 * translateASpr, logoBtn and the ST3 bitmaps), so it must not run before init has created
	 * them.
	 */
	private void preState() {
		switch (state) {
		case ST1:
			// These stay hidden until their run methods start the prepared motions.
			bgmuohuSpr.setVisible(false);
			letterSpr.setVisible(false);
			layerSprite3.setVisible(false);
			board1Spr2.setVisible(false);
			// Full-screen invisible button that catches the tap leaving the intro. It stays hidden
			// until runMotiontLetter shows it.
			nextBtn = XButton.createNoImgButton(0, 0, Common.viewWidth,
					Common.viewHeight);
			nextBtn.setActionListener(this);
			nextBtn.setVisible(false);
			// The sequences are built once here; the later run methods reuse these same motion
			// objects.
			setMotiontLetter();
			setMotiontMuohu();
			setMotiontPlaneFade();
			setMotiontDown();
			setMotiontFrame();
			// Starts the menu music looping. The ST3 sound toggle pauses it and restarts it.
			XMusic.setData("media/main.ogg");
			XMusic.play(true);
			break;
		case ST2:
			// Entering ST2 resets the settings icon. The bottom bar has anchor Y 1, so moving it
			// to viewHeight rests its lower edge on the screen bottom; from ST3 it rises back from
			// two bar heights below.
			set1Btn.setLetterImg(set1Img);
			bottomSpr.stopAllMotions();
			bottomSpr.runMotion(new XMoveTo(0.2f, bottomSpr.getPosX(),
					Common.viewHeight));
			achievement1Btn.stopAllMotions();
			achievement1Btn.runMotion(new XMoveTo(0.2f,
					achievement1Btn.getPosX(), achievement1BtnY));
			// The exit button waits 0.1 s and then slides to x 0. It starts from its off-screen
			// spot, which is x equal to minus its width, placed either in init or by ST3.
			XFiniteTimeMotion[] motions = {
					new XDelayTime(0.1f),
					new XMoveTo(0.2f, 0.0f,
							exit1Btn.getPosY()) };
			XSequence sequence = new XSequence(motions);
			exit1Btn.stopAllMotions();
			exit1Btn.runMotion(sequence);
			// The settings button slides into the bottom-right corner after the same 0.1 s delay.
			motions = new XFiniteTimeMotion[] {
					new XDelayTime(0.1f),
					new XMoveTo(0.2f,Common.viewWidth - set1Btn.getWidth(), (float) Common.viewHeight - set1Btn.getHeight()) };
			XSequence sequence1 = new XSequence(motions);
			set1Btn.runMotion(sequence1);
			// If the logo was left collapsed, with pause set after clip 2, it is restarted on the
			// looping clip 1 with no delegate, and its flags are reset to expanded so the new
			// stage starts with a usable logo.
			if (translateASpr.getAnimationElement().pause) {
				translateASpr.getAnimationElement().setDelegate(null);
				translateASpr.getAnimationElement().startAnimation(1);
				translateASpr.getAnimationElement().pause = false;
				bTransIng = false;
				curTran = 0;
				logoBtn.setVisible(true);
			}
			break;
		case ST3:// 设置
			// Entering ST3 swaps the settings icon to set2Img. The bottom bar and achievement
			// button drop two bar heights below their resting places, while the settings button
			// stays where it is.
			set1Btn.setLetterImg(set2Img);

			bottomSpr.stopAllMotions();
			bottomSpr.runMotion(new XMoveTo(0.2f, bottomSpr.getPosX(),
					(float) Common.viewHeight + bottomSpr.getHeight() * 2));
			// 底部项目向下移动
			achievement1Btn.stopAllMotions();
			achievement1Btn.runMotion(new XMoveTo(0.2f,
					achievement1Btn.getPosX(), achievement1BtnY
							+ bottomSpr.getHeight() * 2));

			exit1Btn.stopAllMotions();

			// The exit button slides left until it sits fully off screen.
			exit1Btn.runMotion(new XMoveTo(0.2f, -exit1Btn.getWidth(), exit1Btn.getPosY()));

			if (translateASpr.getAnimationElement().pause) {
				translateASpr.getAnimationElement().setDelegate(null);// 动画独立播放
				translateASpr.getAnimationElement().startAnimation(1);
				translateASpr.getAnimationElement().pause = false;
				bTransIng = false;
				curTran = 0;
				logoBtn.setVisible(true);
			}

			// Every ST3 widget and layer is created again on each entry, and the previous ST3
			// objects are replaced by the new ones.
			helpletterSpr = new XSprite();
			teamSpr = new XSprite(teamImg);

			soundcontrlSpr = new XSprite(soundcontrlImg);

			soundon1Btn = XButton.createImgsButton(soundon2Img);
			soundon1Btn.setActionListener(this);

			// Tab buttons take three images: the first for index 0 and the second image for both
			// indexes 1 and 2.
			Bitmap[] bangzhu1Imgs = new Bitmap[3];
			bangzhu1Imgs[0] = bangzhu1Img;
			bangzhu1Imgs[1] = bangzhu2Img;
			bangzhu1Imgs[2] = bangzhu2Img;
			bangzhu1Btn = XButton.createImgsButton(bangzhu1Imgs);
			bangzhu1Btn.setActionListener(this);

			Bitmap[] team1Imgs = new Bitmap[3];
			team1Imgs[0] = team1Img;
			team1Imgs[1] = team2Img;
			team1Imgs[2] = team2Img;
			team1Btn = XButton.createImgsButton(team1Imgs);
			team1Btn.setActionListener(this);

			Bitmap[] shezhi1Imgs = new Bitmap[3];
			shezhi1Imgs[0] = shezhi1Img;
			shezhi1Imgs[1] = shezhi2Img;
			shezhi1Imgs[2] = shezhi2Img;
			shezhi1Btn = XButton.createImgsButton(shezhi1Imgs);
			shezhi1Btn.setActionListener(this);

			closeBtn = XButton.createImgsButton(closeImg);
			closeBtn.setActionListener(this);

			upbgSpr2 = new XSprite(upbgImg);
			upbgSpr1 = new XSprite(upbgImg);

			bottombgSpr2 = new XSprite(bottombgImg);
			bottombgSpr1 = new XSprite(bottombgImg);

			bottombglightSpr2 = new XSprite(bottombglightImg);
			bottombglightSpr1 = new XSprite(bottombglightImg);

			// Layer 108 holds the help and about text, 107 the team picture, 106 the sound toggle,
			// and 105 the panel frame, close button and tabs. The tab handlers show exactly one of
			// 106, 107 or 108.
			layerSprite108 = new XSprite();

			layerSprite107 = new XSprite();
			layerSprite107.setPos(Common.viewWidth >> 1,
					Math.round(Common.viewHeight * 11f / 20f));

			layerSprite106 = new XSprite();
			buttonGroup106 = new XButtonGroup();

			layerSprite105 = new XSprite();
			buttonGroup105 = new XButtonGroup();

			// The glow bar sits 90 px above the bottom, or 50 px on the 320x480 view. For an
			// 800-high view that gives y 710.
			float bottombglightY = Common.viewHeight - 90;
			if (Common.viewType == Common.VIEW_320480) {
				bottombglightY = Common.viewHeight - 50;
			}
			// Each panel background is made of two copies meeting at the screen's horizontal
			// centre, the second mirrored with a negative scale, so one bitmap forms a symmetric
			// bar.
			bottombglightSpr1.setAnchorPoint(1f, 1.0f);
			bottombglightSpr1.setPos(Common.viewWidth >> 1, bottombglightY);
			layerSprite105.addChild(bottombglightSpr1);
			bottombglightSpr2.setAnchorPoint(0f, 1.0f);
			bottombglightSpr2.setPos(Common.viewWidth >> 1, bottombglightY);
			bottombglightSpr2.setScaleX(-1);
			layerSprite105.addChild(bottombglightSpr2);

			// The lower panel edge sits 150 px above the bottom, or 86 px on 320x480. The three
			// tab buttons share this y.
			float bottomBgY=Common.viewHeight - 150;
			if(Common.viewType==Common.VIEW_320480){
				bottomBgY=Common.viewHeight - 86;
			}
			bottombgSpr1.setAnchorPoint(1f, 0.0f);
			bottombgSpr1.setPos(Common.viewWidth >> 1, bottomBgY);
			layerSprite105.addChild(bottombgSpr1);
			bottombgSpr2.setAnchorPoint(0f, 0.0f);
			bottombgSpr2.setPos(Common.viewWidth >> 1, bottomBgY);
			bottombgSpr2.setScaleX(-1);
			layerSprite105.addChild(bottombgSpr2);

			// The upper panel's two halves meet at 11/20 of the view height, 440 on an 800-high
			// view. The second half is flipped vertically.
			upbgSpr1.setAnchorPointY(0f);
			upbgSpr1.setPos(Common.viewWidth >> 1,
					Math.round(Common.viewHeight * 11f / 20f));
			layerSprite105.addChild(upbgSpr1);
			upbgSpr2.setAnchorPointY(1f);
			upbgSpr2.setPos(Common.viewWidth >> 1,
					Math.round(Common.viewHeight * 11f / 20f));
			upbgSpr2.setScaleY(-1);
			layerSprite105.addChild(upbgSpr2);

			// The close button is right-aligned and sits one upper-panel height above the split
			// line.
			closeBtn.setPos(Common.viewWidth - closeBtn.getWidth(), upbgSpr1
					.getPosY()
					- upbgSpr1.getHeight());
			layerSprite105.addChild(closeBtn);
			buttonGroup105.addButton(closeBtn);

			// Tabs are spaced 127 px apart, or 81 px on 320x480. For example, on a 480-wide view
			// with 100-wide tabs the centred x is 190, so the three tabs sit at 63, 190 and 317.
			float btnDX=127.0f;
			if(Common.viewType==Common.VIEW_320480){
				btnDX=81.0f;
			}
			
			// All three positions are computed from shezhi1Btn's width, so they line up only while
			// the three tab images share one width.
			float btnX=  ((Common.viewWidth - shezhi1Btn.getWidth()) >> 1) - btnDX;
			float btnY=  bottomBgY ;
			
			shezhi1Btn.setPos(btnX,btnY);
			layerSprite105.addChild(shezhi1Btn);
			buttonGroup105.addButton(shezhi1Btn);

			btnX=  (Common.viewWidth - shezhi1Btn.getWidth())  >> 1 ;
			team1Btn.setPos(btnX,btnY);
			layerSprite105.addChild(team1Btn);
			buttonGroup105.addButton(team1Btn);

			btnX=  ((Common.viewWidth - shezhi1Btn.getWidth()) >> 1) + btnDX;
			bangzhu1Btn.setPos(btnX,btnY);
			layerSprite105.addChild(bangzhu1Btn);
			buttonGroup105.addButton(bangzhu1Btn);

			// The sound toggle is centred horizontally with its position at half the view height;
			// the sound label sits at 3/8 of the height above it.
			soundon1Btn.setPos((Common.viewWidth - soundon1Btn.getWidth()) >> 1,
					Common.viewHeight >> 1);
			layerSprite106.addChild(soundon1Btn);
			buttonGroup106.addButton(soundon1Btn);

			soundcontrlSpr.setPos(Common.viewWidth >> 1, Math
					.round(Common.viewHeight * 3f / 8f));
			layerSprite106.addChild(soundcontrlSpr);

			layerSprite107.addChild(teamSpr);

			helpletterSpr.setPos(0, 0);
			layerSprite108.addChild(helpletterSpr);

			// Font sizes and line spacing for the 800-based layout, reduced for the 320x480 view.
			int fontSize0 = 25;
			int fontSize1 = 18;
			int lineSpace = 4;
			if (Common.viewType == Common.VIEW_320480) {
				fontSize0 = 18;
				fontSize1 = 12;
				lineSpace = 3;
			}
			int labelX = 28;
			// Label y values are fractions of an 800-px layout. For example, 240/800 gives 144 on
			// a 480-high view.
			int labelY = Math.round(Common.viewHeight * 240f / 800f);
			label1 = new XLabel("《游戏帮助》", fontSize0);

			label1.setPos(labelX, labelY);
			helpletterSpr.addChild(label1);

			labelX = 38;

			labelY = Math.round(Common.viewHeight * 325f / 800f);
			label2 = new XLabel(STR_HELP, fontSize1);
			label2.setPos(labelX, labelY);
			label2.setLineSpace(lineSpace);
			helpletterSpr.addChild(label2);

			labelX = 28;

			labelY = Math.round(Common.viewHeight * 390f / 800f);
			label3 = new XLabel("《关于》", fontSize0);
			// Clearing first keeps repeated ST3 entries from adding lines twice. Only non-empty
			// values are added, each with its label prefix; the first six end in a newline and the
			// last two do not.
			aboutInfo.clear();
			if (!"".equals(A5Lib.A5About.getGameName())) {
				aboutInfo.add("游戏名称:" + A5Lib.A5About.getGameName() + "\n");
			}
			if (!"".equals(A5Lib.A5About.getGameType())) {
				aboutInfo.add("游戏类型:" + A5Lib.A5About.getGameType() + "\n");
			}
			if (!"".equals(A5Lib.A5About.getGameVersionName())) {
				aboutInfo.add("游戏版本:" + A5Lib.A5About.getGameVersionName()
						+ "\n");
			}
			if (!"".equals(A5Lib.A5About.getCompanyName())) {
				aboutInfo.add("内容提供商:" + A5Lib.A5About.getCompanyName() + "\n");
			}
			if (!"".equals(A5Lib.A5About.getServiceCallNumber())) {
				aboutInfo.add("客服电话:" + A5Lib.A5About.getServiceCallNumber()
						+ "\n");
			}
			if (!"".equals(A5Lib.A5About.getServiceMail())) {
				aboutInfo.add("客服邮箱:" + A5Lib.A5About.getServiceMail() + "\n");
			}
			if (!"".equals(A5Lib.A5About.getDisClainmer())) {
				aboutInfo.add("免责声明:" + A5Lib.A5About.getDisClainmer());
			}
			if (!"".equals(A5Lib.A5Help.getNetworkFlowDesc())) {
				aboutInfo.add("流量说明:" + A5Lib.A5Help.getNetworkFlowDesc());
			}
			// The kept lines are concatenated in list order into the single about label.
			aboutStr = "";
			int j = aboutInfo.size();
			for (int i = 0; i < j; i++) {
				aboutStr = aboutStr + aboutInfo.get(i);
			}

			label3.setPos(labelX, labelY);
			helpletterSpr.addChild(label3);

			labelX = 38;

			if (A5Lib.A5Menu.getMoreGamesMenu() != null
					&& A5Lib.A5Menu.getCommunityMenu() != null) {
				labelY = Math.round(Common.viewHeight * 525f / 800f);
			} else {
				labelY = Math.round(Common.viewHeight * 525f / 800f);
			}

			label4 = new XLabel(aboutStr, fontSize1);
			label4.setPos(labelX, labelY);
			label4.setLineSpace(lineSpace);
			// Wraps the about text at 650/800 of the view width, which is 390 px on a 480-wide
			// view.
			label4.setMaxWidth(Math.round(Common.viewWidth * 650f / 800f));
			helpletterSpr.addChild(label4);

			// The tree reuses layers 100, 2, 3 and 101 from init, so the background, boards, logo
			// and bottom buttons are the same objects ST2 draws, with the panel layers added on
			// top.
			stateSprite3 = new XSprite();

			stateSprite3.addChild(layerSprite100);
			stateSprite3.addChild(layerSprite2);
			stateSprite3.addChild(layerSprite3);
			stateSprite3.addChild(layerSprite101);
			stateSprite3.addChild(layerSprite105);
			stateSprite3.addChild(layerSprite106);
			stateSprite3.addChild(layerSprite107);
			stateSprite3.addChild(layerSprite108);

			// The settings tab starts selected, with only its layer visible.
			curButton = shezhi1Btn;
			curButton.setStatus((byte) 3);
			layerSprite108.setVisible(false);
			layerSprite107.setVisible(false);
			layerSprite106.setVisible(true);

			// The toggle image follows the saved setting: soundOn 1 shows soundon1Img, and any
			// other value shows soundon2Img.
			if (UserData.soundOn == 1) {
				soundon1Btn.setLetterImg(soundon1Img);
			} else {
				soundon1Btn.setLetterImg(soundon2Img);
			}

			break;
		default:
			break;
		}

		switch (Astate) {
		case AST5:
			break;
		default:
			break;
		}

	}

	/**
	 * Accepts only ST1 to ST3 and ignores other values. It does not rebuild anything; callers
	 * follow it with preState.
	 */
	public void setState(int st) {
		switch (st) {
		case ST1:
			state = ST1;
			break;
		case ST2:
			state = ST2;
			break;
		case ST3:
			state = ST3;
			break;
		default:
			break;
		}
	}

	/*
	 * 闪烁展示进入动画
	 */

	void setMotiontLetter() {
		// Builds the endless blink sequence. runMotiontLetter starts it and the nextBtn handler
		// removes it through letterSpr.cleanup.
		letterSprMotions3 = new XFiniteTimeMotion[5];
		letterSprMotions3[0] = new XDelayTime(wordDelay);
		letterSprMotions3[1] = new XFadeTo(1f, 1f);
		letterSprMotions3[2] = new XDelayTime(wordDelay);
		letterSprMotions3[3] = new XFadeTo(1f, 0f);
		letterSprMotions3[4] = new XDelayTime(wordDelay);
		letterSprSequence3 = new XSequence(letterSprMotions3);
		letterSprSequence4 = new XRepeatForever(letterSprSequence3);
	}

	/**
	 * Called when the plane loop ends. It starts the prompt at alpha 0 and reveals the logo and
	 * next buttons, which is the first point at which intro taps can do anything.
	 */
	void runMotiontLetter() {
		letterSpr.setVisible(true);
		letterSpr.setAlpha(0f);

		logoBtn.setVisible(true);
		nextBtn.setVisible(true);

		letterSpr.runMotion(letterSprSequence4);
	}

	/**
	 * Fades the blurred background from 0 to full alpha in 0.3 s, using the same duration-first
	 * argument order as XMoveTo. The final zero-length delay reports its end to onMotionFinish.
	 */
	void setMotiontMuohu() {
		bgmuohuSprMotions1 = new XFiniteTimeMotion[3];
		bgmuohuSprMotions1[0] = new XDelayTime(0f);
		bgmuohuSprMotions1[1] = new XFadeTo(0.3f, 1f);
		bgmuohuSprMotions1[2] = new XDelayTime(0f);
		bgmuohuSprMotions1[2].setDelegate(this);
		bgmuohuSprSequence1 = new XSequence(bgmuohuSprMotions1);
	}

	/**
	 * Run by the nextBtn handler. It starts from alpha 0 so the fade is visible.
	 */
	void runMotiontMuohu() {
		bgmuohuSpr.setVisible(true);
		bgmuohuSpr.setAlpha(0f);
		bgmuohuSpr.runMotion(bgmuohuSprSequence1);
	}

	/**
	 * Fades the plane sprite to alpha 0 in 0.3 s. onMotionFinish treats the end of this sequence
	 * as the end of the intro and either shows the login reward or enters ST2.
	 */
	void setMotiontPlaneFade() {
		planeSprMotions2 = new XFiniteTimeMotion[3];
		planeSprMotions2[0] = new XDelayTime(0f);
		planeSprMotions2[1] = new XFadeTo(0.3f, 0f);
		planeSprMotions2[2] = new XDelayTime(0f);
		planeSprMotions2[2].setDelegate(this);
		planeSprSequence2 = new XSequence(planeSprMotions2);
	}

	/**
	 * The sprite is hidden straight away, but the motion still runs so its finish callback still
	 * arrives.
	 */
	void runMotiontPlaneFade() {
		planeASpr.setAlpha(1f);
		planeASpr.setVisible(false);
		planeASpr.runMotion(planeSprSequence2);
	}

	/*
	 * 下展示进入动画
	 */
	void setMotiontDown() {
		// The target matches the position init gives layerSprite3: 3/20 of the height, or 9/80 on
		// 320x480. That is 120 on an 800-high view and 54 on a 480-high one.
		layerSprite3Motions1 = new XFiniteTimeMotion[3];
		layerSprite3Motions1[0] = new XDelayTime(0f);
		layerSprite3Motions1[1] = new XMoveTo(0.2f, Common.viewWidth >> 1,
				Math.round(Common.viewHeight * 3f / 20f));
		if (Common.viewType == Common.VIEW_320480) {
			layerSprite3Motions1[1] = new XMoveTo(0.2f, Common.viewWidth >> 1,
					Math.round(Common.viewHeight * 9f / 80f));
		}
		layerSprite3Motions1[2] = new XDelayTime(0f);
		layerSprite3Motions1[2].setDelegate(this);
		layerSprite3Sequence1 = new XSequence(layerSprite3Motions1);
	}

	/**
	 * Starts half a screen above 3/20 of the height and slides to the target in 0.2 s. On 800 high
	 * that is from -280 to 120; on 320x480 it is from -168 to 54. It is run when plane clip 0
	 * finishes.
	 */
	void runMotiontDown() {
		layerSprite3.setVisible(true);
		layerSprite3.setPos(Common.viewWidth >> 1, Math.round(Common.viewHeight
				* 3f / 20f)
				- (Common.viewHeight >> 1));
		layerSprite3.runMotion(layerSprite3Sequence1);
	}

	/*
	 * Frame向下移动
	 */
	void setMotiontFrame() {
		// Moves the board sprite to the origin of layerSprite2 in 0.2 s.
		board1Spr2Motions1 = new XFiniteTimeMotion[3];
		board1Spr2Motions1[0] = new XDelayTime(0f);
		board1Spr2Motions1[1] = new XMoveTo(0.2f, 0f, 0f);
		board1Spr2Motions1[2] = new XDelayTime(0f);
		board1Spr2Motions1[2].setDelegate(this);
		board1Spr2Sequence1 = new XSequence(board1Spr2Motions1);
	}

	/**
	 * Drops the board in from one eighth of the view height above, for example from -100 on an
	 * 800-high view.
	 */
	void runMotiontFrame() {

		board1Spr2.setVisible(true);
		board1Spr2.setPos(0, -Math.round(Common.viewHeight / 8f));
		board1Spr2.runMotion(board1Spr2Sequence1);
	}

	/**
	 * Acts only in ST1. It finds which sequence ended by comparing the motion with each array's
	 * last element, and clears that delegate so the callback cannot fire again. The slide-down end
	 * unpauses the logo animation paused in init and plays the expand sound; that animation's end
	 * then enables logo taps in onAnimationFinish.
	 */
	@Override
	public void onMotionFinish(XMotion motion, XMotionNode motionNode) {
		if (state == ST1) {
			if (bgmuohuSprMotions1 != null) {
				if (bgmuohuSprMotions1[2] == motion) {
					bgmuohuSprMotions1[2].setDelegate(null);
				}

			}
			if (planeSprMotions1 != null) {
				if (planeSprMotions1[2] == motion) {
					planeSprMotions1[2].setDelegate(null);
				}

			}
			if (planeSprMotions2 != null) {
				if (planeSprMotions2[2] == motion) {
					planeSprMotions2[2].setDelegate(null);
					// While the login reward is showing, the screen stays in ST1 until the
					// reward's own action moves it to ST2.
					if (!gotoLogin()) {
						setState(ST2);
						preState();
					}
				}
			}
			if (layerSprite3Motions1 != null) {
				if (layerSprite3Motions1[2] == motion) {
					layerSprite3Motions1[2].setDelegate(null);

					translateASpr.getAnimationElement().pause = false;
					logoTransSnd.play();

				}
			}
			if (board1Spr2Motions1 != null) {
				if (board1Spr2Motions1[2] == motion) {
					board1Spr2Motions1[2].setDelegate(null);
				}

			}
		}
	}

	/**
	 * Counts whole days since UserData.loginTime. The long division truncates before Math.round,
	 * so 47 hours gives 169,200,000 / 86,400,000 = 1. Any non-zero count shows the reward and
	 * moves loginTime to now, so the same gap cannot trigger it twice; this includes a negative
	 * count when the clock is more than a day behind loginTime. A gap of two or more days resets
	 * loginIndex to 0 when it is below 7. Returns whether the reward was added.
	 */
	private boolean gotoLogin() {
		boolean shown = false;
		long loginNowTime = System.currentTimeMillis();
		int loginDay = Math.round((loginNowTime - UserData.loginTime)
				/ (1000 * 60 * 60 * 24));
		if (loginDay != 0) {
			UserData.loginTime = loginNowTime;
			if (loginDay >= 2) {
				if (UserData.loginIndex < 7) {
					UserData.loginIndex = 0;
				}
			}
			loginReward = new LoginAward();
			loginReward.setActionListener(this);
			stateSprite1.addChild(loginReward);
			shown = true;
		}
		return shown;
	}

	/**
	 * Dispatches on state first and the event source second. Handlers that call preState change
	 * state partway through, so the later state blocks also run for the same event. The ob resets
	 * below keep one tap from being handled by two stages.
	 */
	@Override
	public void actionPerformed(XActionEvent e) {

		Object ob;
		ob = e.getSource();

		if (state == ST1) {
			if (ob == logoBtn) {
				if (!bTransIng) { // 是否正在播放变换动画，如正在不做
					if (curTran == 0) { // 展开到缩小
						// Collapsing: clip 2 is started with this as its delegate, so
						// onAnimationFinish can pause it on completion and clear bTransIng.
						translateASpr.getAnimationElement().setDelegate(this);
						translateASpr.getAnimationElement().startAnimation(2);
						bTransIng = true;
						curTran = 2;
						logoReTransSnd.play();
					} else if (curTran == 2) { // 收缩变大展开
						// Expanding from the paused collapsed pose: the pause is cleared first so
						// clip 0 actually plays. Its completion hands over to the looping clip 1.
						translateASpr.getAnimationElement().pause = false;
						translateASpr.getAnimationElement().setDelegate(this);
						translateASpr.getAnimationElement().startAnimation(0);
						bTransIng = true;
						curTran = 0;
						logoTransSnd.play();
					}
				}
				// The logo button hides on every tap and reappears only when the transform
				// animation finishes.
				logoBtn.setVisible(false);
			}
			if (ob == nextBtn) {
				// Leaving the intro: the blink motions are cleaned up, then the blur fade, plane
				// fade and board drop start together. The plane fade's end leads out of ST1.
				letterSpr.cleanup();
				runMotiontMuohu();
				runMotiontPlaneFade();
				runMotiontFrame();

				nextBtn.setVisible(false);
				letterSpr.setVisible(false);
			}

			// The reward is hidden and cleaned up before ST2 is built. The ST2 block that follows
			// in this method finds no match for the reward as source.
			if (ob == loginReward) {
				loginReward.setVisible(false);
				loginReward.cleanup();
				setState(ST2);
				preState();
			}

		}
		if (state == ST2) {
			if (ob == logoBtn) {
				// Clearing ob stops the later ST2 checks from matching the logo. Buttons that were
				// never created are null and now equal ob, which is why several later checks test
				// ob again.
				ob = null;
				if (!bTransIng) { // 是否正在播放变换动画，如正在不做
					if (curTran == 0) { // 展开到缩小
						translateASpr.getAnimationElement().setDelegate(this);
						translateASpr.getAnimationElement().startAnimation(2);
						bTransIng = true;
						curTran = 2;
						logoReTransSnd.play();
					} else if (curTran == 2) { // 收缩变大展开
						translateASpr.getAnimationElement().pause = false;
						translateASpr.getAnimationElement().setDelegate(this);
						translateASpr.getAnimationElement().startAnimation(0);
						bTransIng = true;
						curTran = 0;
						logoTransSnd.play();
					}
				}
				logoBtn.setVisible(false);
			}

			if (ob == blue1Btn2) {
				if (UserData.stageNext == 0) {
					// While stageNext is 0 the entry is locked, and a fading tip appears at the
					// button's centre in screen coordinates, which is its offset plus
					// layerSprite6's position. For example, with the layer at x 240, a button at
					// -50 that is 100 wide gives a tip at x 240.
					Utilities.showFadeOutTip("第1关后开启", blue1Btn2.getPosX()
							+ blue1Btn2.getWidth() / 2
							+ layerSprite6.getPosX(), blue1Btn2.getPosY()
							+ layerSprite6.getPosY());
					// Clearing ob skips the state change just below.
					ob = null;
				}
				if (ob != null) {
					Common.getGame().setGameState(new GS_Update());
				}
			}
			if (ob == blue1Btn1) {
				if (UserData.stageNext == 0) {
					Utilities.showFadeOutTip("第1关后开启", blue1Btn1.getPosX()
							+ blue1Btn1.getWidth() / 2
							+ layerSprite6.getPosX(), blue1Btn1.getPosY()
							+ layerSprite6.getPosY());
					ob = null;
				}
				if (ob != null) {
					Common.getGame().setGameState(new GS_Stage());
					UserData.stageMode = 1;
				}
			}
			if (ob == blue1Btnwujin) {
				if (UserData.stageNext == 0) {
					Utilities.showFadeOutTip("第1关后开启", blue1Btnwujin.getPosX()
							+ blue1Btnwujin.getWidth() / 2
							+ layerSprite6.getPosX(), blue1Btnwujin.getPosY()
							+ layerSprite6.getPosY());
					ob = null;
				}
				if (ob != null) {
					// At this point stageNext is not 0. With bBuyMust false and a positive
					// stageNext, the purchase message box opens instead of GS_Peek in mode 2.
					if ((!UserData.bBuyMust) && UserData.stageNext >= 1) {
						BuyMustMessageBox.setState(1, 1);
						Utilities.showMessage(new BuyMustMessageBox());
					} else {
						UserData.stageMode = 2;
						Common.getGame().setGameState(new GS_Peek());
					}
				}
			}

			// The yellow1Btn2 to yellow1Btn4 checks run only in the layout that created them,
			// which init builds when a more-games menu exists.
			if (A5Lib.A5Menu.getMoreGamesMenu() != null) {
				if (ob == yellow1Btn2) {
					if (UserData.stageNext == 0) {
						Utilities.showFadeOutTip("第1关后开启",
								yellow1Btn2.getPosX() + yellow1Btn2.getWidth()
										/ 2 + layerSprite6.getPosX(),
								yellow1Btn2.getPosY() + layerSprite6.getPosY());
						ob = null;
					}
					if (ob != null) {
						Common.getGame().setGameState(new GS_Stage());
						UserData.stageMode = 1;
					}
				}
				if (ob == yellow1Btn3) {// 更新
					if (UserData.stageNext == 0) {
						Utilities.showFadeOutTip("第1关后开启",
								yellow1Btn3.getPosX() + yellow1Btn3.getWidth()
										/ 2 + layerSprite6.getPosX(),
								yellow1Btn3.getPosY() + layerSprite6.getPosY());
						ob = null;
					}
					if (ob != null) {
						Common.getGame().setGameState(new GS_Update());
					}
				}
				if (ob == yellow1Btn4) {
					if (UserData.stageNext == 0) {
						Utilities.showFadeOutTip("第1关后开启",
								yellow1Btn4.getPosX() + yellow1Btn4.getWidth()
										/ 2 + layerSprite6.getPosX(),
								yellow1Btn4.getPosY() + layerSprite6.getPosY());
						ob = null;
					}
					if (ob != null) {
						if ((!UserData.bBuyMust) && UserData.stageNext >= 1) {
							BuyMustMessageBox.setState(1, 1);
							Utilities.showMessage(new BuyMustMessageBox());
						} else {
							UserData.stageMode = 2;
							Common.getGame().setGameState(new GS_Peek());
						}
						UserData.stageMode = 2;
					}
				}

			}

			// The inner ob != null test keeps a null link button, left uncreated in the smaller
			// layouts, from matching after ob has been cleared.
			if (ob == gameooBtn) {
				if (ob != null) {
					community.getCmd().action();
				}
			}

			if (ob == recommendBtn) {
				if (ob != null) {
					recommend.getCmd().action();
				}
			}
			if (ob == moregameBtn) {
				if (ob != null) {
					moregame.getCmd().action();
				}
			}

			// The first press, with stageNext 0, opens the start sequence state. Later presses go
			// through the same purchase check before GS_Peek in mode 0.
			if ((ob == yellow1Btn) || (ob == yellow1Btn1)) {
				if (ob != null) {
					if (UserData.stageNext == 0) {
						Common.getGame().setGameState(new GS_StartCG1());
					} else {
						if ((!UserData.bBuyMust) && UserData.stageNext >= 1) {
							BuyMustMessageBox.setState(1, 1);
							Utilities.showMessage(new BuyMustMessageBox());
						} else {
							UserData.stageMode = 0;
							Common.getGame().setGameState(new GS_Peek());
						}
						UserData.stageMode = 0;
					}

				}
			}

			// Opening settings switches to ST3, and preState builds its tree right away.
			if (ob == set1Btn) {
				if (ob != null) {
					setState(ST3);
					preState();
				}
			}

			if (ob == exit1Btn) {
				if (ob != null) {
					A5Lib.A5Menu.exitGame();
				}
			}

			if (ob == achievement1Btn) {
				if (ob != null) {
					Common.getGame().setGameState(new GS_Achievement());
				}
			}

			// Prevents the ST3 block below from seeing the set1Btn press that has just opened ST3
			// and treating it as a close.
			ob = null;
		}
		if (state == ST3) {
			if (ob == logoBtn) {
				ob = null;
				if (!bTransIng) { // 是否正在播放变换动画，如正在不做
					if (curTran == 0) { // 展开到缩小
						translateASpr.getAnimationElement().setDelegate(this);
						translateASpr.getAnimationElement().startAnimation(2);
						bTransIng = true;
						curTran = 2;
						logoReTransSnd.play();
					} else if (curTran == 2) { // 收缩变大展开
						translateASpr.getAnimationElement().pause = false;
						translateASpr.getAnimationElement().setDelegate(this);
						translateASpr.getAnimationElement().startAnimation(0);
						bTransIng = true;
						curTran = 0;
						logoTransSnd.play();
					}
				}
				logoBtn.setVisible(false);
			}

			if (ob == set1Btn) {
				if (ob != null) {
					setState(ST2);
					preState();
				}
			}

			// Flips UserData.soundOn between 1 and 0, pauses or restarts the looping music, and
			// swaps the toggle image. The new value is saved at once.
			if (ob == soundon1Btn) {
				if (ob != null) {
					if (UserData.soundOn == 1) {// 关闭音乐

						UserData.soundOn = 0;
						XMusic.pause();
						soundon1Btn.setLetterImg(soundon2Img);

					} else {// 开启音乐

						UserData.soundOn = 1;
						XMusic.play(true);
						soundon1Btn.setLetterImg(soundon1Img);
					}
					UserData.saveGameData();
				}
			}

			// Tab switch: the old tab's status goes to 0, the pressed tab's to 3, and only the
			// pressed tab's layer stays visible.
			if (ob == bangzhu1Btn) {
				if (ob != null) {
					curButton.setStatus((byte) 0);
					bangzhu1Btn.setStatus((byte) 3);
					curButton = bangzhu1Btn;

					layerSprite108.setVisible(true);
					layerSprite107.setVisible(false);
					layerSprite106.setVisible(false);
				}
			}

			if (ob == team1Btn) {
				if (ob != null) {
					curButton.setStatus((byte) 0);
					team1Btn.setStatus((byte) 3);
					curButton = team1Btn;

					layerSprite108.setVisible(false);
					layerSprite107.setVisible(true);
					layerSprite106.setVisible(false);
				}
			}
			if (ob == shezhi1Btn) {
				if (ob != null) {
					curButton.setStatus((byte) 0);
					shezhi1Btn.setStatus((byte) 3);
					curButton = shezhi1Btn;

					layerSprite108.setVisible(false);
					layerSprite107.setVisible(false);
					layerSprite106.setVisible(true);
				}
			}

			// Closing returns to ST2, whose preState slides the bottom controls back and restores
			// the settings icon.
			if (ob == closeBtn) {
				if (ob != null) {
					setState(ST2);
					preState();
				}
			}

		}
	}

	/**
	 * Draws only the tree for the current stage. The white overlay is drawn last, so the flash
	 * covers everything, including the flash at the start of any stage on a new instance, since
	 * bWhite starts true.
	 */
	@Override
	public void draw(Canvas c, Paint p) {
		if (state == ST1) {
			if (stateSprite1 != null) {
				stateSprite1.visit(c, p);
			}

		}
		if (state == ST2) {
			if (stateSprite2 != null) {
				stateSprite2.visit(c, p);
			}

		}

		if (state == ST3) {
			if (stateSprite3 != null) {
				stateSprite3.visit(c, p);
			}

		}

		if (bWhite) {
			drawWhite(c, p);
		}
	}

	/**
	 * Fills the whole canvas with white at alpha aph, between a save and a restore.
	 */
	public void drawWhite(Canvas c, Paint pp) {

		c.save();
		c.drawARGB(aph, 255, 255, 255);// 背景全白
		c.restore();

	}

	/**
	 * Called every cycle whatever the stage. It lowers aph by aphin, clamps it at 0 and then turns
	 * the overlay off; it stays off until the intro's end sets bWhite again.
	 */
	public void whiteCycle() {
		if (bWhite) {
			if (aph > 0) {
				aph = aph - aphin;
			}
			if (aph <= 0) {
				aph = 0;
				bWhite = false;
			}
		}

	}

	/**
	 * Returns true for ST1 to ST3 even when no button reacts, and false for any other state.
	 * Groups 105 and 106 keep existing after leaving ST3 but receive events only while state is
	 * ST3.
	 */
	@Override
	public boolean handleEvent(XMotionEvent event) {
		boolean handled = true;
		if (state == ST1) {
			if ((loginReward != null) && loginReward.getVisible()) {
				loginReward.handleEvent(event);
			} else {
				logoBtn.handleEvent(event);
				nextBtn.handleEvent(event);
			}
		} else if (state == ST2) {
			logoBtn.handleEvent(event);
			if (buttonGroup6 != null) {
				buttonGroup6.handleEvent(event);
			}
			if (buttonGroup101 != null) {
				buttonGroup101.handleEvent(event);
			}
		} else if (state == ST3) {
			logoBtn.handleEvent(event);
			if (buttonGroup101 != null) {
				buttonGroup101.handleEvent(event);
			}
			if (buttonGroup105 != null) {
				buttonGroup105.handleEvent(event);
			}
			if (buttonGroup106 != null) {
				buttonGroup106.handleEvent(event);
			}
		} else {
			handled = false;
		}
		return handled;
	}

	/**
	 * Order matters. Bitmaps and the ST1 tree come first, then one of three ST2 menu layouts, then
	 * the ST3 bitmaps, the lock visibility and logoBtn. preState needs all of these, so it runs
	 * last. Sounds are loaded after preState, which does not play them.
	 */
	@Override
	public void init() {
		/* 状态二变量 */
		achievement1Img = XTool.createImage("ui/achievement1_cover.png");
		// ST1 and ST2 bitmaps. Several are passed straight into animation sprites below.
		achievement2Img = XTool.createImage("ui/achievement2_cover.png");
		bottomImg = XTool.createImage("ui/bottom_cover.png");
		exit1Img = XTool.createImage("ui/exit1_cover.png");
		exit2Img = XTool.createImage("ui/exit2_cover.png");
		set1Img = XTool.createImage("ui/set1_cover.png");
		set2Img = XTool.createImage("ui/set2_cover.png");
		smallplaneImg = XTool.createImage("ui/smallplane_cover.png");
		trackImg = XTool.createImage("ui/track_cover.png");
		letterImg = XTool.createImage("ui/letter_cover.png");
		bgImg = XTool.createImage("ui/bg_menu.jpg");
		bgImgDack = XTool.createImage("ui/bg_menu1.jpg");
		bgmuohuImg = XTool.createImage("ui/bgmuohu_menu.jpg");
		board1Img = XTool.createImage("ui/board1_menu.png");
		board2Img = XTool.createImage("ui/board2_menu.png");
		planeImg = XTool.createImage("ui/plane_menu.png");

		translateImg = XTool.createImage("ui/translate_cover.png");
		banImg = XTool.createImage("ui/ban.png");
		// Clip 0 of the plane animation starts immediately, with this as its delegate. Its end
		// starts the looping clip 1 and the board slide-down.
		planeASpr = new XAnimationSprite("ui/plane_menu.am", new Bitmap[] {
				trackImg, planeImg, smallplaneImg });
		planeASpr.setVisible(false);
		planeASpr.getAnimationElement().setDelegate(this); // 动画委托，由自己控制所有的委托
		planeASpr.getAnimationElement().startAnimation(0);

		Bitmap[] set1Imgs = new Bitmap[3];// set
		set1Imgs[0] = set1Img;
		set1Imgs[1] = set2Img;
		set1Imgs[2] = set1Img;
		set1Btn = XButton.createImgsButton(set1Imgs);
		set1Btn.setActionListener(this);

		Bitmap[] exit1Imgs = new Bitmap[3];// exit
		exit1Imgs[0] = exit1Img;
		exit1Imgs[1] = exit2Img;
		exit1Imgs[2] = exit1Img;
		exit1Btn = XButton.createImgsButton(exit1Imgs);
		exit1Btn.setActionListener(this);

		Bitmap[] achievement1Imgs = new Bitmap[3];// 成就
		achievement1Imgs[0] = achievement1Img;
		achievement1Imgs[1] = achievement2Img;
		achievement1Imgs[2] = achievement1Img;
		achievement1Btn = XButton.createImgsButton(achievement1Imgs);
		achievement1Btn.setActionListener(this);

		bottomSpr = new XSprite(bottomImg);

		letterSpr = new XSprite(letterImg);
		bgmuohuSpr = new XSprite(bgmuohuImg);
		// The logo animation starts on clip 0, is paused at once and is marked as transforming. It
		// stays frozen until the slide-down motion finishes and clears the pause.
		translateASpr = new XAnimationSprite("ui/translate_cover.am",
				new Bitmap[] { translateImg, banImg });
		translateASpr.getAnimationElement().setDelegate(this); // 动画委托，由自己控制所有的委托
		translateASpr.getAnimationElement().startAnimation(0);

		// The paused state is also what ST2 and ST3 entry check to restore a collapsed logo.
		translateASpr.getAnimationElement().pause = true;
		bTransIng = true;

		board2Spr1 = new XSprite(board2Img);
		board1Spr2 = new XSprite(board1Img);
		bgSpr = new XSprite(bgImg);

		bgSprDack = new XSprite(bgImgDack);

		layerSprite101 = new XSprite();
		buttonGroup101 = new XButtonGroup();

		/* startCg打开界面移动层 */
		layerSprite10 = new XSprite();
		// Layer anchors for an 800-high view: the letter prompt at 7/8 (700), the plane at the
		// centre, the logo board at 3/20 (120), the top board at 1/40 (20), and the backgrounds at
		// the centre.
		layerSprite10.setPos(Common.viewWidth >> 1,
				Math.round(Common.viewHeight * 7f / 8f));

		layerSprite9 = new XSprite();
		layerSprite9.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);

		layerSprite3 = new XSprite();
		layerSprite3.setPos(Common.viewWidth >> 1, Math.round(Common.viewHeight
				* 3f / 20f));
		if (Common.viewType == Common.VIEW_320480) {
			layerSprite3.setPos(Common.viewWidth >> 1, Math.round(Common.viewHeight
					* 9f / 80f));
		}

		layerSprite2 = new XSprite();
		layerSprite2.setPos(Common.viewWidth >> 1, Math.round(Common.viewHeight
				/ 40f));

		layerSprite1 = new XSprite();
		layerSprite1.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);

		layerSprite100 = new XSprite();
		layerSprite100.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		/* startCg打开界面移动层（完） */

		layerSprite1.addChild(bgSpr);
		// The dark start-up background is removed and its field set to null when the plane loop
		// ends, which uncovers the normal menu background.
		layerSprite1.addChild(bgSprDack);
		layerSprite1.addChild(bgmuohuSpr);

		// The blurred background is also put in layerSprite100, which the ST2 and ST3 trees
		// include instead of layerSprite1.
		layerSprite100.addChild(bgmuohuSpr);// 模糊
		planeASpr.setPos(0, -27);
		layerSprite9.addChild(planeASpr);

		layerSprite2.addChild(board1Spr2);
		board2Spr1.setPos(0, -2);

		layerSprite3.addChild(board2Spr1);
		layerSprite3.addChild(translateASpr);

		letterSpr.setPos(0, 0);
		layerSprite10.addChild(letterSpr);

		// The intro tree. Its layers are positioned above, and the login reward is added to it
		// later by gotoLogin.
		stateSprite1 = new XSprite();
		stateSprite1.addChild(layerSprite1);
		stateSprite1.addChild(layerSprite9);
		stateSprite1.addChild(layerSprite2);
		stateSprite1.addChild(layerSprite3);
		stateSprite1.addChild(layerSprite10);

		anim1Img = XTool.createImage("ui/anim1_cover.png");

		// Three layouts. When both the more-games and community menus exist, there are four yellow
		// entries and three blue link buttons at 0.7 scale. With only the more-games menu, there
		// are four yellow entries and one link button. With neither, there is one yellow start
		// button and three stacked blue entries.
		if (A5Lib.A5Menu.getMoreGamesMenu() != null
				&& A5Lib.A5Menu.getCommunityMenu() != null) {
			blue1Img = XTool.createImage("ui/blue3_menu.png", 0.7f);
			blue2Img = XTool.createImage("ui/blue4_menu.png", 0.7f);
			bossImg = XTool.createImage("ui/boss_menu.png");
			lockImg = XTool.createImage("ui/lockYellow_menu.png");
			startImg = XTool.createImage("ui/start_menu.png");
			worldImg = XTool.createImage("ui/worldpk_menu.png");
			updateImg = XTool.createImage("ui/update_menu.png");
			yellow1Img = XTool.createImage("ui/yellow1_menu1.png");
			yellow2Img = XTool.createImage("ui/yellow2_menu1.png");
			yellow3Img = XTool.createImage("ui/yellow3_menu.png");
			yellow4Img = XTool.createImage("ui/yellow3_menu1.png");

			lockSpr3 = new XSprite(lockImg);
			lockSpr2 = new XSprite(lockImg);
			lockSpr1 = new XSprite(lockImg);

			blue1Imgs = new Bitmap[3];
			blue1Imgs[0] = blue1Img;
			blue1Imgs[1] = blue2Img;
			blue1Imgs[2] = blue1Img;

			yellow1Imgs = new Bitmap[3];
			yellow1Imgs[0] = yellow1Img;
			yellow1Imgs[1] = yellow2Img;
			yellow1Imgs[2] = yellow1Img;

			yellow2Imgs = new Bitmap[3];
			yellow2Imgs[0] = yellow3Img;
			yellow2Imgs[1] = yellow4Img;
			yellow2Imgs[2] = yellow3Img;

			yellow1Btn4 = XButton.createImgsButton(yellow2Imgs);
			yellow1Btn4.setActionListener(this);

			yellow1Btn3 = XButton.createImgsButton(yellow1Imgs);
			yellow1Btn3.setActionListener(this);

			yellow1Btn2 = XButton.createImgsButton(yellow1Imgs);
			yellow1Btn2.setActionListener(this);

			yellow1Btn1 = XButton.createImgsButton(yellow1Imgs);
			yellow1Btn1.setActionListener(this);

			// The decoration sprites come in pairs that share one animation element, with the
			// second sprite of each pair flipped vertically. One pair plays clip 3; the other
			// plays clip 1 with this as its delegate, and onAnimationFinish switches that pair to
			// clip 0.
			anim1ASpr4 = new XAnimationSprite2("ui/anim1_cover.am",
					new Bitmap[] { anim1Img });
			anim1ASpr4.getAnimationElement().startAnimation(3, false);
			anim1ASpr3 = new XAnimationSprite2(
					anim1ASpr4.getAnimationElement());
			anim1ASpr3.getAnimationElement().startAnimation(3, false);

			anim1ASpr2 = new XAnimationSprite2("ui/anim1_cover.am",
					new Bitmap[] { anim1Img });

			anim1ASpr2.getAnimationElement().setDelegate(this);
			anim1ASpr2.getAnimationElement().startAnimation(1);
			anim1ASpr1 = new XAnimationSprite2(
					anim1ASpr2.getAnimationElement());
			anim1ASpr1.getAnimationElement().setDelegate(this);
			anim1ASpr1.getAnimationElement().startAnimation(1);

			anim1ASpr2.setScaleY(-1);
			anim1ASpr4.setScaleY(-1);

			yellow1Btn1.setLetterImg(startImg);
			yellow1Btn2.setLetterImg(bossImg);
			yellow1Btn3.setLetterImg(updateImg);
			yellow1Btn4.setLetterImg(worldImg);

			// The menu layer sits at half the width and 11/20 of the height. Buttons are placed
			// relative to it, and setCustomTouchPos receives the same offset plus the layer's
			// position because touches are tested in screen coordinates.
			layerSprite6 = new XSprite();// 游戏菜单
			layerSprite6.setPos(Common.viewWidth >> 1, Math.round(Common.viewHeight
					* 11f / 20f));

			buttonGroup6 = new XButtonGroup();

			layerSprite4 = new XSprite();// 动画层

			layerSprite4.setPos(Common.viewWidth >> 1, Math.round(Common.viewHeight
					* 11f / 20f));

			layerSprite4.addChild(anim1ASpr1);//动画
			layerSprite4.addChild(anim1ASpr2);
			layerSprite4.addChild(anim1ASpr3);
			layerSprite4.addChild(anim1ASpr4);

			int btnDX, btnDY, btnX, btnY;
			
			// Grid gaps scaled from a 480x800 layout, which gives 4 and 110 px on that view. With
			// 100-high yellow buttons, the top-row offset is -50 - 110 = -160, so the touch y is
			// 440 - 160 = 280.
			btnDX = Math.round(Common.viewWidth * 4 / 480f);
			btnDY = Math.round(Common.viewHeight * 110 / 800f);

			btnX = -yellow1Btn1.getWidth()-btnDX ;
			btnY = -(yellow1Btn2.getHeight() >> 1)-btnDY ;
			yellow1Btn1.setPos(btnX, btnY);
			yellow1Btn1.setCustomTouchPos((int) (btnX + layerSprite6.getPosX()),
					(int) (btnY + layerSprite6.getPosY()));
			layerSprite6.addChild(yellow1Btn1);
			buttonGroup6.addButton(yellow1Btn1);

			btnX = -yellow1Btn1.getWidth()- btnDX;
			btnY = -(yellow1Btn2.getHeight() >> 1) ;

			yellow1Btn2.setPos(btnX, btnY);
			yellow1Btn2.setCustomTouchPos((int) (btnX + layerSprite6.getPosX()),
					(int) (btnY + layerSprite6.getPosY()));
			layerSprite6.addChild(yellow1Btn2);
			buttonGroup6.addButton(yellow1Btn2);

			// Lock offsets scale with Common.imageScale, so -32 and 20 at scale 1.
			float lockX = -32 * Common.imageScale;
			float lockY = 20 * Common.imageScale;
			lockSpr1.setPos(lockX, lockY);
			layerSprite6.addChild(lockSpr1);

			btnX = btnDX ;
			btnY = -(yellow1Btn2.getHeight() >> 1)-btnDY ;
			yellow1Btn3.setPos(btnX, btnY);
			yellow1Btn3
					.setCustomTouchPos((int) (btnX + layerSprite6.getPosX()),
							(int) (btnY + layerSprite6.getPosY()));
			layerSprite6.addChild(yellow1Btn3);
			buttonGroup6.addButton(yellow1Btn3);

			// lockSpr2 reuses lockSpr1's offset shifted by the distance between the columns, and
			// it is raised by btnDY to reach the upper row.
			lockSpr2.setPos(yellow1Btn3.getPosX() - yellow1Btn1.getPosX()
					+ lockX, lockY - btnDY);
			layerSprite6.addChild(lockSpr2);

			btnX = btnDX ;
			btnY = -(yellow1Btn2.getHeight() >> 1) ;
			yellow1Btn4.setPos(btnX, btnY);
			yellow1Btn4
					.setCustomTouchPos((int) (btnX + layerSprite6.getPosX()),
							(int) (btnY + layerSprite6.getPosY()));
			layerSprite6.addChild(yellow1Btn4);
			buttonGroup6.addButton(yellow1Btn4);

			lockSpr3.setPos(yellow1Btn4.getPosX() - yellow1Btn2.getPosX()
					+ lockX, lockY);
			layerSprite6.addChild(lockSpr3);

			moregame = A5Lib.A5Menu.getMoreGamesMenu();

			recommend = A5Lib.A5Menu.getRecommendMenu();

			community = A5Lib.A5Menu.getCommunityMenu();
			gameooBtn = XButton.createImgsButton(blue1Imgs);
			gameooBtn.setActionListener(this);
			Bitmap gameooImg = XTool.createImage("ui/gameoo_menu.png",0.85f);
			gameooBtn.setLetterImg(gameooImg);

			// The three link buttons are centred at -5/16, 0 and +5/16 of the view width, using
			// integer division. On a 480-wide view that is -150, 0 and +150.
			btnX = -(gameooBtn.getWidth() >> 1) - Common.viewWidth/16*5;
			btnY = -(yellow1Btn3.getHeight() >> 1)+btnDY;
			gameooBtn.setPos(btnX, btnY);
			gameooBtn.setCustomTouchPos((int) (btnX + layerSprite6.getPosX()),
					(int) (btnY + layerSprite6.getPosY()));
			layerSprite6.addChild(gameooBtn);
			buttonGroup6.addButton(gameooBtn);

			recommendBtn = XButton.createImgsButton(blue1Imgs);
			recommendBtn.setActionListener(this);

			Bitmap recommendImg = XTool.createImage("ui/recommend_menu.png",0.85f);
			recommendBtn.setLetterImg(recommendImg);

			btnX = -(recommendBtn.getWidth() >> 1) ;
			btnY = -(yellow1Btn3.getHeight() >> 1)+btnDY;
			recommendBtn.setPos(btnX, btnY);
			recommendBtn.setCustomTouchPos((int) (btnX + layerSprite6.getPosX()),
					(int) (btnY + layerSprite6.getPosY()));
			layerSprite6.addChild(recommendBtn);
			buttonGroup6.addButton(recommendBtn);

			moregameBtn = XButton.createImgsButton(blue1Imgs);
			moregameBtn.setActionListener(this);

			Bitmap moregameImg = XTool.createImage("ui/moregame_menu.png",0.85f);
			moregameBtn.setLetterImg(moregameImg);
			btnX = -(moregameBtn.getWidth() >> 1) + Common.viewWidth/16*5;
			btnY = -(yellow1Btn3.getHeight() >> 1)+btnDY;
			moregameBtn.setPos(btnX, btnY);
			moregameBtn.setCustomTouchPos((int) (btnX + layerSprite6.getPosX()),
					(int) (btnY + layerSprite6.getPosY()));
			layerSprite6.addChild(moregameBtn);
			buttonGroup6.addButton(moregameBtn);

		} else if (A5Lib.A5Menu.getMoreGamesMenu() != null) {
			// Same grid as the first layout, but the images are not scaled and only one link
			// button, the more-games button, is centred below the grid.
			blue1Img = XTool.createImage("ui/blue3_menu.png");
			blue2Img = XTool.createImage("ui/blue4_menu.png");
			bossImg = XTool.createImage("ui/boss_menu.png");
			lockImg = XTool.createImage("ui/lockYellow_menu.png");
			startImg = XTool.createImage("ui/start_menu.png");
			worldImg = XTool.createImage("ui/worldpk_menu.png");
			updateImg = XTool.createImage("ui/update_menu.png");
			yellow1Img = XTool.createImage("ui/yellow1_menu1.png");
			yellow2Img = XTool.createImage("ui/yellow2_menu1.png");
			yellow3Img = XTool.createImage("ui/yellow3_menu.png");
			yellow4Img = XTool.createImage("ui/yellow3_menu1.png");

			lockSpr3 = new XSprite(lockImg);
			lockSpr2 = new XSprite(lockImg);
			lockSpr1 = new XSprite(lockImg);

			blue1Imgs = new Bitmap[3];
			blue1Imgs[0] = blue1Img;
			blue1Imgs[1] = blue2Img;
			blue1Imgs[2] = blue1Img;

			yellow1Imgs = new Bitmap[3];
			yellow1Imgs[0] = yellow1Img;
			yellow1Imgs[1] = yellow2Img;
			yellow1Imgs[2] = yellow1Img;

			yellow2Imgs = new Bitmap[3];
			yellow2Imgs[0] = yellow3Img;
			yellow2Imgs[1] = yellow4Img;
			yellow2Imgs[2] = yellow3Img;

			yellow1Btn4 = XButton.createImgsButton(yellow2Imgs);
			yellow1Btn4.setActionListener(this);

			yellow1Btn3 = XButton.createImgsButton(yellow1Imgs);
			yellow1Btn3.setActionListener(this);

			yellow1Btn2 = XButton.createImgsButton(yellow1Imgs);
			yellow1Btn2.setActionListener(this);

			yellow1Btn1 = XButton.createImgsButton(yellow1Imgs);
			yellow1Btn1.setActionListener(this);

			anim1ASpr4 = new XAnimationSprite2("ui/anim1_cover.am",
					new Bitmap[] { anim1Img });
			anim1ASpr4.getAnimationElement().startAnimation(3, false);
			anim1ASpr3 = new XAnimationSprite2(
					anim1ASpr4.getAnimationElement());
			anim1ASpr3.getAnimationElement().startAnimation(3, false);

			anim1ASpr2 = new XAnimationSprite2("ui/anim1_cover.am",
					new Bitmap[] { anim1Img });

			anim1ASpr2.getAnimationElement().setDelegate(this);
			anim1ASpr2.getAnimationElement().startAnimation(1);
			anim1ASpr1 = new XAnimationSprite2(
					anim1ASpr2.getAnimationElement());
			anim1ASpr1.getAnimationElement().setDelegate(this);
			anim1ASpr1.getAnimationElement().startAnimation(1);

			anim1ASpr2.setScaleY(-1);
			anim1ASpr4.setScaleY(-1);

			yellow1Btn1.setLetterImg(startImg);
			yellow1Btn2.setLetterImg(bossImg);
			yellow1Btn3.setLetterImg(updateImg);
			yellow1Btn4.setLetterImg(worldImg);

			layerSprite6 = new XSprite();// 游戏菜单

			layerSprite6.setPos(Common.viewWidth >> 1, Math.round(Common.viewHeight
					* 11f / 20f));

			buttonGroup6 = new XButtonGroup();

			layerSprite4 = new XSprite();// 动画层

			layerSprite4.setPos(Common.viewWidth >> 1, Math.round(Common.viewHeight
					* 11f / 20f));

			layerSprite4.addChild(anim1ASpr1);//动画
			layerSprite4.addChild(anim1ASpr2);
			layerSprite4.addChild(anim1ASpr3);
			layerSprite4.addChild(anim1ASpr4);

			int btnDX, btnDY, btnX, btnY;
			btnDX = Math.round(Common.viewWidth * 4 / 480f);
			btnDY = Math.round(Common.viewHeight * 110 / 800f);

			btnX = -yellow1Btn1.getWidth()-btnDX ;
			btnY = -(yellow1Btn2.getHeight() >> 1)-btnDY ;
			yellow1Btn1.setPos(btnX, btnY);
			yellow1Btn1.setCustomTouchPos((int) (btnX + layerSprite6.getPosX()),
					(int) (btnY + layerSprite6.getPosY()));
			layerSprite6.addChild(yellow1Btn1);
			buttonGroup6.addButton(yellow1Btn1);

			btnX = -yellow1Btn1.getWidth()-btnDX;
			btnY = -(yellow1Btn2.getHeight() >> 1) ;
			yellow1Btn2.setPos(btnX, btnY);
			yellow1Btn2.setCustomTouchPos((int) (btnX + layerSprite6.getPosX()),
					(int) (btnY + layerSprite6.getPosY()));
			layerSprite6.addChild(yellow1Btn2);
			buttonGroup6.addButton(yellow1Btn2);

			float lockX = -32 * Common.imageScale;
			float lockY = 20 * Common.imageScale;
			lockSpr1.setPos(lockX, lockY);
			layerSprite6.addChild(lockSpr1);

			btnX = btnDX ;
			btnY = -(yellow1Btn2.getHeight() >> 1)-btnDY ;
			yellow1Btn3.setPos(btnX, btnY);
			yellow1Btn3
					.setCustomTouchPos((int) (btnX + layerSprite6.getPosX()),
							(int) (btnY + layerSprite6.getPosY()));
			layerSprite6.addChild(yellow1Btn3);
			buttonGroup6.addButton(yellow1Btn3);

			lockSpr2.setPos(yellow1Btn3.getPosX() - yellow1Btn1.getPosX()
					+ lockX, lockY - btnDY);
			layerSprite6.addChild(lockSpr2);

			btnX = btnDX ;
			btnY = -(yellow1Btn2.getHeight() >> 1) ;
			yellow1Btn4.setPos(btnX, btnY);
			yellow1Btn4
					.setCustomTouchPos((int) (btnX + layerSprite6.getPosX()),
							(int) (btnY + layerSprite6.getPosY()));
			layerSprite6.addChild(yellow1Btn4);
			buttonGroup6.addButton(yellow1Btn4);

			lockSpr3.setPos(yellow1Btn4.getPosX() - yellow1Btn2.getPosX()
					+ lockX, lockY);
			layerSprite6.addChild(lockSpr3);

			moregame = A5Lib.A5Menu.getMoreGamesMenu();
			moregameBtn = XButton.createImgsButton(blue1Imgs);
			moregameBtn.setActionListener(this);

			Bitmap moregameImg = XTool.createImage("ui/moregame_menu.png");
			moregameBtn.setLetterImg(moregameImg);
			btnX = -(moregameBtn.getWidth() >> 1) ;
			btnY = -(yellow1Btn3.getHeight() >> 1)+btnDY;
			moregameBtn.setPos(btnX, btnY);
			moregameBtn.setCustomTouchPos((int) (btnX + layerSprite6.getPosX()),
					(int) (btnY + layerSprite6.getPosY()));
			layerSprite6.addChild(moregameBtn);
			buttonGroup6.addButton(moregameBtn);

		} else {
			// The single-column layout uses the plain blue, yellow and lock images. Its four
			// buttons are stacked in the middle of the menu layer.
			blue1Img = XTool.createImage("ui/blue1_menu.png");
			blue2Img = XTool.createImage("ui/blue2_menu.png");
			bossImg = XTool.createImage("ui/boss_menu.png");
			lockImg = XTool.createImage("ui/lock_menu.png");
			worldImg = XTool.createImage("ui/worldpk_menu.png");
			startImg = XTool.createImage("ui/start_menu.png");
			updateImg = XTool.createImage("ui/update_menu.png");
			yellow1Img = XTool.createImage("ui/yellow1_menu.png");
			yellow2Img = XTool.createImage("ui/yellow2_menu.png");

			lockSpr3 = new XSprite(lockImg);
			lockSpr2 = new XSprite(lockImg);
			lockSpr1 = new XSprite(lockImg);

			blue1Imgs = new Bitmap[3];
			blue1Imgs[0] = blue1Img;
			blue1Imgs[1] = blue2Img;
			blue1Imgs[2] = blue1Img;

			blue1Btn2 = XButton.createImgsButton(blue1Imgs);
			blue1Btn2.setActionListener(this);

			blue1Btn1 = XButton.createImgsButton(blue1Imgs);
			blue1Btn1.setActionListener(this);

			blue1Btnwujin = XButton.createImgsButton(blue1Imgs);
			blue1Btnwujin.setActionListener(this);

			yellow1Imgs = new Bitmap[3];
			yellow1Imgs[0] = yellow1Img;
			yellow1Imgs[1] = yellow2Img;
			yellow1Imgs[2] = yellow1Img;

			yellow1Btn = XButton.createImgsButton(yellow1Imgs);
			yellow1Btn.setActionListener(this);

			anim1ASpr4 = new XAnimationSprite2("ui/anim1_cover.am",
					new Bitmap[] { anim1Img });
			anim1ASpr4.getAnimationElement().startAnimation(3, false);
			anim1ASpr3 = new XAnimationSprite2(
					anim1ASpr4.getAnimationElement());
			anim1ASpr3.getAnimationElement().startAnimation(3, false);

			anim1ASpr2 = new XAnimationSprite2("ui/anim1_cover.am",
					new Bitmap[] { anim1Img });

			anim1ASpr2.getAnimationElement().setDelegate(this);
			anim1ASpr2.getAnimationElement().startAnimation(1);
			anim1ASpr1 = new XAnimationSprite2(
					anim1ASpr2.getAnimationElement());
			anim1ASpr1.getAnimationElement().setDelegate(this);
			anim1ASpr1.getAnimationElement().startAnimation(1);

			anim1ASpr2.setScaleY(-1);
			anim1ASpr4.setScaleY(-1);

			yellow1Btn.setLetterImg(startImg);
			blue1Btn1.setLetterImg(bossImg);
			blue1Btn2.setLetterImg(updateImg);
			blue1Btnwujin.setLetterImg(worldImg);

			layerSprite6 = new XSprite();// 游戏菜单

			layerSprite6.setPos(Common.viewWidth >> 1, Math.round(Common.viewHeight
					* 11f / 20f));

			buttonGroup6 = new XButtonGroup();

			layerSprite4 = new XSprite();// 动画层

			layerSprite4.setPos(Common.viewWidth >> 1, Math.round(Common.viewHeight
					* 11f / 20f));

			layerSprite4.addChild(anim1ASpr1);//动画
			layerSprite4.addChild(anim1ASpr2);
			layerSprite4.addChild(anim1ASpr3);
			layerSprite4.addChild(anim1ASpr4);

			// The gap is 5/800 of the view height, 5 px at 800 high. With 80-high blue buttons,
			// the stack tops are at -170, -85, 0 and 85, and the yellow button's offset uses the
			// blue height.
			int btnDY, btnX, btnY;
			btnDY = Math.round(Common.viewHeight * 5 / 800f);

			btnX = -(yellow1Btn.getWidth() >> 1);
			btnY = -blue1Btn1.getHeight() * 2 - btnDY * 2;
			yellow1Btn.setPos(btnX, btnY);
			yellow1Btn.setCustomTouchPos((int) (btnX + layerSprite6.getPosX()),
					(int) (btnY + layerSprite6.getPosY()));
			layerSprite6.addChild(yellow1Btn);
			buttonGroup6.addButton(yellow1Btn);

			btnX = -(blue1Btn1.getWidth() >> 1);
			btnY = -blue1Btn1.getHeight() * 1 - btnDY;

			blue1Btn1.setPos(btnX, btnY);
			blue1Btn1.setCustomTouchPos((int) (btnX + layerSprite6.getPosX()),
					(int) (btnY + layerSprite6.getPosY()));
			layerSprite6.addChild(blue1Btn1);
			buttonGroup6.addButton(blue1Btn1);

			// The locks sit at -100/480 of the view width, -100 on a 480-wide view, each
			// vertically centred on its row.
			int lockX = Math.round(Common.viewWidth * (-100) / 480f);
			lockSpr1.setPos(lockX, blue1Btn1.getHeight() / 2 + btnY);
			layerSprite6.addChild(lockSpr1);

			btnY =0;
			blue1Btnwujin.setPos(btnX, btnY);
			blue1Btnwujin.setCustomTouchPos((int) (btnX
					+ layerSprite6.getPosX()), (int) (btnY
					+ layerSprite6.getPosY()));
			layerSprite6.addChild(blue1Btnwujin);
			buttonGroup6.addButton(blue1Btnwujin);
			
			lockSpr3.setPos(lockX, blue1Btnwujin.getHeight() / 2 + btnY);
			layerSprite6.addChild(lockSpr3);

			btnX = -(blue1Btn2.getWidth() >> 1);
			btnY = blue1Btn1.getHeight() * 1 + btnDY * 1;

			blue1Btn2.setPos(btnX, btnY);
			blue1Btn2.setCustomTouchPos((int) (btnX + layerSprite6.getPosX()),
					(int) (btnY + layerSprite6.getPosY()));
			layerSprite6.addChild(blue1Btn2);
			buttonGroup6.addButton(blue1Btn2);

			lockSpr2.setPos(lockX, blue1Btn1.getHeight() / 2 + btnY);
			layerSprite6.addChild(lockSpr2);

		}

		// The bottom bar is anchored at its lower edge and parked two heights below the screen
		// until ST2 entry raises it.
		bottomSpr.setAnchorPointY(1);
		bottomSpr.setPos(Common.viewWidth >> 1, Common.viewHeight
				+ bottomSpr.getHeight() * 2);

		layerSprite101.addChild(bottomSpr);
		
		// The x and y are set only for the 480x800 and 320x480 views; other view types keep 0 for
		// both. The button starts two bar heights lower, matching the bar.
		int achievement1BtnX=0;
		if(Common.viewType==Common.VIEW_480800){
			achievement1BtnX = (Common.viewWidth - achievement1Btn.getWidth()) >> 1;
			achievement1BtnY = Common.viewHeight - 98;
		}
		else if(Common.viewType==Common.VIEW_320480){
			achievement1BtnX = ((Common.viewWidth - achievement1Btn.getWidth()) >> 1)+1;
			achievement1BtnY = Common.viewHeight - 60;
		}
		
		achievement1Btn.setPos(achievement1BtnX,
				achievement1BtnY + bottomSpr.getHeight() * 2);

		layerSprite101.addChild(achievement1Btn);
		buttonGroup101.addButton(achievement1Btn);

		// The exit and settings buttons start just off the left and right edges. ST2 entry slides
		// them into the corners.
		exit1Btn.setPos(-exit1Btn.getWidth(), (float) Common.viewHeight
				- exit1Btn.getHeight()); // move to left bottom

		layerSprite101.addChild(exit1Btn);
		buttonGroup101.addButton(exit1Btn);

		set1Btn.setPos(Common.viewWidth, (float) Common.viewHeight
				- set1Btn.getHeight()); // move to right bottom
		layerSprite101.addChild(set1Btn);
		buttonGroup101.addButton(set1Btn);

		// The menu tree shares the background, boards and logo layers with the intro and settings
		// trees, and adds the decoration, menu and bottom-bar layers.
		stateSprite2 = new XSprite();
		stateSprite2.addChild(layerSprite100);
		stateSprite2.addChild(layerSprite2);
		stateSprite2.addChild(layerSprite3);
		stateSprite2.addChild(layerSprite4);
		stateSprite2.addChild(layerSprite6);
		stateSprite2.addChild(layerSprite101);

		/* 状态三新增变量 */
		bottombglightImg = XTool.createImage("ui/bottombglight_cover.png");
		// Bitmaps for the ST3 panel, loaded here because preState builds that panel from them on
		// each entry.
		upbgImg = XTool.createImage("ui/upbg_cover.png");
		bangzhu1Img = XTool.createImage("ui/bangzhu1_cover.png");
		bangzhu2Img = XTool.createImage("ui/bangzhu2_cover.png");
		bottombgImg = XTool.createImage("ui/bottombg_cover.png");
		closeImg = XTool.createImage("ui/close_cover.png");
		shezhi1Img = XTool.createImage("ui/shezhi1_cover.png");
		shezhi2Img = XTool.createImage("ui/shezhi2_cover.png");
		soundcontrlImg = XTool.createImage("ui/soundcontrl_cover.png");
		soundon1Img = XTool.createImage("ui/soundon1_cover.png");
		soundon2Img = XTool.createImage("ui/soundon2_cover.png");
		teamImg = XTool.createImage("ui/team_cover.png");
		team1Img = XTool.createImage("ui/team1_cover.png");
		team2Img = XTool.createImage("ui/team2_cover.png");

		/* 状态三新增变量(完) */

		if (UserData.stageNext > 0) {
			// Locks are hidden once at least one stage is cleared. The tap handlers show their own
			// tip while stageNext is still 0.
			lockSpr1.setVisible(false);
			lockSpr2.setVisible(false);
			lockSpr3.setVisible(false);
		}

		/* 创建按钮区域* */
		// 适合不同分辨率

		Rectangle rect = translateASpr.getAnimationElement().getAnimationFile()
				.getFrame(0).bodyRect;
		// The logo tap area is frame 0's body rectangle converted to world coordinates and made
		// twice as tall. It is measured while layerSprite3 sits at its final spot, before
		// runMotiontDown moves it up.
		int logoX = (int) (translateASpr.getToWorldPosX() + rect.x);
		int logoY = (int) (translateASpr.getToWorldPosY() + rect.y);
		int logoWidth = rect.width;
		int logoHeight = rect.height;
		logoBtn = XButton.createNoImgButton(logoX, logoY, logoWidth,
				logoHeight * 2);
		logoBtn.setActionListener(this);
		logoBtn.setVisible(false);

		// preState runs only after logoBtn exists, because ST2 and ST3 entry show it.
		preState();

		loadMedia();
	}

	/**
	 * Transform sounds played on logo taps and when the intro's slide-down ends.
	 */
	private void loadMedia() {
		logoTransSnd = new XSound("media/logoTrans.ogg");
		logoReTransSnd = new XSound("media/logoReTrans.ogg");
	}

	/**
	 * whiteCycle runs every frame. The stage blocks advance only the animations and buttons of the
	 * active stage, so the intro sprites freeze outside ST1.
	 */
	@Override
	public void cycle() {
		whiteCycle();

		if (state == ST1) {

			planeASpr.cycle();
			translateASpr.cycle();
			logoBtn.cycle();
			nextBtn.cycle();

			if (loginReward != null) {
				loginReward.cycle();
			}

		}
		if (state == ST2) {

			// The unlock notice is shown once. The bBossModeShown flag stops it repeating on every
			// frame or on later visits.
			if (!UserData.bBossModeShown && UserData.stageNext > 0) {
				Utilities.showMessage("Boss模式已解锁！");
				UserData.bBossModeShown = true;
			}

			logoBtn.cycle();
			translateASpr.cycle();

			anim1ASpr4.cycle();
			anim1ASpr3.cycle();
			anim1ASpr2.cycle();
			anim1ASpr1.cycle();

			if (buttonGroup6 != null) 	buttonGroup6.cycle();

			if (buttonGroup101 != null) buttonGroup101.cycle();

		}
		if (state == ST3) {
			logoBtn.cycle();
			translateASpr.cycle();

			if (buttonGroup101 != null)	 buttonGroup101.cycle();
			if (buttonGroup105 != null)	 buttonGroup105.cycle();
			if (buttonGroup106 != null)	 buttonGroup106.cycle();

		}
	}

	/**
	 * Only the back key in ST3 is consumed: it gives the close button status 2. In every other
	 * case it returns false and leaves the key to the framework.
	 */
	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) { // 处理游戏按键，如果处理了该事件，返回true,否则返回false

		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (state == ST3) {
				closeBtn.setStatus((byte) 2);// 关闭按钮使用系统按键
				handled = true;
			}

		}
		return handled;
	}

	/**
	 * Cleans up the button groups and the three stage trees when they exist, then clears the
	 * static instance.
	 */
	@Override
	public void cleanup() {

		if (buttonGroup106 != null) {
			buttonGroup106.cleanup();
		}
		if (buttonGroup101 != null) {
			buttonGroup101.cleanup();
		}
		if (buttonGroup6 != null) {
			buttonGroup6.cleanup();
		}
		if (buttonGroup105 != null) {
			buttonGroup105.cleanup();
		}

		if (stateSprite1 != null) {
			stateSprite1.cleanup();
		}
		if (stateSprite2 != null) {
			stateSprite2.cleanup();
		}
		if (stateSprite3 != null) {
			stateSprite3.cleanup();
		}
		instance = null;
	}

	/**
	 * Routes by stage. A finished logo expand, clip 0, switches to the looping clip 1 without a
	 * delegate. A finished collapse, clip 2, holds the animation paused. Either way taps are
	 * re-enabled and the logo button reappears.
	 */
	@Override
	public void onAnimationFinish(AnimationElement anim) {
		if (state == ST1) {
			/* 按钮动画结束之后结束动画的委托 */
			if (anim == translateASpr.getAnimationElement()) {
				if (translateASpr.getAnimationElement().getCurAnimationIndex() == 0) {
					translateASpr.getAnimationElement().setDelegate(null);// 动画独立播放
					translateASpr.getAnimationElement().startAnimation(1);
					bTransIng = false;
				} else if (translateASpr.getAnimationElement()
						.getCurAnimationIndex() == 2) {
					translateASpr.getAnimationElement().pause = true;
					bTransIng = false;
				}
				logoBtn.setVisible(true);
			}
			/* 按钮动画结束之后结束动画的委托(完) */
			if (anim == planeASpr.getAnimationElement()) {
				// Clip 0 ending starts the loop and the board slide-down together.
				if (planeASpr.getAnimationElement().getCurAnimationIndex() == 0) {
					planeASpr.getAnimationElement().startAnimation(1);
					runMotiontDown();
				} else if (planeASpr.getAnimationElement()
						.getCurAnimationIndex() == 1) {
					// Counts completed loops of clip 1. The first four restart it, and the fifth
					// ends the intro loop, so clip 1 plays five times in total.
					cutTime++;
					if (cutTime < 5) {
						planeASpr.getAnimationElement().startAnimation(1);
					} else {
						// Ending the loop freezes the plane, starts a 43-cycle white fade, removes
						// the dark start-up background and starts the blinking prompt.
						planeASpr.getAnimationElement().pause = true;
						aph = 255;
						aphin = 6;
						bWhite = true;
						layerSprite1.removeChild(bgSprDack);// 去除启动背景
						bgSprDack = null;
						runMotiontLetter();
					}

				}
			}
		}
		if (state == ST2) {
			// The decoration pair finishes clip 1 once, then plays clip 0 with no delegate, so
			// this does not fire again.
			if (anim == anim1ASpr2.getAnimationElement()) {
				if (anim1ASpr2.getAnimationElement().getCurAnimationIndex() == 1) {
					anim1ASpr2.getAnimationElement().setDelegate(null);
					anim1ASpr2.getAnimationElement().startAnimation(0);
				}
			}
			if (anim == anim1ASpr1.getAnimationElement()) {
				if (anim1ASpr1.getAnimationElement().getCurAnimationIndex() == 1) {
					anim1ASpr1.getAnimationElement().setDelegate(null);
					anim1ASpr1.getAnimationElement().startAnimation(0);
				}
			}
			/* 按钮动画结束之后结束动画的委托 */
			if (anim == translateASpr.getAnimationElement()) {
				if (translateASpr.getAnimationElement().getCurAnimationIndex() == 0) {
					translateASpr.getAnimationElement().setDelegate(null);// 动画独立播放
					translateASpr.getAnimationElement().startAnimation(1);
					bTransIng = false;
				} else if (translateASpr.getAnimationElement()
						.getCurAnimationIndex() == 2) {
					translateASpr.getAnimationElement().pause = true;
					bTransIng = false;
				}
				logoBtn.setVisible(true);
			}
			/* 按钮动画结束之后结束动画的委托(完) */
		}

		if (state == ST3) {

			if (anim == anim1ASpr2.getAnimationElement()) {
				if (anim1ASpr2.getAnimationElement().getCurAnimationIndex() == 1) {
					anim1ASpr2.getAnimationElement().setDelegate(null);
					anim1ASpr2.getAnimationElement().startAnimation(0);
				}
			}
			if (anim == anim1ASpr1.getAnimationElement()) {
				if (anim1ASpr1.getAnimationElement().getCurAnimationIndex() == 1) {
					anim1ASpr1.getAnimationElement().setDelegate(null);
					anim1ASpr1.getAnimationElement().startAnimation(0);
				}
			}
			/* 按钮动画结束之后结束动画的委托 */
			if (anim == translateASpr.getAnimationElement()) {
				if (translateASpr.getAnimationElement().getCurAnimationIndex() == 0) {
					translateASpr.getAnimationElement().setDelegate(null);// 动画独立播放
					translateASpr.getAnimationElement().startAnimation(1);
					bTransIng = false;
				} else if (translateASpr.getAnimationElement()
						.getCurAnimationIndex() == 2) {
					translateASpr.getAnimationElement().pause = true;
					bTransIng = false;
				}
				logoBtn.setVisible(true);
			}
			/* 按钮动画结束之后结束动画的委托(完) */
		}
	}

	/**
	 * Gamepad key states are received but ignored.
	 */
	@Override
	public void onReceiveData(KeyState[] keys) {

	}

}
