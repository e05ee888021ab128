/*
 * Daily login reward dialog. It shows a looping background animation drawn twice, the second copy
 * mirrored vertically, and a column of day rectangles: one plain per day already claimed and one
 * highlighted for today. It also has an OK button. The owner calls cycle each frame and forwards
 * touches to handleEvent. OK grants the reward for UserData.loginIndex, advances and saves that
 * index, then shows a message box. Closing that box tells the listener given to setActionListener.
 */
package a5game.leidian2.ui.object;

import a5game.common.Common;
import a5game.common.MessageBox;
import a5game.common.MessageBoxDelegate;
import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.leidian2.gamestate.UserData;
import a5game.leidian2.updata_cu.Utilities;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFile;
import a5game.motion.XAnimationSprite;
import a5game.motion.XSprite;

import android.graphics.Bitmap;

import java.util.Vector;

public class LoginAward extends XSprite implements MessageBoxDelegate, XActionListener{
	/**
	 * Marks the reward message box so that onMessageBoxClose reacts only to that box.
	 */
	static public final int LOGIN_TAG=100;
	
	/**
	 * Values of UserData.loginIndex: 0 to 6 give the fixed rewards for days one to seven, and 7
	 * covers every later day with a random reward.
	 */
	static public final int LOGIN_DAY1=0;
	static public final int LOGIN_DAY2=1;
	static public final int LOGIN_DAY3=2;
	static public final int LOGIN_DAY4=3;
	static public final int LOGIN_DAY5=4;
	static public final int LOGIN_DAY6=5;
	static public final int LOGIN_DAY7=6;
	static public final int LOGIN_DAYN=7;
	
	/**
	 * Indexes into percents, matched against the result of getRndIndexInPercents.
	 */
	static public final int AWARD_CRYSTAL=0;
	static public final int AWARD_BOMB=1;
	static public final int AWARD_TRANS=2;
	static public final int AWARD_HP=3;
	
	/**
	 * Holds only the two background animations, which cycle advances.
	 */
	Vector<XAnimationSprite> animSet=new Vector<XAnimationSprite>();
	XButtonGroup buttonGroup;
	XButton okBtn;
	String awardString;
	
	private XActionListener listener;
	
	public LoginAward(){
		init();
		XSprite bgSprite=new XSprite();
		bgSprite.setPos(Common.viewWidth>>1, Common.viewHeight>>1);
		addChild(bgSprite);
		
		AnimationFile bgAF=new AnimationFile();
		bgAF.load("ui/jihuo_Compose.am");
		Bitmap bgImgs[]={
				XTool.createImage("ui/jihuo_Compose.png")
		};
		
		AnimationElement bgAE=new AnimationElement(bgAF, bgImgs);
		XAnimationSprite bgSprite0=new XAnimationSprite(bgAE);
		bgSprite0.getAnimationElement().startAnimation(0);
		bgSprite.addChild(bgSprite0);
		animSet.addElement(bgSprite0);
		
		XAnimationSprite bgSprite1=new XAnimationSprite(bgAE);
		bgSprite1.getAnimationElement().startAnimation(0);
		// A Y scale of -1 flips the second copy, so the same frames appear mirrored top and
		// bottom.
		bgSprite1.setScaleY(-1);
		bgSprite.addChild(bgSprite1);
		animSet.addElement(bgSprite1);
		
		XSprite loginBgSprite=new XSprite("ui/loginBg.png");
		loginBgSprite.setAnchorPoint(0.5f, 0);
		loginBgSprite.setPos(0, -340*Common.imageScale);
		bgSprite.addChild(loginBgSprite);
		
		Bitmap loginRectImgs[]={
				XTool.createImage("ui/loginRect0.png"),
				XTool.createImage("ui/loginRect1.png")
		};
		
		float posX=0;
		// Rows start 174 scaled pixels below the top edge of loginBg, which is anchored at its
		// top.
		float posY=loginBgSprite.getPosY()+174*Common.imageScale;
		float posDY=4*Common.imageScale;
		
		// Row i sits at posY + (height + gap) * i. For example, with imageScale 1 and a 40-pixel
		// rect, row 2 sits at posY + 88.
		for(int i=0;i<UserData.loginIndex;i++){
			XSprite oldRectSprite=new XSprite(loginRectImgs[0]);
			oldRectSprite.setAnchorPoint(0.5f, 0);
			oldRectSprite.setPos(posX, posY+(oldRectSprite.getHeight()+posDY)*i);
			bgSprite.addChild(oldRectSprite);
		}
		
		XSprite todayRectSprite=new XSprite(loginRectImgs[1]);
		todayRectSprite.setAnchorPoint(0.5f, 0);
		// Today's highlight takes the next row, index loginIndex, which is the eighth row once
		// loginIndex is 7.
		todayRectSprite.setPos(posX, posY+(todayRectSprite.getHeight()+posDY)*UserData.loginIndex);
		bgSprite.addChild(todayRectSprite);
		
		XSprite contentSprite=new XSprite("ui/loginWord.png");
		contentSprite.setAnchorPoint(0, 0);
		contentSprite.setPos(47*Common.imageScale, (Common.viewHeight>>1)-165*Common.imageScale);
		addChild(contentSprite);
		
		buttonGroup=new XButtonGroup();
		
		Bitmap go1Img=XTool.createImage("ui/go1_peek.png");
		Bitmap go2Img=XTool.createImage("ui/go2_peek.png");
		Bitmap okWordImg=XTool.createScaleNumImage("ui/shopOk.png", 1.25f);
		Bitmap btnImgs[]={go1Img,go2Img,go1Img};
		okBtn=XButton.createImgsButton(btnImgs);
		// Subtraction binds before the shift, so x is (viewWidth - width) / 2. For example, 480
		// and 160 give 160.
		okBtn.setPos(Common.viewWidth-okBtn.getWidth()>>1, (Common.viewHeight>>1)+200*Common.imageScale);
		okBtn.setActionListener(this);
		okBtn.setLetterImg(okWordImg);
		buttonGroup.addButton(okBtn);
		
		addChild(okBtn);
		
		
	}
	
	public void cycle(){
		// Without this per-frame call the animations and button states stay frozen.
		for(XAnimationSprite anim:animSet){
			anim.cycle();
		}
		
		if(buttonGroup!=null){
			buttonGroup.cycle();
		}
		
	}
	
	public void setActionListener(XActionListener l) {
		this.listener = l;
	}
	

	@Override
	public void actionPerformed(XActionEvent e) {
		Object ob=e.getSource();
		if(ob==okBtn){
			awardProcess(UserData.loginIndex);
		}
	}
	
	/**
	 * Weights for crystal, bomb, shield and life in AWARD_ order, 50/20/20/10, used only for
	 * LOGIN_DAYN.
	 */
	int[]percents=new int[]{50,20,20,10};

	private void awardProcess(int loginIndex) {
		
		awardString="";
		switch(loginIndex){
		case LOGIN_DAY1:
			awardCrystal(500);
			break;
		case LOGIN_DAY2:
			UserData.bombNum++;
			UserData.transNum++;
			awardString="恭喜获得武装礼包，包含1个必杀道具和1个护盾道具";
			break;
		case LOGIN_DAY3:
			awardCrystal(1000);
			break;
		case LOGIN_DAY4:
			UserData.bombNum++;
			UserData.planeHp++;
			awardString="恭喜获得战神礼包，包含1条生命和1个必杀道具";
			break;
		case LOGIN_DAY5:
			awardCrystal(1500);
			break;
		case LOGIN_DAY6:
			awardCrystal(2000);
			break;
		case LOGIN_DAY7:
			UserData.bombNum++;
			UserData.transNum++;
			UserData.planeHp++;
			awardString="恭喜获得超级礼包，包含1条生命和1个必杀道具和1个护盾道具";
			break;
		case LOGIN_DAYN:
			int awardType=XTool.getRndIndexInPercents(percents);
			switch(awardType){
			case AWARD_CRYSTAL:
				awardCrystal(XTool.getNextRnd(500, 1000));
				break;
			case AWARD_BOMB:
				UserData.bombNum++;
				awardString="恭喜获得1个必杀道具";
				break;
			case AWARD_TRANS:
				UserData.transNum++;
				awardString="恭喜获得1个护盾道具";
				break;
			case AWARD_HP:
				UserData.planeHp++;
				awardString="恭喜获得1条生命";
				break;
			}			
			break;
		}
		
		// The index advances after the reward is granted and is clamped at LOGIN_DAYN. For
		// example, 6 goes to 7, and 7 goes to 8 and is clamped back to 7, so every claim from then
		// on takes the random branch.
		UserData.loginIndex++;
		if(UserData.loginIndex>=LOGIN_DAYN){
			UserData.loginIndex=LOGIN_DAYN;
		}

		// Saves the granted items and the new index together.
		UserData.saveSmsData();
		// This object is the message box delegate, so closing the box calls onMessageBoxClose with
		// LOGIN_TAG.
		Utilities.showMessage(awardString, this, LOGIN_TAG);	
	}
	
	private void awardCrystal(int num){
		UserData.gameGold+=num;
		UserData.gameGoldTotal+=num;
		
		// Checking from the highest threshold shows only the top achievement reached. For example,
		// a total of 60000 shows 14. It fires on every crystal award once a threshold is passed.
		if(UserData.gameGoldTotal>=100000){
			Utilities.showAchPop(15);
		}else if(UserData.gameGoldTotal>=50000){
			Utilities.showAchPop(14);
		}else if(UserData.gameGoldTotal>=10000){
			Utilities.showAchPop(13);
		}	
		
		// Overwrites the message with the amount, for example 500 crystals on day one.
		awardString="恭喜获得"+num+"个水晶";
	}
	
	public void handleEvent(XMotionEvent event){
		if(buttonGroup!=null){
			// Touches reach only the OK button group.
			buttonGroup.handleEvent(event);
		}
	}

	@Override
	public void onMessageBoxClose(MessageBox msgBox) {
		if(msgBox.tag==LOGIN_TAG){
			// setActionListener must have been called before the box closes, or listener is null
			// here.
			listener.actionPerformed(new XActionEvent(this));
		}
		
	}

}
