/*
 * Shows a modal purchase screen for maxing out one upgrade, picked by UserData.curUpdate, and runs
 * the payment through A5Lib.A5Pay. The constructor builds a sprite tree and waits for the buy
 * button. When the pay library reports that no reminder may be shown before paying, the
 * constructor starts the payment at once and draw renders nothing. Every payment callback ends in
 * smsProcess or smsCancel, which grant the upgrade or just mark the box closed for isClosed to
 * report. Input and animation run only while the shared static state equals ST1, as set through
 * setState.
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
 * 购买全系统界面
 */
public class BuyUpdateallMessageBox extends MessageBox implements
		MessageBoxDelegate, SmsSenderDelegate {

	public static final int ST1 = 1;
	public static final int ST2 = 2;
	public static final int ST3 = 3;
	public static final int ST4 = 4;
	public static final int ST5 = 5;
	public static final int ST6 = 6;
	public static final int ST7 = 7;
	/**
	 * Static, so one setState call applies to every instance, and handleEvent and cycle act only
	 * when it is ST1.
	 */
	private static int state;
	
	public static final int AST1 = 1;
	public static final int AST2 = 2;
	public static final int AST3 = 3;
	public static final int AST4 = 4;
	public static final int AAST5 = 5;
	public static final int AAST6 = 6;
	public static final int AST7 = 7;
	private static int Astate;
	// 短信付费相关
	public final static String[] FEE_NAMES = { "游戏激活", "复活", 
	"必杀购买", "护盾购买", "水晶购买", "机甲战神", "强化满级1", "强化满级2", "强化满级3", "强化满级4", "强化满级5", "强化满级6"};
	/**
	 * Parallel to FEE_NAMES, with 12 entries each, so a fee index reads its name and price at the
	 * same position.
	 */
	public final static int[] FEE_PRICES = { 400, 200, 200, 200, 200, 200,
			200,200,200,200,200,200};
	private boolean bClosed;
	private Bitmap go1Img = XTool.createImage("ui/go1_peek.png");
	private Bitmap go2Img = XTool.createImage("ui/go2_peek.png");
	
	private Bitmap openletImg = XTool.createImage("ui/openlet_peek.png");
	/** 全系统图片 */
	private Bitmap iconImg = XTool.createImage("ui/icon_updateall.png");
	/** 全系统文本 */
	private Bitmap letterImg = XTool.createImage("ui/letter_updateall.png");
	/** 具体闪光内容*/
		private Bitmap letter1Img = XTool.createImage("ui/letter1_updateall"+UserData.curUpdate+".png");
	
	/** 关闭 */
	private Bitmap xImg = XTool.createImage("ui/x_updateall.png");

	private Bitmap showImg = XTool.createImage("ui/show_crystal.png");
	
	private Bitmap jihuoImg = XTool.createImage("ui/jihuo_Compose.png");
	/** 关闭按钮 */
	private XButton xBtn = XButton.createImgsButton(xImg);
	private XSprite letter1Spr;

	private XSprite iconSpr;
	private XSprite letterSpr;
	private XSprite showSpr;

	private Bitmap[] go1Imgs;
	private XButton go1Btn;

	private XAnimationSprite2 jihuoASpr2;
	private XAnimationSprite2 jihuoASpr1;
	private XSprite layerSprite11;
	private XSprite gbcolorSpr;
	private XSprite layerSprite15;
	private XButtonGroup buttonGroup15;
	private XSprite layerSprite18;
	private XSprite layerSprite17;
	private XButtonGroup buttonGroup17;
	private XSprite layerSprite13;
	private XSprite layerSprite14;
	private XSprite stateSprite1;
	private XLabel contentLab;
	A5PayInfo a5PayInfo;
	private String content;
	int smsSendType;

	public BuyUpdateallMessageBox() {
		xBtn.setActionListener(this);
		letter1Spr = new XSprite(letter1Img);
		iconSpr = new XSprite(iconImg);
		letterSpr = new XSprite(letterImg);
		showSpr = new XSprite(showImg);
		go1Imgs = new Bitmap[] { go1Img, go2Img,
				go1Img };
		go1Btn = XButton.createImgsButton(go1Imgs);
		go1Btn.setLetterImg(openletImg);
		go1Btn.setActionListener(this);

		jihuoASpr2 = new XAnimationSprite2("ui/jihuo_Compose.am", new Bitmap[] { jihuoImg });
		jihuoASpr2.getAnimationElement().startAnimation(0);
		jihuoASpr1 = new XAnimationSprite2("ui/jihuo_Compose.am", new Bitmap[] { jihuoImg });
		jihuoASpr1.getAnimationElement().startAnimation(0);
		
		layerSprite11 = new XSprite();
		// Full-screen backdrop that paints black at alpha 180 of 255 over whatever is beneath,
		// dimming the game behind the box.
		gbcolorSpr = new XSprite() {
			@Override
			public void draw(Canvas canvas, Paint paint) {
				canvas.save();
				super.draw(canvas, paint);
				canvas.drawARGB(180, 0, 0, 0);
				canvas.restore();
			}
		};
		gbcolorSpr.setPos(0, 0);
		layerSprite11.addChild(gbcolorSpr);
		layerSprite15 = new XSprite();
		buttonGroup15 = new XButtonGroup();

		layerSprite18 = new XSprite();
		layerSprite17 = new XSprite();
		buttonGroup17 = new XButtonGroup();
		layerSprite13 = new XSprite();
		// Layers 13 and 14 sit at the screen centre, so their children's positions are offsets
		// from the centre and negative y moves up.
		layerSprite13.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		layerSprite14 = new XSprite();
		layerSprite14.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);

		layerSprite13.addChild(jihuoASpr1);
		// The second copy of the same animation is flipped vertically, so the two play as a
		// mirrored pair.
		jihuoASpr2.setScaleY(-1);
		layerSprite13.addChild(jihuoASpr2);
		// Centred horizontally and placed 183 scaled pixels below the screen centre.
		go1Btn.setPos(
				(Common.viewWidth - go1Btn.getWidth()) >> 1,
				(Common.viewHeight >> 1)
						+ Math.round(183 * Common.imageScale));
		layerSprite17.addChild(go1Btn);
		buttonGroup17.addButton(go1Btn);
		float posX = 0.0f;
		float posY = -Math.round(107 * Common.imageScale);
		showSpr.setPos(posX, posY);
		layerSprite14.addChild(showSpr);
		
		
		posX = 0.0f;
		posY = -Math.round(250 * Common.imageScale);
		letterSpr.setPos(posX, posY);
		layerSprite14.addChild(letterSpr);


		posX = 0;
		posY = -Math.round(40 * Common.imageScale);
		iconSpr.setPos(posX, posY);
		layerSprite14.addChild(iconSpr);

		posX = 0.0f;
		posY = -Math.round(135 * Common.imageScale);
		letter1Spr.setPos(posX, posY);
		layerSprite14.addChild(letter1Spr);

		// For example, a height of 800 gives 7 * 800 / 80 = 70, while the 320x480 layout uses a
		// fixed 22.
		int btnY = Math.round((Common.viewHeight * 7.0f) / 80);
		if (Common.viewType == Common.VIEW_320480) {
			btnY = 22;
		}
		xBtn.setPos(Math.round((Common.viewWidth * 7.0f) / 8), btnY);

		layerSprite15.addChild(xBtn);
		buttonGroup15.addButton(xBtn);

		stateSprite1 = new XSprite();
		// Layers are added as backdrop, animations, buy button, pictures, close button, and visit
		// walks them in that order.
		stateSprite1.addChild(layerSprite11);
		
		
		

		stateSprite1.addChild(layerSprite13);
		stateSprite1.addChild(layerSprite17);
		stateSprite1.addChild(layerSprite14);
		stateSprite1.addChild(layerSprite15);
		// 文字
				int fontSize = 20;
				if (Common.viewType == Common.VIEW_320480)
					fontSize = 12;
				contentLab = new XLabel("", fontSize,
						3);
				// The label text comes from fee entry curUpdate + 6 and is only filled in when the
				// pay UI must be drawn; otherwise it stays empty.
				if (A5Lib.A5Pay.isNeedsDrawPayUi()) {
					 a5PayInfo = A5Lib.A5Pay.getA5PayInfo(UserData.curUpdate + 6);
			         content = a5PayInfo.getInfo();
					contentLab.setString(content);
				}
				contentLab.setColor(0xFFFFFFFF);
				// For example, a height of 800 puts the text at y = 800 * 13 / 20 = 520.
				contentLab.setPos(Common.viewWidth >> 1, Math
						.round(Common.viewHeight * 13 / 20f));
				stateSprite1.addChild(contentLab);
		
		// Maps curUpdate 0 to 5 onto fee indices 6 to 11, which line up with the last six
		// FEE_NAMES entries.
		smsSendType = UserData.curUpdate+6;
               if (!A5Lib.A5Pay.canRemindBeforePay()) {
           		// Results 1 and 3 count as success, 0 as failure and 2 as a cancel; any other
           		// value is ignored and leaves the box open.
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
    					default:
    						break;
    					}
    				}
    			});
           	}
	}

	/**
	 * Both values are static and shared; only state is read by the methods shown here.
	 */
	public static void setState(int st,int Ast) {
		state = st;
		Astate = Ast;
	}

	public void onMotionFinish(XMotion motion, XMotionNode motionNode) {
	}

	public void actionPerformed(XActionEvent action) {
		Object src = action.getSource();
		// Either asks for confirmation first, with the answer arriving in onMessageBoxClose under
		// TAG_QQ_BUYCONFIRM, or pays straight away with the same result mapping as the
		// constructor.
		if (src == go1Btn) {
			if (A5Lib.A5Pay.isPayUiNeedsConfirm()) {
				Utilities.showConfirmMessage("是否购买？", this, TAG_QQ_BUYCONFIRM);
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
						default:
							break;
						}
					}
				});
			}
		}
		// Closing without buying goes through the same path as a cancelled payment.
		if (src == xBtn) {
			if (src != null) {
				smsCancel();
			}
		}
	}

	public void handleEvent(XMotionEvent event) {
		// Touches reach the buy button group before the close button group, and only while state
		// is ST1.
		if (state == ST1) {
			if (buttonGroup17 != null) {
				buttonGroup17.handleEvent(event);
				buttonGroup15.handleEvent(event);
			}
		}
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		boolean rsl = false;
		// Back does not close the box directly; it sets status 2 on the close button and returns
		// true to consume the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			xBtn.setStatus((byte) 2);
			rsl = true;
		}

		return rsl;
	}

	/**
	 * Animation frames and button states advance only in state ST1, matching handleEvent.
	 */
	public void cycle() {
		if (state == ST1) {
			jihuoASpr2.cycle();
			jihuoASpr1.cycle();
			if (buttonGroup17 != null) {
				buttonGroup17.cycle();
				buttonGroup15.cycle();
			}
		}
	}

	public void draw(Canvas canvas, Paint paint) {
		// When the pay library forbids a reminder, the screen is never drawn, because the
		// constructor has already started the payment.
		if (A5Lib.A5Pay.canRemindBeforePay()){
		if (state == ST1) {
			if (stateSprite1 != null) {
				stateSprite1.visit(canvas, paint);
			}
		}
		}
	}

	/**
	 * Releases the whole sprite tree through its root, since every layer was attached to
	 * stateSprite1.
	 */
	public void cleanup() {
		if (stateSprite1 != null) {
			stateSprite1.cleanup();
		}

	}

	/**
	 * Only sets the flag; the owner is expected to poll isClosed and remove the box.
	 */
	public void close() {
		this.bClosed = true;
	}

	public boolean isClosed() {
		return bClosed;
	}

	@Override
	public void smsCancel() {
		close();
	}

	@Override
	public void smsProcess(boolean hasSent) {
		if (hasSent) {// 短信发送成功
			switch (UserData.curUpdate) {
			case 0:
				UserData.crystalLevel = 5;
				Utilities.showAchPop(19);
				Utilities.showAchPop(20);
				if (UserData.crystalLevel == 5&&UserData.wingmanLevel == 5
					&&UserData.planeLevel == 5&&UserData.ballisticLevel == 5
					&&UserData.transLevel == 5&&UserData.bombLevel == 5){
				Utilities.showAchPop(26);}
				break;
			case 1:
				UserData.wingmanLevel = 5;
				Utilities.showAchPop(19);
				Utilities.showAchPop(21);
				if (UserData.crystalLevel == 5&&UserData.wingmanLevel == 5
						&&UserData.planeLevel == 5&&UserData.ballisticLevel == 5
						&&UserData.transLevel == 5&&UserData.bombLevel == 5){
					Utilities.showAchPop(26);}
				break;
			case 2:
				UserData.planeLevel = 5;
				Utilities.showAchPop(19);
				Utilities.showAchPop(22);
				if (UserData.crystalLevel == 5&&UserData.wingmanLevel == 5
						&&UserData.planeLevel == 5&&UserData.ballisticLevel == 5
						&&UserData.transLevel == 5&&UserData.bombLevel == 5){
					Utilities.showAchPop(26);}
				break;
			case 3:
				UserData.ballisticLevel = 5;
				Utilities.showAchPop(19);
				Utilities.showAchPop(23);
				if (UserData.crystalLevel == 5&&UserData.wingmanLevel == 5
						&&UserData.planeLevel == 5&&UserData.ballisticLevel == 5
						&&UserData.transLevel == 5&&UserData.bombLevel == 5){
					Utilities.showAchPop(26);}
				break;
			case 4:
				// Adds the levels being skipped to transNum before raising the level. For example,
				// transLevel 2 adds 3, and transLevel 5 adds 0.
				UserData.transNum += 5 - UserData.transLevel;
				UserData.transLevel = 5;
				Utilities.showAchPop(19);
				Utilities.showAchPop(24);
				if (UserData.crystalLevel == 5&&UserData.wingmanLevel == 5
						&&UserData.planeLevel == 5&&UserData.ballisticLevel == 5
						&&UserData.transLevel == 5&&UserData.bombLevel == 5){
					Utilities.showAchPop(26);}
				break;
			case 5:
				UserData.bombLevel = 5;
				Utilities.showAchPop(19);
				Utilities.showAchPop(25);
			    if (UserData.crystalLevel == 5&&UserData.wingmanLevel == 5
					&&UserData.planeLevel == 5&&UserData.ballisticLevel == 5
					&&UserData.transLevel == 5&&UserData.bombLevel == 5){
			    	Utilities.showAchPop(26);}
				break;
			default:
				break;
			}
			// Switches to the upgrade screen, closes the box, reports success and then saves the
			// purchase data, in that order.
			Common.getGame().setGameState(new GS_Update());
			close();
			Utilities.showMessage("购买成功");
			UserData.saveSmsData();
		} else {// 短信发送失败
			// A failed payment closes the box like a cancel but also shows a failure message.
			smsCancel();
			Utilities.showMessage("购买失败");
		}
	
	}

	/** 消息框结果 */

	public void onMessageBoxClose(MessageBox msgBOX) {
		// Only the confirmation dialog opened for the buy button is handled, and a result of 0
		// starts the payment with the usual result mapping.
		if (msgBOX.tag == TAG_QQ_BUYCONFIRM) {
			if (msgBOX.getResult() == 0) {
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
						default:
							break;
						}
					}
				});
			}
		}
	}

	/**
	 * Tag that tells onMessageBoxClose which dialog has closed.
	 */
	public static final int TAG_QQ_BUYCONFIRM = 300;

}
