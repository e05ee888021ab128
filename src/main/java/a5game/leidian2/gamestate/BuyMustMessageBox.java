/*
 * Shows a modal purchase dialog for a bundle and routes its payment through A5Lib.A5Pay. The
 * constructor builds a sprite tree of a dark backdrop, two animations, three pages with titles,
 * buttons and a pay-info label. Next steps through pages 0 to 2, and only page 2 shows the confirm
 * and close buttons. Each pay callback maps result 0 to smsProcess(false), 1 or 3 to
 * smsProcess(true) and 2 to smsCancel. Input, cycling and drawing work only while the static state
 * is 1, which setState must set first, and closing only raises a flag the owner reads through
 * isClosed.
 */
package a5game.leidian2.gamestate;

import a5game.common.Common;
import a5game.common.MessageBox;
import a5game.common.MessageBoxDelegate;
import a5game.common.SmsSenderDelegate;
import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.leidian2.updata_cu.Utilities;
import a5game.motion.XAnimationSprite2;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionNode;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import com.a5game.lib.A5Lib;
import com.a5game.lib.pay.A5PayCallback;
import com.a5game.lib.pay.A5PayInfo;

/**
 * The box is its own button listener, the delegate for the confirm box it opens and the receiver
 * of pay results.
 */
public class BuyMustMessageBox extends MessageBox implements MessageBoxDelegate, SmsSenderDelegate {
	public static final int ST1 = 0x01;
	public static final int ST2 = 0x02;
	public static final int ST3 = 0x03;
	public static final int ST4 = 0x04;
	public static final int ST5 = 0x05;
	public static final int ST6 = 0x06;
	public static final int ST7 = 0x07;
	/**
	 * Static, so it is shared by every instance; only the value 1 enables handleEvent, cycle and
	 * draw.
	 */
	private static int state;
	public static final int TAG_QQ_BUYCONFIRM = 300;
	/**
	 * Parallel to FEE_PRICES by index: entry 0 costs 400 and every other entry 200.
	 */
	public static final String[] FEE_NAMES = {"游戏激活", "复活", "必杀购买",
			"护盾购买", "水晶购买", "机甲战神",
			"强化满级1", "强化满级2", "强化满级3",
			"强化满级4", "强化满级5", "强化满级6"};
	public static final int[] FEE_PRICES = {400, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200};
	private Bitmap xImg = XTool.createImage("ui/x_updateall.png");
	private Bitmap go1Img = XTool.createImage("ui/go1_peek.png");
	private Bitmap go2Img = XTool.createImage("ui/go2_peek.png");
	private Bitmap openletImg;
	private Bitmap jihuoImg;
	private Bitmap go1Imgs[];
	private XButton xBtn;
	private XButton go1Btn;
	/**
	 * Sizes both page arrays, so setIndex accepts page ids 0 to 2 only.
	 */
	public static final int SHOWSPRITE_NUM = 3;
	private XSprite showSprites[];
	private XSprite showTitleSprites[];
	 private XAnimationSprite2 jihuoASpr2;
	 private XAnimationSprite2 jihuoASpr1;
	
	// State X(1)
	// 最顶层目录
	private XSprite layerSprite25;

	// 按钮目录
	private XButtonGroup buttonGroup25;

	// 游戏背景层目录
	private XSprite layerSprite11;
	
	private XSprite gbcolorSpr;
	private XSprite layerSprite18;

	// UI层目录
	private XSprite layerSprite17;
	
	// 按钮目录
	private XButtonGroup buttonGroup17;
	
	private XSprite layerSprite16;

	private XSprite layerSprite15;

	private XSprite layerSprite14;

	private XSprite layerSprite13;
	
	private XButton nextBtn;
	
	private XSprite stateSprite1;

	private XLabel contentLab;
	
	public static final int AST1 = 0x01;
	public static final int AST2 = 0x02;
	public static final int AST3 = 0x03;
	public static final int AST4 = 0x04;
	public static final int AAST5 = 0x05;
	public static final int AAST6 = 0x06;
	public static final int AST7 = 0x07;
	private static int Astate;
	public int index;
	private boolean bClosed;

	/**
	 * Pay type passed to every A5Pay call; it is still its default 0 when read at construction,
	 * the same value assigned later.
	 */
	int smsSendType;
	private String content;
	A5PayInfo a5payinfo;
	public BuyMustMessageBox() {
		Bitmap nextImg = XTool.createImage("ui/smsNext.png");
		Bitmap nextBg0Img = XTool.createImage("ui/smsBtn0.png");
		Bitmap nextBg1Img = XTool.createImage("ui/smsBtn1.png");
		Bitmap[] nextBg1Imgs = {nextBg0Img,nextBg1Img,nextBg0Img};
		openletImg = XTool.createScaleNumImage("ui/shopOk.png", 1.25f);// 按钮中间的图
		jihuoImg = XTool.createImage("ui/jihuo_Compose.png");
		go1Imgs = new Bitmap[] { go1Img, go2Img, go1Img };
		xBtn = XButton.createImgsButton(xImg);
		xBtn.setActionListener(this);
		go1Btn = XButton.createImgsButton(go1Imgs);// 确定按钮
		go1Btn.setActionListener(this);
		go1Btn.setLetterImg(openletImg);
		
		//购买内容
		showSprites = new XSprite[SHOWSPRITE_NUM];
		showSprites[0] = new XSprite("ui/smsBuyMust0.jpg");
		showSprites[1] = new XSprite("ui/smsBuyMust1.jpg");
		showSprites[2] = new XSprite("ui/smsBuyMust2.jpg");
		for (int i = 0; i < SHOWSPRITE_NUM; i++) {
			showSprites[i].setVisible(false);
		}
		
		//购买内容标题
		showTitleSprites = new XSprite[SHOWSPRITE_NUM];
		showTitleSprites[0] = new XSprite("ui/smsBuyMust0.png");
		showTitleSprites[1] = new XSprite("ui/smsBuyMust1.png");
		showTitleSprites[2] = new XSprite("ui/smsBuyMust2.png");
		for (int i = 0; i < SHOWSPRITE_NUM; i++) {
			showTitleSprites[i].setVisible(false);
		}
		jihuoASpr2 = new XAnimationSprite2("ui/jihuo_Compose.am", new Bitmap[] { jihuoImg });

		jihuoASpr2.getAnimationElement().startAnimation(0);

		jihuoASpr1 = new XAnimationSprite2("ui/jihuo_Compose.am", new Bitmap[] { jihuoImg });

		jihuoASpr1.getAnimationElement().startAnimation(0);

		layerSprite25 = new XSprite();// 第1层
		 buttonGroup25 = new XButtonGroup();
		
		layerSprite11 = new XSprite();// 第2层
		// 背景暗色
		gbcolorSpr = new XSprite() {
			public void draw(Canvas c, Paint p) {
				c.save();
				super.draw(c, p);
				c.drawARGB(180, 0, 0, 0);
				c.restore();
			}
		};
		gbcolorSpr.setPos(0f, 0f);
		layerSprite11.addChild(gbcolorSpr);

		layerSprite18 = new XSprite();// 第3层

		layerSprite17 = new XSprite();// 第4层
		buttonGroup17 = new XButtonGroup();
		

		layerSprite16 = new XSprite();
		// These layers sit at the screen centre, so their children are placed by offsets from it.
		layerSprite16.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);

		
		layerSprite15 = new XSprite();// 第6层
		layerSprite15.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);

		layerSprite14 = new XSprite();// 第7层
		layerSprite14.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		
		layerSprite13 = new XSprite();// 第8层
		layerSprite13.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);

		float posX, posY;
		
		layerSprite13.addChild(jihuoASpr1);
        // Flipping the second copy of the same animation vertically makes the pair mirror each
        // other.
        jihuoASpr2.setScaleY(-1f);

        layerSprite13.addChild(jihuoASpr2);
        
		// sprite2 购买内容
        posX = 0;
		posY = 0;
		showSprites[0].setPos(posX, posY);
		layerSprite14.addChild(showSprites[0]);
		
		showSprites[1].setPos(posX, posY);
		layerSprite14.addChild(showSprites[1]);
		
		
		// Page 2 is raised by 70 scaled units, e.g. imageScale 1.5 gives -105.
		posY = Math.round(-70f*Common.imageScale);
		showSprites[2].setPos(posX, posY);
		layerSprite14.addChild(showSprites[2]);
		
		// Titles are anchored at their top edge 297 scaled units above the centre.
		posY = Math.round(-297f*Common.imageScale);
		showTitleSprites[0].setAnchorPointY(0);
		showTitleSprites[0].setPos(posX, posY);
		layerSprite14.addChild(showTitleSprites[0]);
		
		showTitleSprites[1].setAnchorPointY(0);
		showTitleSprites[1].setPos(posX, posY);
		layerSprite14.addChild(showTitleSprites[1]);
		
		
		showTitleSprites[2].setAnchorPointY(0);
		showTitleSprites[2].setPos(posX, posY);
		layerSprite14.addChild(showTitleSprites[2]);
		// 确定按钮
		go1Btn.setPos(Common.viewWidth - go1Btn.getWidth() >> 1, (Common.viewHeight >> 1)
				+ Math.round(96f * Common.imageScale));
		// The minus binds tighter than the shift, so x is (viewWidth - width) / 2, e.g. (480 -
		// 200) / 2 = 140, which centres the button.
		layerSprite17.addChild(go1Btn);
		buttonGroup17.addButton(go1Btn);
		
		nextBtn = XButton.createImgsButton(nextBg1Imgs);
		nextBtn.setActionListener(this);
 		nextBtn.setLetterImg(nextImg);// 中间的图
 		nextBtn.setPos( (Common.viewWidth>>1)+Math.round(25f*Common.imageScale), (Common.viewHeight>>1)
 				+Math.round(227f*Common.imageScale));
		layerSprite17.addChild(nextBtn);
		buttonGroup17.addButton(nextBtn);
		// 退出按钮
		posY = Math.round(Common.viewHeight * 7f / 80f);
		if (Common.viewType == Common.VIEW_320480)
			posY = 22;
		// x is 7/8 of the width, e.g. 480 gives 420.
		xBtn.setPos(Math.round(Common.viewWidth * 7f / 8f), posY);
		layerSprite25.addChild(xBtn);
		buttonGroup25.addButton(xBtn);

		// Layers are added from the backdrop (11) up to the close-button layer (25).
		stateSprite1 = new XSprite();
		stateSprite1.addChild(layerSprite11);
		stateSprite1.addChild(layerSprite13);
		stateSprite1.addChild(layerSprite14);
		stateSprite1.addChild(layerSprite15);
		stateSprite1.addChild(layerSprite16);
		stateSprite1.addChild(layerSprite17);
		stateSprite1.addChild(layerSprite25);
		
		int fontSize = 20;
    	if (Common.viewType == Common.VIEW_320480)
    		fontSize = 12;
		//创建购买描述
		contentLab = new XLabel("", fontSize, 3);
		// The label gets pay text only when the pay UI is drawn; otherwise it stays empty.
		if(A5Lib.A5Pay.isNeedsDrawPayUi()){
			a5payinfo = A5Lib.A5Pay.getA5PayInfo(smsSendType);
			content = a5payinfo.getInfo();
			contentLab.setString(content);
		}
		
		contentLab.setColor(0xffffffff);
		contentLab.setPos(Common.viewWidth>>1,  (Common.viewHeight>>1)+Math.round(263f*Common.imageScale));
		stateSprite1.addChild(contentLab);
		smsSendType = 0;
		setIndex(0);
		
		// When no reminder can be shown, payment starts at once, and draw shows nothing for this
		// box.
		if(!A5Lib.A5Pay.canRemindBeforePay()){
			A5Lib.A5Pay.pay(smsSendType, new A5PayCallback() {

				@Override
				public void onPayResult(int resultCode, int type) {
					switch(resultCode){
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
					// Any other code is ignored, leaving the box open.
					default:
						break;
					}
				}
				
			});
		}
	}
	
	/**
	 * Hides every page and title, then shows the one for id; an id above 2 would index past the
	 * arrays.
	 */
	private void setIndex(int id){
		 index = id;
		for (int i = 0; i < SHOWSPRITE_NUM; i++) {
			showSprites[i].setVisible(false);
		}
		showSprites[index].setVisible(true);
		
		for (int i = 0; i < SHOWSPRITE_NUM; i++) {
			showTitleSprites[i].setVisible(false);
		}
		showTitleSprites[index].setVisible(true);
		
		go1Btn.setVisible(false);
		xBtn.setVisible(false);
		contentLab.setVisible(false);
		// The last page swaps Next for the confirm button, the close button and the pay label.
		if(index == 2){
			nextBtn.setVisible(false);
			go1Btn.setVisible(true);
			xBtn.setVisible(true);
			contentLab.setVisible(true);
		}
		
	}
	/**
	 * Static, so the new state applies to every instance at once.
	 */
	public static void setState(int st, int Ast) {
		state = st;
		Astate = Ast;
	}

	// 收到动作动画结束事件,参数:(事件源,事件源所属的动作节点)
	public void onMotionFinish(XMotion motion, XMotionNode node) {
	}

	// 收到按键事件,参数:(事件源)
	public void actionPerformed(XActionEvent e) {
		Object ob = e.getSource();
		if (ob == go1Btn) {
			
			// The answer arrives in onMessageBoxClose, matched by TAG_QQ_BUYCONFIRM.
			if (A5Lib.A5Pay.isPayUiNeedsConfirm()) {
					Utilities.showConfirmMessage("是否购买？", this, TAG_QQ_BUYCONFIRM);
			}else{
				A5Lib.A5Pay.pay(smsSendType, new A5PayCallback(){
						@Override
						public void onPayResult(int resultCode, int type) {
							switch(resultCode){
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
							default:
								break;
							}
						}
				});
			}	
		}
		// Next is hidden on page 2, so index can only advance 0 to 1 to 2 through this button.
		if(ob == nextBtn){ 
			index ++;
			setIndex(index);
		}
		if (ob == xBtn) {
			if (ob == null)
				;
			else {
				// Closing with X counts as a cancel.
				smsCancel();
			}
		}
	}

	// 收到触屏事件,参数:(触屏事件信息)
	public void handleEvent(XMotionEvent event) {
		if (state == 0x01) {
			if(buttonGroup17 != null){
				buttonGroup17.handleEvent(event);
				buttonGroup25.handleEvent(event);
			}
		}

	}

	// 收到按压按键事件,参数:(按键码);返回:真,已处理事件;假,未处理事件.
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		// Back is always consumed; the close button is given status 2 instead of the box closing
		// here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			xBtn.setStatus((byte) 2);
			ret = true;
		}
		return ret;
	}

	// 游戏循环处理
	public void cycle() {
		if (state == 0x01) {
			jihuoASpr2.cycle();
							jihuoASpr1.cycle();

			if(buttonGroup17 != null){
				buttonGroup17.cycle();
				buttonGroup25.cycle();
			}
		}
	}

	// 绘图
	public void draw(Canvas c, Paint p) {
		// Both the pay library's reminder support and state 1 are needed for anything to be drawn.
		if(A5Lib.A5Pay.canRemindBeforePay()){
			if (state == 0x01 && stateSprite1 != null)
				stateSprite1.visit(c, p);
		}
	}

	// 清除函子状态的时候调用
	
	public void cleanup() {
		if (stateSprite1 != null)
			stateSprite1.cleanup();
	}
	
	/**
	 * Only sets the flag; the owner must poll isClosed to remove the box.
	 */
	public void close(){
		bClosed = true;
	}
	
	public boolean isClosed(){
		return bClosed;
	}
	
	@Override
	public void smsCancel() {
		// When the game screen came before, its pending state is set to 2 before closing.
		if(Common.getGame().getPreGameState() instanceof GS_Game){
			Common.getGame().setGamePreState((byte)2);
		}
		close();
	}

	@Override
	public void smsProcess(boolean b) {
		// Success adds 1000 gold to the current and lifetime totals, then shows the achievement
		// for the highest threshold reached, e.g. a total of 52000 gives 14.
		if(b){
			UserData.gameGold += 1000;
			UserData.gameGoldTotal += 1000;
			if(UserData.gameGoldTotal >= 100000){
				Utilities.showAchPop(15);
			}else if(UserData.gameGoldTotal >= 50000){
				Utilities.showAchPop(14);
			}else if(UserData.gameGoldTotal >= 10000){
				Utilities.showAchPop(13);
			}
			// Grants one bomb and one trans item and marks the bundle bought.
			UserData.bombNum++;
			UserData.transNum++;
			UserData.bBuyMust = true;
			// Return path: a previous GS_Game gets pre-state 2; otherwise a current GS_Stage gets
			// state 2; otherwise the game switches to a new GS_Peek.
			if(Common.getGame().getPreGameState() instanceof GS_Game){
				Common.getGame().setGamePreState((byte)2);
			}else if(Common.getGame().getCurGameState() instanceof GS_Stage){
				((GS_Stage)Common.getGame().getCurGameState()).setState((byte)2);
			}else{
				 Common.getGame().setGameState(new GS_Peek());
			}
			close();
			Utilities.showMessage("购买成功，恭喜您获得必杀、护盾和1000水晶");
			// Purchase data is saved after the success message.
			UserData.saveSmsData();	
		}else{
			// Failure reuses the cancel path, then shows the failure message.
			smsCancel();
			Utilities.showMessage("购买失败");
		}
	}

	@Override
	public void onMessageBoxClose(MessageBox msgBox) {
      if(msgBox.tag == TAG_QQ_BUYCONFIRM){
		  // Result 0 from the confirm box starts payment with the same result mapping.
		  if(msgBox.getResult()==0){
			A5Lib.A5Pay.pay(smsSendType, new A5PayCallback(){

				@Override
				public void onPayResult(int resultCode, int type) {
					switch(resultCode){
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
					default:
						break;
					}
				}
				
			});
	      }
		}
			
	}

	
}
