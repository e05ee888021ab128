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
package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.MessageBoxDelegate;
import a5game.common.SmsSenderDelegate;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XTool;
import a5game.common.media.XMusic;
import a5game.leidian2.data.EnemyAction;
import a5game.leidian2.object.Boss;
import a5game.leidian2.object.EnemyPlane;
import a5game.leidian2.object.Guide;
import a5game.leidian2.object.LootItem;
import a5game.leidian2.object.Plane;
import a5game.leidian2.updata_cu.ItemDataSet;
import a5game.leidian2.updata_cu.Utilities;
import a5game.lucidanimation.AnimationDelegate;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFile;
import a5game.motion.XAnimationSprite;
import a5game.motion.XBitmapLabel;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMoveTo;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;

import com.a5game.lib.A5Lib;
import com.a5game.lib.pay.A5PayCallback;
import com.a5game.lib.pay.A5PayInfo;

import java.util.Vector;

public class GS_Game implements A5GameState, MessageBoxDelegate,
		SmsSenderDelegate, XActionListener,AnimationDelegate,XMotionDelegate {
	
	// game状态
	int state;
	int stateTime;
	// 对话框元素
	boolean bDialog;
	XSprite dialogSprite;
	XButton dialogBtn;
	XLabel dialogLabel;
	XSprite dialogSkipSprite;
	// 载入
	XButtonGroup loadingButtonGroup;
	int loadingState;
	int loadingStep;
	boolean bSkipBtn;
	XSprite rkBG;
	XSprite endlessEnd;
    /**
     * Motion run on rkBG when an endless-mode session ends on its third death.
     */
    XMoveTo endlessModeEnd;
	

	boolean bEnemyLeave;

	int countTime;
	int countJLtime;
	int stageID;
	int stageMode;
	AnimationFile guideAF;
	AnimationElement bombWordAE;
	AnimationElement transAE;
	int guidePreState;
	XSprite guideSprite;
	int guideID;
	int bombButtonX, bombButtonY;
	int transButtonX, transButtonY;
	Bitmap uiBombImg;
	Bitmap uiTransImg;
	Bitmap[] guideImgs;
	XAnimationSprite guideAnim;
	Bitmap transImg;

	Vector<Guide> guideSet = new Vector<Guide>();
	Vector<XAnimationSprite> uiAnimationSet = new Vector<XAnimationSprite>();
	Vector<XAnimationSprite> loadingAnimationSet = new Vector<XAnimationSprite>();
	Vector<LootItem> lootItemSet = new Vector<LootItem>();
	Plane plane;
	Boss boss;
	int enemyActionIndex;
	/**
	 * Every known shop index sets this to 2 in gotoShop.
	 */
	int doIndex;
	EnemyAction[] enemyActions;
	Vector<EnemyPlane> enemySet = new Vector<EnemyPlane>();
	Vector<EnemyAction> bossToAddSet = new Vector<EnemyAction>();

	// ui
	XButtonGroup gameButtonGroup;
	XButtonGroup pauseButtonGroup;
	XButtonGroup shopButtonGroup;
	XButtonGroup resultButtonGroup;

	int pausePreState;
	int pauseTime;
	int gameOverTime;
	/**
	 * Static, so it is shared by every instance; the result screen counts its label up to this
	 * value.
	 */
	static int gameScore;
	int gameGold;

	AnimationElement beanAE;

	int smsSendType;
	int shopIndex;
	XSprite reviveSprite;
	XSprite bombSprite;
	XSprite transSprite;
	XLabel smsReturnSprite; 
	int shopCount;
	String smsContent;
	A5PayInfo a5payinfo;




	int shopPreState;
	int soundXcount;
	int bombNum;
	boolean bPauseGame;
	XBitmapLabel scoreLabel;
	XBitmapLabel moneyLabel;
	XBitmapLabel hitEnemyLabel;
	boolean jiangliguanOver;
	int resultState;
	int resultTime;
	int resultCount;
	int hitEnemy;
	int transNum;
	int loopTimes = 0;
	int deadTimes = 0;// stageMode为2时的死亡次数
	/**
	 * Dead guides are removed in place, and j is stepped back after a removal so the element that
	 * shifts into slot j is not skipped. Live guides are cycled, and each one that reports ready
	 * is passed to showGuide every frame until it dies.
	 */
	private void cycleGuide() {
		for (int j = 0; j < guideSet.size(); ++j) {
			Guide g = (Guide) guideSet.elementAt(j);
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
				LootItem item = (LootItem) lootItemSet.elementAt(i);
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
		motionSet[1].tag = 999;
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
		if (state == 5) {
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

		state = 5;
	}

	/**
	 * A second call while paused is ignored, so pausePreState keeps the state from before the
	 * pause.
	 */
	private void gotoPause() {
		if (state == 3) {
			return;
		}
		pausePreState = state;
		pauseTime = 0;
		state = 3;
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
	 * 2) the third death, when deadTimes reaches 3, runs the end motion instead of a revive.
	 * Earlier deaths, and deaths in other modes, revive if a revive was bought and otherwise open
	 * shop 0 without pausing play.
	 */
	private void checkGameOver() {

		if (plane.isDead()) {
			if (!UserData.bBuyMust) {
				plane.reborn();
			} else {

				if (stageMode == 2) {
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
							state = 1;
							plane.autoMoving(plane.posX, -Math
									.round(Common.imageScale * 200.0f));
							planePauseShoot();
						}
					} else {

						gameOverTime = 0;
						state = 1;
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
			case 0:// 游戏中
				cycleGame();
				checkGameOver();
				gameButtonGroup.cycle();
				for (XAnimationSprite uiAnimation : uiAnimationSet) {
					uiAnimation.cycle();
				}
				break;
			case 1:// 过关
				cycleGame();
				++gameOverTime;
				if (gameOverTime >= 30 && plane.isReady()) {
					updateUserData();
				}
				break;
			case 2:
				// In endless mode updateUserData is called on every frame spent in state 2.
				if (stageMode == 2) {
					updateUserData();
				}
				for (XAnimationSprite uiAnimation : loadingAnimationSet) {
					uiAnimation.cycle();
				}
				break;
			case 3:// 暂停
				++pauseTime;
				if (pauseButtonGroup != null) {
					pauseButtonGroup.cycle();
				}
				break;
			case 4:// 商店
				if (!bPauseGame) {
					cycleGame();
				}
				++shopCount;
				if (shopButtonGroup != null) {
					shopButtonGroup.cycle();
				}
				break;
			case 5:// 引导
				guideAnim.cycle();
				gameButtonGroup.cycle();
				for (XAnimationSprite uiAnimation : uiAnimationSet) {
					uiAnimation.cycle();
				}
				break;
			case 6:
				beanAE.cycle();
				cycleBombWord();
				break;
			case 7:
				cycleTrans();
				plane.cycleShield();
				break;
			case 8:// 加载关卡
				cycleLoad();
				for (XAnimationSprite uiAnimation : loadingAnimationSet) {
					uiAnimation.cycle();
				}
				break;
			case 9:// 结算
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
		case 2:
			hitEnemyLabel
					.setNum(Math.round((float) (hitEnemy * resultCount / resultTime)));
			if (resultCount >= resultTime) {
				setResultState(3);
			}
			break;
		case 3:
			moneyLabel
					.setNum(Math.round((float) (gameGold * resultCount / resultTime)));
			if (resultCount >= resultTime) {
				setResultState(4);
			}
			break;
		case 4:
			scoreLabel
					.setNum(Math.round((float) (gameScore * resultCount / resultTime)));
			if (resultCount >= resultTime) {
				setResultState(5);
			}
			break;

		case 7:
			setResultState(8);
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
		if (this.loadingState == 2) {
			loadingStep = loadLevel(loadingStep);
		} else if (this.loadingState == 6
				|| this.loadingState == 7) {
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
						setLoadingState(3);
					} else {
						setLoadingState(7);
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

}
