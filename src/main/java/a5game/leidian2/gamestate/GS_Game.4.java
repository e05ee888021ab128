/*
 * Prepares one stage of a vertical-scrolling shooter. It loads the stage's enemy-action script,
 * builds the player's plane and its bomb animation, and sets up the scrolling background map with
 * its decorative overlay objects. It also builds the in-game HUD buttons, a dialog sprite and the
 * pause-menu buttons. stageInfo must be set before initStage or initMap runs. initMap must run
 * before initPlane, because initPlane hands the plane the planeMoveRate that initMap computes;
 * otherwise the plane gets the default 0. Every button, and the bomb animation, reports back to
 * this same object as its listener or delegate.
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
import a5game.common.XTool;
import a5game.leidian2.data.EnemyAction;
import a5game.leidian2.data.StageData;
import a5game.leidian2.data.StageInfoData;
import a5game.leidian2.object.BgMap;
import a5game.leidian2.object.EnemyPlane;
import a5game.leidian2.object.OnBgMap;
import a5game.leidian2.object.Plane;
import a5game.leidian2.updata_cu.Leidian2Data;
import a5game.lucidanimation.AnimationDelegate;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFile;
import a5game.motion.XAnimationSprite;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMoveBy;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Vector;

/**
 * One object takes the button, animation, motion, message-box and SMS callbacks, so every XButton
 * created here registers this instance as its action listener.
 */
public class GS_Game implements A5GameState,MessageBoxDelegate,SmsSenderDelegate,XActionListener,AnimationDelegate,XMotionDelegate{
	//地图数据
	StageInfoData stageInfo;
	StageData stageData;
	BgMap bgMap;
	/**
	 * Parallax factor, fixed at 4 by initMap; it scales the horizontal scroll range and the speed
	 * factor of each overlay object.
	 */
	float offRate;
	public int bgType;
	

	//模式标识
	int stageMode;
	/**
	 * Position in enemyActions of the next action to run; initStage resets it to 0, while
	 * loopReInitStage restarts from a caller-given index.
	 */
	int enemyActionIndex;	//当前怪
	int enemyCreateTime;	//当前敌机创建时间
	EnemyAction[] enemyActions;	//怪数据
	/**
	 * Only initStage resets these two; loopReInitStage leaves them as they were.
	 */
	boolean jiangliguanOver;
	int countJLtime;
	
	//玩家战机数据
	float planeMoveRate;	//战机移动比率
	Plane plane;
	/**
	 * Bomb duration in frames of about 33 ms, derived from UserData.bombLevel in initPlane.
	 */
	public int bombTime;		//炸弹时间
	/**
	 * In stage mode 2, a value of 0 or less makes initPlane close the plane's shield.
	 */
	int transNum;			//转阵眼标识
	
	//怪池集合
	Vector<EnemyPlane> enemySet = new Vector<EnemyPlane>();	//敌机
	/**
	 * Emptied together with enemySet whenever the stage is (re)loaded, so no enemies or pending
	 * bosses carry over.
	 */
	Vector<EnemyAction> bossToAddSet = new Vector<EnemyAction>();
	
	/**
	 * Number of overlay images loaded for the current map; case 3 of initMap also uses it as the
	 * range for random image picks.
	 */
	public int bgStarNum;
	Bitmap[] bgStarImgs;
	public int bgStarTime;
	/**
	 * Only map type 3 sets this, to the count of stars seeded at once.
	 */
	public int bgStarTotal;
	Vector<OnBgMap> bgStarSet = new Vector<OnBgMap>();
	/**
	 * Only map type 2 assigns this.
	 */
	public int ugChangeTime;
	AnimationFile ugAF;
		
	//UI元素（动画）
	Vector<XAnimationSprite> uiAnimationSet = new Vector<XAnimationSprite>();
	
	//UI元素（图片）
	Bitmap uiScoreImg;
	Bitmap[] uiNumImgs;
	Bitmap uiCrystalImg;
	Bitmap uiPauseImg;
	Bitmap uiBombImg;
	//UI元素（战阵眼）
	Bitmap uiTransImg;
	Bitmap uiSupplyImg;
	//Start BOSS_bar
	Bitmap bossHpBgImg;
	/**
	 * Four bar images for the boss HP display, loaded in order from bosshp1 to bosshp4.
	 */
	Bitmap[] bossHpImg;
	Bitmap bossWarningBgImg;
	Bitmap bossWarningImg;
	Bitmap bossDangerImg;
	//End BOSS_bar
	Bitmap uiPlaneImg;
	
	
	//(引导动画)
	AnimationFile guideAF;
	AnimationElement guideAE;
	Bitmap[] guideImgs;
	
	
	//按钮
	//（暂停按钮）
	XButton pauseBtn;
	/**
	 * Pause button rectangle, sized from uiPauseImg and placed in the top-right corner.
	 */
	int pauseButtonX,pauseButtonY,pauseButtonWidth,pauseButtonHeight;
	//（战斗时按钮）
	XButtonGroup gameButtonGroup;
	//（炸弹按钮）
	XButton bombBtn;
	/**
	 * Bomb button rectangle, sized from uiBombImg and placed in the bottom-left corner.
	 */
	int bombButtonX,bombButtonY,bombButtonWidth,bombButtonHeight;
	//（战阵眼按钮）
	XButton transBtn;
	/**
	 * Trans button rectangle; it reuses the bomb image size and sits in the bottom-right corner.
	 */
	int transButtonX,transButtonY,transButtonWidth,transButtonHeight;

	//（炸弹动画）
	AnimationElement bombAE;

	//（对话界面）
	XSprite dialogSprite;
	XLabel dialogLabel;
	XSprite dialogSkipSprite;
	XButton dialogBtn;

	//暂停界面元素
	XButtonGroup pauseButtonGroup;
	XButton resumeBtn;
	XButton backRoomBtn;
	XButton soundOnBtn;
	XButton soundOffBtn;
	XButton buyBombBtn;
	
	Bitmap uiEnergyBgImg;
	Bitmap[] uiEnergyImgs;
	
	/**
	 * Horizontal scroll range of the view across the map, already multiplied by offRate.
	 */
	float viewOffMaxX;
	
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
	 * Reloads the same stage file but resumes the script at index mod; mod=5, for example, starts
	 * at the sixth action.
	 */
	public void loopReInitStage(int mod){
		String stageStr = stageInfo.stageFile;
		Log.v("Load Stage", stageStr);
		stageData = Leidian2Data.createStageData("stage/" + stageStr + ".xd");
		enemyActions = stageData.enemyActions;
		enemyActionIndex = mod;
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
		case 0: {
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
		case 1: {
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
		case 2: {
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
		case 3: {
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
		if(Common.viewType==1){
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
		if(Common.viewType==1){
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
		if(Common.viewType==1){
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
		if(Common.viewType==1)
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

}
