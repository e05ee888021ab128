/*
 * Runs the in-game screen: one integer `state` decides what `draw`, `handleEvent`,
 * `actionPerformed` and `handleKeyDown` do. Play is 0, pause 3, shop 4, guide prompt 5, capsule
 * animation 6, see-through 7, loading 8, result 9, and 2 is the exit path after loss or quitting.
 * Drawing always lays down the play field first and then the overlay for the current state.
 * Touches and the back key go to the button group of the current state, and presses return through
 * `actionPerformed`. `onAnimationFinish` ends the bomb, see-through and capsule effects and
 * restores the state saved before each one started.
 */
package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.MessageBoxDelegate;
import a5game.common.SmsSenderDelegate;
import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.common.media.XMusic;
import a5game.leidian2.object.Blast;
import a5game.leidian2.object.Boss;
import a5game.leidian2.object.EnemyBullet;
import a5game.leidian2.object.EnemyPlane;
import a5game.leidian2.object.LootItem;
import a5game.leidian2.object.Plane;
import a5game.leidian2.object.WeaponBullet;
import a5game.leidian2.ui.object.LotteryAnimation;
import a5game.leidian2.updata_cu.Utilities;
import a5game.lucidanimation.AnimationDelegate;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XAnimationSprite;
import a5game.motion.XMotionDelegate;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.a5game.lib.A5Lib;
import com.a5game.lib.pay.A5PayCallback;

import java.util.Vector;

/**
 * 游戏进行中的状态：绘制、输入与事件处理
 */
public class GS_Game implements A5GameState, MessageBoxDelegate, SmsSenderDelegate, XActionListener, AnimationDelegate, XMotionDelegate {

	/**
	 * Static, so the score is shared by every instance of this class; `drawGameUI` prints it
	 * beside the score panel.
	 */
	static int gameScore;
	boolean bBossWarning;// boss警报
	boolean bHoldState; //是否还停留在游戏结束
	boolean bShowBomb;
	boolean bShowBombWord;
	boolean bShowTrans;// 是否透视眼
	boolean bSupply;// 补给
	XButton backRoomBtn;
	AnimationElement beanAE;
	/**
	 * Alpha of the full-screen fill that `drawGame` paints over the map; both the see-through and
	 * capsule endings reset it to 0.
	 */
	float beanAlpha;// 在透视和反显的时候，白光的透明度
	/**
	 * The state that `onAnimationFinish` restores when `beanAE` ends.
	 */
	int beanPreState;// 胶囊动画进入前状态
	AnimationElement bombAE;
	XButton bombBtn;
	int bombButtonX;
	int bombButtonY;
	/**
	 * Compared against `bombTime` when the looping bomb animation ends, to decide whether it loops
	 * again or moves to its closing animation.
	 */
	int bombCount;// 炸弹
	/**
	 * The number printed on the bomb icon; it is separate from `bombCount`.
	 */
	int bombNum;
	public int bombTime;
	AnimationElement bombWordAE;
	Boss boss;
	Bitmap bossHpBgImg;
	/**
	 * The first `getFormNum()` entries are the HP bars for each boss form; the next `getFormNum()`
	 * entries are the highlight overlays for the same forms.
	 */
	Bitmap[] bossHpImg;
	XButton buyBombBtn;
	int countTime;
	XButton dialogBtn;
	XSprite dialogSprite;// 对话框
	XSprite endlessEnd;
	XButtonGroup gameButtonGroup;
	int gameGold;
	int gameLossState;
	int gameOverTime;// 游戏结束的时间计数器
	AnimationElement guideAE;
	int guideID;// 提示ID
	/**
	 * The state restored when a guide prompt is dismissed by pressing the button it points at.
	 */
	int guidePreState;
	XSprite guideSprite;
	/**
	 * Vertical shift added to both the life icons and the charge bar.
	 */
	int hpDY;
	XButtonGroup loadingButtonGroup;
	XButton loadingNextBtn;
	XSprite loadingSprite;// 载入动画
	int loadingState;
	XAnimationSprite loadingUpAS;
	LotteryAnimation lotteryAnimation;// 幸运宝箱
	XButton lotteryBtn;
	XButton nextBtn;
	XButton okBtn;
	XButton pauseBtn;
	XButtonGroup pauseButtonGroup;
	int pauseButtonX;// 暂停按钮的位置
	int pauseButtonY;
	int pausePreState;
	Plane plane;
	XButtonGroup resultButtonGroup;
	int resultState;
	XButton resumeBtn;
	XButton returnBtn;
	XButtonGroup shopButtonGroup;
	XSprite shopSprite;// 商店
	int smsSendType;
	XButton soundOffBtn;
	XButton soundOnBtn;
	int stageID;
	XButton strengthenBtn;
	XButton strengthenTutorialBtn;
	XSprite strengthenTutorialSprite;// 打败boss后的强化教学
	AnimationElement transAE;
	XButton transBtn;
	int transButtonX;// 透视眼按钮的位置
	int transButtonY;
	int transNum;
	/**
	 * The state restored when the see-through animation ends while `state` is 7.
	 */
	int transPreState;
	Bitmap uiBombImg;// 炸弹
	Bitmap uiCrystalImg;
	Bitmap uiEnergyBgImg;
	Bitmap[] uiEnergyImgs;
	Bitmap[] uiNumImgs;// 数字
	Bitmap uiPauseImg;
	Bitmap uiPlaneImg;
	Bitmap uiScoreImg;
	Bitmap uiSupplyImg;
	Bitmap uiTransImg;// 透视眼
	/**
	 * Camera offset passed to every object's draw call, so all objects move together.
	 */
	float viewOffX;
	float viewOffY;
	Vector<EnemyPlane> enemySet = new Vector<>();
	Vector<WeaponBullet> weaponBulletSet = new Vector<>();
	Vector<EnemyBullet> enemyBulletSet = new Vector<>();
	Vector<Blast> blastSet = new Vector<>();
	Vector<LootItem> lootItemSet = new Vector<>();
	/**
	 * Selects the screen; see the state numbers in the overview.
	 */
	int state;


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
		case 0:
			drawGame(c, p);
			break;
		case 4:// 商城
			drawGame(c, p);
			// The shop overlay appears only when the payment library allows a pre-payment
			// reminder; otherwise the game is drawn with no shop.
			if (A5Lib.A5Pay.canRemindBeforePay()) {
				drawShop(c, p);
			}
			break;
		case 5:// 提示
			drawGame(c, p);
			drawGuide(c, p);
			break;
		case 6:// 胶囊动画
			drawGame(c, p);
			drawBean(c, p);
			break;
		case 3:// 游戏暂停
			drawGame(c, p);
			drawPause(c, p);
			break;
		case 2:
			// In cases 2, 8 and 9 the loading sprite always draws, but the play field stays
			// visible under it only in sub-state 0, 4 or 0 respectively.
			if (gameLossState == 0) {
				drawGame(c, p);
			}
			drawLoading(c, p);
			break;
		case 8:
			if (loadingState == 4) {
				drawGame(c, p);
			}
			drawLoading(c, p);
			break;
		case 9:
			if (resultState == 0) {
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
		if (state == 3) {// 暂停时的游戏画面
			if (pauseButtonGroup != null) {
				pauseButtonGroup.handleEvent(event);
			}
		} else if (state == 4) {// 商城
			if (shopButtonGroup != null) {
				shopButtonGroup.handleEvent(event);
			}
		} else if (state == 5) {// 提示
			if (gameButtonGroup != null) {
				gameButtonGroup.handleEvent(event);
			}
		} else if (state == 9) {// 游戏结束
			if (resultButtonGroup != null) {
				resultButtonGroup.handleEvent(event);
			}
		} else if (state == 8) {// 加载画面
			// Loading buttons react only in loading sub-states 6 (purchase prompt) and 7 (continue
			// button).
			if (loadingState == 6 || loadingState == 7) {
				if (loadingButtonGroup != null) {
					loadingButtonGroup.handleEvent(event);
				}
			}
		} else if (state == 0) {// 游戏画面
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
			float planeBallisticRate = (float) (Math.min(1.0f, (float) plane.getBallisticCount() / plane.getBallisticTime()));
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
			if (state == 7) {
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
			if (state == 8) {
				if (loadingState == 3) {
					setLoadingState(4);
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
		if (state == 0) {
			if (ob == transBtn) {// 打开透视
				showTrans(true);
			} else if (ob == bombBtn) {// 打开炸弹
				showBomb();
			} else if (ob == pauseBtn) {
				gotoPause();
			} else if (ob == dialogBtn) {
				closeMessage();
			}
		} else if (state == 3) {//  暂停状态
			if (ob == resumeBtn) {
				state = pausePreState;
			} else if (ob == backRoomBtn) {
				if (A5Lib.A5Menu.isBackToMainMenuNeedsConfirm()) {
					// Tag 200 identifies this confirmation request to the message-box callback.
					Utilities.showConfirmMessage("是否返回主菜单", this, 200);
				} else {
					// Quitting without confirmation goes to state 2 with loss sub-state 0, which
					// `draw` renders as the play field under the loading sprite.
					gameOverTime = 0;
					state = 2;
					setGameLossState(0);
				}
			} else if (ob == soundOffBtn) {
				// The off button is the one visible while sound is muted; pressing it stores 1,
				// swaps the buttons and resumes the music.
				UserData.soundOn = 1;
				soundOffBtn.setVisible(false);
				soundOnBtn.setVisible(true);
				XMusic.play(true);
			} else if (ob == soundOnBtn) {
				UserData.soundOn = 0;
				soundOffBtn.setVisible(true);
				soundOnBtn.setVisible(false);
				XMusic.pause();
			} else if (ob == buyBombBtn) {
				gotoShop(1, true);
			}
		} else if (state == 4) {// 打开道具购买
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
		} else if (state == 5) {//  其他指导，如使用道具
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
		} else if (state == 9) {// 结算
			if (ob == lotteryBtn) {
				lotteryAnimation.stop(stageID);
				lotteryBtn.setVisible(false);
			} else if (ob == strengthenBtn) {
				// Both strengthen buttons set `bHoldState` and open `GS_Update` in mode 1. The
				// tutorial variant also hides its hint and sets new button statuses.
				bHoldState = true;
				Common.getGame().setGameState(new GS_Update(), (byte) 1);
				setResultState(6);
			} else if (ob == strengthenTutorialBtn) {
				bHoldState = true;
				Common.getGame().setGameState(new GS_Update(), (byte) 1);
				setResultState(6);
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
				Common.getGame().setGameState(new GS_Peek(), (byte) 1);
				setResultState(6);
			} else if (ob == lotteryAnimation) {
				if (strengthenBtn != null) {
					strengthenBtn.setVisible(true);
				}
				nextBtn.setVisible(true);
				// 判断初次通过第一关卡
				if (UserData.stageClearCount == 0 && stageID == 0) {
					bHoldState = true;
					GS_Robot.setState(1, 6);
					Common.getGame().setGameState(new GS_Robot(), (byte) 1);
					setResultState(6);
				}
			}
		} else if (state == 8) {
			if (loadingState == 6) {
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
			} else if (loadingState == 7) {
				if (ob == loadingNextBtn) {
					// Sends loading back to sub-state 3, which the loading-up animation's finish
					// then moves to 4.
					setLoadingState(3);
				}
			}
		}
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		boolean res = true;
		// Back pauses during play and resumes from pause. In other states it is consumed with no
		// effect, while any other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (state == 0) {
				gotoPause();
			} else if (state == 3) {
				state = pausePreState;
			}
		} else {
			res = false;
		}

		return res;
	}
}
