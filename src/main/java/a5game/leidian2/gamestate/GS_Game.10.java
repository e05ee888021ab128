/*
 * Runs one play session as a state machine, where the integer state decides how gamepad input,
 * payment results, finished motions and closed message boxes are handled. Payment results reach
 * smsProcess or smsCancel through pay callbacks. Those methods branch on state 4 with shopIndex,
 * or on state 8 with bLoadingBuyMust, and grant items to both the local counters and UserData.
 * Motions that finish with tag 999 move the session through the loading, result and leaving steps,
 * which end by switching to another game state. cleanup releases every group and sprite that was
 * created and clears the static instance.
 */
package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.MessageBox;
import a5game.common.MessageBoxDelegate;
import a5game.common.SmsSenderDelegate;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.media.XMusic;
import a5game.common.media.XSound;
import a5game.leidian2.object.Plane;
import a5game.leidian2.rankinglist.UserRankings;
import a5game.leidian2.updata_cu.Leidian2Activity;
import a5game.leidian2.updata_cu.Leidian2Game;
import a5game.leidian2.updata_cu.Utilities;
import a5game.lib.userrecord.A5UserRecord;
import a5game.lib.userrecord.UserRecordFee;
import a5game.lucidanimation.AnimationDelegate;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XSprite;
import android.provider.Settings;

import cn.cmgame.gamepad.api.KeyState;
import cn.telvebex.gamecommunity.api.GameCommunity;

import com.a5game.lib.A5Lib;
import com.a5game.lib.community.A5ChallengeScoreData;
import com.a5game.lib.community.A5GameScoreData;
import com.a5game.lib.pay.A5PayCallback;

public class GS_Game implements A5GameState, MessageBoxDelegate, SmsSenderDelegate, XActionListener, AnimationDelegate, XMotionDelegate {
	/**
	 * Static handle to the live state. cleanup sets it back to null, so other code must check for
	 * null once the state has been left.
	 */
	public static GS_Game instance;
	
	/**
	 * Phase selector read by every callback. Here 0 is play, 2 is leaving, 3 is paused, 4 is a
	 * purchase offer picked by shopIndex, 5 is a guide, 8 is loading and 9 is the result screen.
	 */
	int state;
	UserRankings ur;
	boolean isNewTopScore = false;
	int gameOverTime;
	boolean bDialog, bHoldState;
	int gameGold;
	/**
	 * Price per fee ID, indexed by smsSendType when a purchase made in state 4 is reported, so
	 * smsSendType must stay within 0 to 11 there.
	 */
	public static final int[] FEE_PRICES = { 400, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200 };

	Plane plane;

	XButton okBtn, returnBtn;
	XButtonGroup gameButtonGroup, pauseButtonGroup, shopButtonGroup, resultButtonGroup, loadingButtonGroup;
	int shopIndex;


	XSprite shopSprite, dialogSprite, loadingSprite;
	XSprite guideSprite;
	XSprite loadingBossDownSprite,LoadingDownSprite,loadingBuyMustSprite;
	XMoveTo endlessModeEnd;
	XSprite endlessEnd;

	/**
	 * Session copies of the bomb and shield counts. Every purchase adds to these and to the
	 * UserData totals together.
	 */
	int bombNum, transNum;
	
	XSprite loadingUpSprite,loadingResultDownSprite;
	XSound loadingCloseSnd;

	public int killEnemyCount = 0;
	/**
	 * State to return to when the player presses the key a guide is waiting for.
	 */
	int guidePreState;
	int guideID;
	boolean bShowTrans;
	int resultState;
	static int gameScore;
	boolean bStageClear;
	boolean bSkipBtn;
	boolean bLoadingBuyMust;
	int stageMode, stageID;
	XSprite rkBG;
	int smsSendType;
	/**
	 * State restored when the pause key is pressed again while in state 3.
	 */
	int pausePreState;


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
						// is cleared once the prompt text is chosen.
						if(Leidian2Game.challenge!=null&&Leidian2Game.challenge){
							str = "挑战结束，是否上传成绩到移动圈圈";
							Leidian2Game.challenge = false;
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
		if (node == dialogSprite && motion.tag == 999) {
			dialogSprite.setVisible(false);
			bDialog = false;
		}
		// During loading, the sprite whose tag-999 motion finished decides the next loading step.
		if (state == 8) {
			if (node == LoadingDownSprite && motion.tag == 999) {
				Common.getGame().gameStateChangeOver(true);
				setLoadingState(1);
			}
			if (node == loadingBossDownSprite && motion.tag == 999) {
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
					setLoadingState(2);
				}
			}
			if (node == loadingUpSprite && motion.tag == 999) {
				loadingSprite.setVisible(false);
				// When the upper loading sprite finishes, play begins. Stage 1 in mode 0 also
				// shows achievement 1.
				state = 0;
				if (stageMode == 0 && stageID == 1) {
					Utilities.showAchPop(1);
				}
			}
			if (node == loadingBuyMustSprite && motion.tag == 999) {
				setLoadingState(2);
			}
		} else if (state == 2) {
			if (node == LoadingDownSprite && motion.tag == 999) {
				// The next screen depends on the mode. Mode 0 goes to GS_CG3 after a cleared stage
				// and to the cover otherwise, mode 1 goes to GS_Stage, and mode 2 goes to the
				// cover.
				switch (stageMode) {
				case 0:
					if (bStageClear) {
						Common.getGame().setGameState(new GS_CG3(), (byte) 1);
					} else {
						GS_Cover.setState(2, 1);
						Common.getGame().setGameState(new GS_Cover(), (byte) 1);
					}
					break;
				case 1:
					Common.getGame().setGameState(new GS_Stage(), (byte) 1);
					break;
				case 2:
					Common.getGame().setGameState(new GS_Cover(), (byte) 1);
					break;
				}

				setGameLossState(4);
			}
			if (node == loadingUpSprite && motion.tag == 999) {
				Common.getGame().gameStateChangeOver(true);
			}
		} else if (state == 9) {
			if (node == LoadingDownSprite && motion.tag == 999) {
				if (resultState == 0) {
					setResultState(1);
				} else if (resultState == 8) {
					Common.getGame().gameStateChangeOver(true);
					if (!UserData.bStrengthenTutorial) {
						UserData.curUpdate = 1;
						setResultState(9);
						Utilities.showMessage("强化功能已解锁！");
					}
				}
			}
			if (node == loadingResultDownSprite && motion.tag == 999) {
				setResultState(2);
			}
			if (node == loadingUpSprite && motion.tag == 999) {

				setResultState(7);
				Common.getGame().gameStateChangeOver(bHoldState ? false : true);
			}
		}
	}

	@Override
	public void onMessageBoxClose(MessageBox msgBox) {
		// 100: 是否上传成绩的确认框
		if (msgBox.tag == 100) {
			switch (stageMode) {
			case 0:
				if (bStageClear) {
					state = 2;
					setGameLossState(0);
					UserData.saveGameData();
					UserData.saveSmsData();
				} else {
					state = 9;
					setResultState(0);
				}
				// Result 0 means the player accepted. The score is submitted only if the community
				// still reports that it needs it.
				if (msgBox.getResult() == 0 && A5Lib.A5Community.needsSubmitScoreOnExit()) {
					A5Lib.A5Community.submitScore(new A5GameScoreData("11527", gameScore));
				}
				break;
			case 1:
				gameOverTime = 0;
				state = 2;
				setGameLossState(0);
				UserData.saveGameData();
				UserData.saveSmsData();
				if (msgBox.getResult() == 0 && A5Lib.A5Community.needsSubmitScoreOnExit()) {
					A5Lib.A5Community.submitScore(new A5GameScoreData("11527", gameScore));
				}
				break;
			// Endless mode always starts the rankings motion. On acceptance, a challenge run
			// submits a challenge score and any other run submits the normal score.
			case 2:
				rkBG.setVisible(true);
				rkBG.runMotion(endlessModeEnd);
				if (msgBox.getResult() == 0) {
					if (Leidian2Game.challenge != null && Leidian2Game.challenge) {
						if (msgBox.getResult() == 0) {
							A5Lib.A5Community.submitChallengeScore(new A5ChallengeScoreData(gameScore));
						} else if (msgBox.getResult() == 1) {
							A5Lib.A5Community.clearChallengeState();
						}
					} else if (A5Lib.A5Community.needsSubmitScoreOnExit()) {
						A5Lib.A5Community.submitScore(new A5GameScoreData("11527", gameScore));
					}
				}
				break;
			case 3:
				gameOverTime = 0;
				state = 2;
				setGameLossState(0);
				if (msgBox.getResult() == 0) {
					A5Lib.A5Community.submitChallengeScore(new A5ChallengeScoreData(gameScore));
				} else if (msgBox.getResult() == 1) {
					A5Lib.A5Community.clearChallengeState();
				}
				break;
			}
		} else if (msgBox.tag == 200) {
			if (msgBox.getResult() == 0) {
				gameOverTime = 0;
				state = 2;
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
		case 0:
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
		case 3:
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
		case 5:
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
