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
package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.MessageBoxDelegate;
import a5game.common.SmsSenderDelegate;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.media.XMusic;
import a5game.common.media.XSound;
import a5game.leidian2.data.BlastData;
import a5game.leidian2.data.EnemyData;
import a5game.leidian2.data.TrackData;
import a5game.leidian2.object.Plane;
import a5game.leidian2.ui.object.LotteryAnimation;
import a5game.leidian2.updata_cu.Leidian2Data;
import a5game.leidian2.updata_cu.Utilities;
import a5game.lucidanimation.AnimationDelegate;
import a5game.motion.XAnimationSprite;
import a5game.motion.XEaseIn;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMoveTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.a5game.lib.A5Lib;

/**
 * Implements the delegate and listener interfaces so that motions, animations, buttons, message
 * boxes and SMS sending can all report back to this one object, which keeps the step fields below.
 */
public class GS_Game implements A5GameState,
		MessageBoxDelegate, SmsSenderDelegate,
		XActionListener, AnimationDelegate, XMotionDelegate {
	
	//游戏分数
		static int gameScore;
		//游戏金币
		int gameGold;
		//游戏关卡信息
		TrackData trackDatas[];
		/**
		 * After initData these fields and trackDatas point to the same array objects as
		 * Leidian2Data, not to copies.
		 */
		EnemyData enemyDatas[];
		BlastData blastDatas[];

		/**
		 * updateUserData sets this to 2 when it starts the game-loss sequence and to 9 when it
		 * starts the result sequence.
		 */
		int state;

		//加载与过关界面
		XSprite loadingSprite;
		XSprite loadingUpSprite;
		XAnimationSprite loadingUpAS;
		XSprite LoadingDownSprite;
		XAnimationSprite loadingDownAS;
		
		XSound loadingOpenSnd;
		XSound loadingCloseSnd;
		/**
		 * Holds the last step given to setLoadingState. Only steps 0, 1, 3, 4 and 7 do anything
		 * beyond making loadingSprite visible.
		 */
		int loadingState;
		
		XAnimationSprite loadingWordAS;
		XAnimationSprite loadingBossUpAboveAS;
		XAnimationSprite loadingBossDownAboveAS;
		XSprite loadingBossUpSprite;
		XSprite loadingBossDownSprite;

		XButton loadingNextBtn;	
		XSprite loadingBuyMustSprite;
		
		/**
		 * Holds the last step given to setGameLossState. Only steps 0 (close) and 4 (open) act.
		 */
		int gameLossState;
		
		/**
		 * Holds the last step given to setResultState. Steps 0 to 6, 8 and 9 act; 7 only shows
		 * loadingSprite.
		 */
		int resultState;
		
		XAnimationSprite loadingResultUpAboveAS;
		XAnimationSprite loadingResultDownAboveAS;
		XSprite loadingResultUpSprite;
		XSprite loadingResultDownSprite;
		
		LotteryAnimation lotteryAnimation;
		XButton lotteryBtn;
		XButton strengthenBtn;
		XButton nextBtn;
		
		XSprite strengthenTutorialSprite;
		XButton strengthenTutorialBtn;
		
		XButton okBtn;
		
		/**
		 * Result steps 2, 3 and 4 reset resultCount to 0 and set resultTime to 30.
		 */
		int resultCount;
		int resultTime;
		//游戏中变量
		//游戏关卡序号
		int stageID;
		//游戏关卡模式：
		//0为strory模式
		//1为boss模式
		//2为endless模式
		//3为体验模式
		int stageMode;
		//游戏结束时间
		int gameOverTime;
		//是否通过此关卡
		boolean bStageClear;
		//是否是新的最高分
		boolean isNewTopScore = false;


		//玩家变量
		//友方单位
		Plane plane;
		//绝招数
		int bombNum;
		//变身数
		int transNum;		
		//变身初始数
		int transInitNum;
		//打倒敌人数
		int hitEnemy;
		
		//掉落物快速吸引范围
		int lootCrystalAttractRange;
		/**
		 * initData sets this to a third of the view width, for example 160 for a width of 480.
		 */
		int lootItemAttractRange;

		//体验模式
		static boolean bChallenge = false;

		/**
		 * Hides the OK button at once, then fades the buy sprite to alpha 0 over 0.5 s. Tag 999
		 * and the delegate let the end of the fade report back here.
		 */
		private void smsBuymustFade()
		{
			okBtn.setVisible(false);
			float duration = 0.5f;
			XMotion motion = new a5game.motion.XFadeTo(duration, 0.0f);
			motion.tag = 999;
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
			case 0:
			{
				int offsetY = -520;
				int offsetY2 = 420;
				int moveYOffset = 2;
				float duration0 = 0.5f;
				float duration1 = 0.1f;
				float duration2 = 0.1f;
				// A view of type 1 uses smaller starting offsets, -347 and 280 instead of -520 and
				// 420, so the panels start just off a shorter screen.
				if(Common.viewType == 1)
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
				loadingUpAS.getAnimationElement().startAnimation(0);

				XFiniteTimeMotion[] motions2 = { new XEaseIn(
						new XMoveTo(duration0, 0, 0), 0.25f), new XMoveTo(duration1, 0,
						moveYOffset), new XMoveTo(duration2, 0, 0) };
				XSequence moveActions2 = new XSequence(
						motions2);
				loadingWordAS.setPosY(offsetY);
				loadingWordAS.runMotion(moveActions2);
				loadingWordAS.getAnimationElement().startAnimation(4);
				
				// The lower panel bounces to y=-2 instead of +2, so the two panels push apart at
				// the seam.
				XFiniteTimeMotion[] motions3 = { new XEaseIn(
						new XMoveTo(duration0, 0, 0), 0.25f), new XMoveTo(duration1, 0,
						-moveYOffset), 
						new XMoveTo(duration2, 0, 0)
				};
				// Only the last step of the lower panel's sequence gets tag 999 and the delegate,
				// so the close reports once, after all three panels have finished.
				motions3[2].tag = 999;
				motions3[2].setDelegate(this);
				XSequence moveActions3 = new XSequence(
						motions3);
				LoadingDownSprite.setPosY(offsetY2);
				LoadingDownSprite.runMotion(moveActions3);
				loadingDownAS.getAnimationElement().startAnimation(1);

				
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
			case 4:
			{
				int offsetY = -520;
				int offsetY2 = 420;
				int moveOffsetY = 10;

				float duration = 0.5f;
			
				if(Common.viewType == 1)
				{
					offsetY = -347;
					offsetY2 = 280;
				}
				// An ease rate of 4.0 makes the start slow and the finish fast. Only the upper
				// panel's motion has the delegate, so the open reports once.
				XMotion motion = new a5game.motion.XEaseIn(
						new XMoveTo(duration, 0, offsetY), 4.0f);
				motion.tag = 999;
				motion.setDelegate(this);
					loadingUpSprite.setPosY(-moveOffsetY);
					loadingUpSprite.runMotion(motion);
				loadingUpAS.getAnimationElement().startAnimation(0);

				loadingWordAS.setPosY(-moveOffsetY);
				loadingWordAS.runMotion(new a5game.motion.XEaseIn(
						new XMoveTo(duration, 0, offsetY), 4.0f));
				loadingWordAS.getAnimationElement().startAnimation(4);
								
				LoadingDownSprite.setPosY(moveOffsetY);
				LoadingDownSprite.runMotion(new a5game.motion.XEaseIn(
						new XMoveTo(duration, 0, offsetY2), 4.0f));
				loadingDownAS.getAnimationElement().startAnimation(1);
				
				loadingOpenSnd.play();
				break;
			}
			// Shows the boss overlays by fading them from alpha 0.1 to 1 over 0.5 s. Only the
			// lower fade reports its end.
			case 1:
			{
				loadingBossUpAboveAS.getAnimationElement().startAnimation(6);
				loadingBossDownAboveAS.getAnimationElement().startAnimation(7);

				loadingBossUpSprite.setVisible(true);
				loadingBossDownSprite.setVisible(true);
				float duration = 0.5f;

				loadingBossUpSprite.setAlpha(0.1f);
				loadingBossUpSprite.runMotion(new a5game.motion.XFadeTo(duration, 1.0f));
				
				loadingBossDownSprite.setAlpha(0.1f);	
				XMotion motion = new a5game.motion.XFadeTo(duration, 1.0f);
				motion.tag = 999;
				motion.setDelegate(this);
				
				loadingBossDownSprite.runMotion(motion);		
				break;
			}
			// Plays animations 2, 3 and 5 once without looping. It registers this object on the
			// panel animation elements so that their end reaches the AnimationDelegate side of
			// this class.
			case 3:
			{
				loadingNextBtn.setVisible(false);
			
				loadingUpAS.getAnimationElement().startAnimation(2, false);
				loadingDownAS.getAnimationElement().startAnimation(3, false);
				loadingWordAS.getAnimationElement().startAnimation(5, false);
				
				loadingUpAS.getAnimationElement().setDelegate(this);
				loadingDownAS.getAnimationElement().setDelegate(this);
				break;
			}
			// Shows the next button, which step 3 hid.
			case 7:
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
				if(Common.viewType == 1)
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
				loadingUpAS.getAnimationElement().startAnimation(0);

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
				motions3[2].tag = 999;
				motions3[2].setDelegate(this);
				XSequence moveActions3 = new XSequence(
						motions3);
				LoadingDownSprite.setPosY(offsetY2);
				LoadingDownSprite.runMotion(moveActions3);
				loadingDownAS.getAnimationElement().startAnimation(1);
		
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
			
				if(Common.viewType == 1)
				{
					offsetY = -347;
					offsetY2 = 280;
				}
				XMotion motion = new a5game.motion.XEaseIn(
						new XMoveTo(duration, 0, offsetY), 4.0f);
				motion.tag = 999;
				motion.setDelegate(this);
					loadingUpSprite.setPosY(-moveOffsetY);
					loadingUpSprite.runMotion(motion);
				loadingUpAS.getAnimationElement().startAnimation(0);

				loadingWordAS.setPosY(-moveOffsetY);
				loadingWordAS.runMotion(new a5game.motion.XEaseIn(
						new XMoveTo(duration, 0, offsetY), 4.0f));
				
				LoadingDownSprite.setPosY(moveOffsetY);
				LoadingDownSprite.runMotion(new a5game.motion.XEaseIn(
						new XMoveTo(duration, 0, offsetY2), 4.0f));
				loadingDownAS.getAnimationElement().startAnimation(1);
				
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
			case 0:
			{
				int offsetY = -520;
				int offsetY2 = 420;
				int moveYOffset = 2;
				float duration0 = 0.5f;
				float duration1 = 0.1f;
				float duration2 = 0.1f;
				if(Common.viewType == 1)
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
				loadingUpAS.getAnimationElement().startAnimation(0);

				// Only the lower panel's sequence reports back, just as in the other close steps.
				XFiniteTimeMotion[] motions3 = { new XEaseIn(
						new XMoveTo(duration0, 0, 0), 0.25f), new XMoveTo(duration1, 0,
						-moveYOffset), 
						new XMoveTo(duration2, 0, 0)
				};
				motions3[2].tag = 999;
				motions3[2].setDelegate(this);
				XSequence moveActions3 = new XSequence(
						motions3);
				LoadingDownSprite.setPosY(offsetY2);
				LoadingDownSprite.runMotion(moveActions3);
				loadingDownAS.getAnimationElement().startAnimation(1);
				
				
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
			case 1:
			{
				loadingUpAS.getAnimationElement().startAnimation(2);
				loadingDownAS.getAnimationElement().startAnimation(3);
				
				loadingResultUpAboveAS.getAnimationElement().startAnimation(8);
				loadingResultDownAboveAS.getAnimationElement().startAnimation(9);

				loadingResultUpSprite.setVisible(true);
				loadingResultDownSprite.setVisible(true);
				float duration = 0.5f;

				loadingResultUpSprite.setAlpha(0.1f);
				loadingResultUpSprite.runMotion(new a5game.motion.XFadeTo(duration, 1.0f));
				
				loadingResultDownSprite.setAlpha(0.1f);	
				XMotion motion = new a5game.motion.XFadeTo(duration, 1.0f);
				motion.tag = 999;
				motion.setDelegate(this);
				
				loadingResultDownSprite.runMotion(motion);
				break;
			}
			// Starts the lottery animation and resets the shared counter.
			case 2:
			{
				lotteryAnimation.play();
				resultCount = 0;
				// Math.round(30 * 1.0f) evaluates to 30.
				resultTime = Math.round(30 * 1.0f);
				break;
			}
			case 3:
			{
				resultCount = 0;
				resultTime = Math.round(30 * 1.0f);
				break;
			}
			case 4:
			{
				resultCount = 0;
				resultTime = Math.round(30 * 1.0f);
				break;
			}
			// Restarts panel animations 0 and 1 in looping mode and shows the lottery button.
			case 5:
			{
				loadingUpAS.getAnimationElement().startAnimation(0);
				loadingDownAS.getAnimationElement().startAnimation(1);
				
				lotteryBtn.setVisible(true);
				break;
			}
			// Opens the panels like loading step 4, but leaves the word sprite untouched.
			case 6:
			{
				int offsetY = -520;
				int offsetY2 = 420;
				int moveOffsetY = 10;

				float duration = 0.5f;
			
				if(Common.viewType == 1)
				{
					offsetY = -347;
					offsetY2 = 280;
				}
				XMotion motion = new a5game.motion.XEaseIn(
						new XMoveTo(duration, 0, offsetY), 4.0f);
				motion.tag = 999;
				motion.setDelegate(this);
					loadingUpSprite.setPosY(-moveOffsetY);
					loadingUpSprite.runMotion(motion);
				loadingUpAS.getAnimationElement().startAnimation(0);

				LoadingDownSprite.setPosY(moveOffsetY);
				LoadingDownSprite.runMotion(new a5game.motion.XEaseIn(
						new XMoveTo(duration, 0, offsetY2), 4.0f));
				loadingDownAS.getAnimationElement().startAnimation(1);
				
				loadingOpenSnd.play();
				break;
			}
			// A close like step 0, but it does not hide the overlays or buttons and does not
			// restart the music.
			case 8:
			{
				int offsetY = -520;
				int offsetY2 = 420;
				int moveYOffset = 2;
				float duration0 = 0.5f;
				float duration1 = 0.1f;
				float duration2 = 0.1f;
				if(Common.viewType == 1)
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
				loadingUpAS.getAnimationElement().startAnimation(0);

				XFiniteTimeMotion[] motions3 = { new XEaseIn(
						new XMoveTo(duration0, 0, 0), 0.25f), new XMoveTo(duration1, 0,
						-moveYOffset), 
						new XMoveTo(duration2, 0, 0)
				};
				motions3[2].tag = 999;
				motions3[2].setDelegate(this);
				XSequence moveActions3 = new XSequence(
						motions3);
				LoadingDownSprite.setPosY(offsetY2);
				LoadingDownSprite.runMotion(moveActions3);
				loadingDownAS.getAnimationElement().startAnimation(1);
				
				
				loadingCloseSnd.play();
				
				break;
			}
			// Shows the tutorial sprite. The tutorial button gets status 0, and the strengthen and
			// next buttons both get status 3.
			case 9:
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
						state = 2;
						setGameLossState(0);
						UserData.saveGameData();
						UserData.saveSmsData();
					}
					else
					{
						state = 9;
						setResultState(0);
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
				state = 2;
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
				Utilities.showConfirmMessage(str,this,100);				
			}
		}
		
}
