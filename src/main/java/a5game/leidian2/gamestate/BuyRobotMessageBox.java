/*
 * A modal purchase box that dims the screen and shows artwork, a mirrored pair of animations, a
 * buy button and a close button, and runs the A5Lib payment for fee index smsSendType. The
 * constructor builds the sprite tree under stateSprite1. If the library cannot remind before
 * paying, the constructor also starts the payment at once. The static state, set through setState,
 * gates input, animation and drawing, which all act only while it equals ST1. Each pay callback
 * sends result 0 to smsProcess(false), 1 or 3 to smsProcess(true) and 2 to smsCancel, and
 * smsProcess then records the purchase or closes the box.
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
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;

import com.a5game.lib.A5Lib;
import com.a5game.lib.pay.A5PayCallback;
import com.a5game.lib.pay.A5PayInfo;

/**
 * Purchase box with one visible state (ST1); every payment outcome ends by closing it, and success
 * also returns to a held GS_Game (opened from GS_Robot), or else switches the game to GS_Peek.
 */
public class BuyRobotMessageBox extends MessageBox implements
		MessageBoxDelegate, SmsSenderDelegate {
	/**
	 * state is compared only with ST1 in this class; any other value makes handleEvent, cycle and
	 * draw do nothing.
	 */
	public static final int ST1 = 1;
	public static final int ST2 = 2;
	public static final int ST3 = 3;
	public static final int ST4 = 4;
	public static final int ST5 = 5;
	public static final int ST6 = 6;
	public static final int ST7 = 7;

	public static final int AST1 = 1;
	public static final int AST2 = 2;
	public static final int AST3 = 3;
	public static final int AST4 = 4;
	public static final int AAST5 = 5;
	public static final int AAST6 = 6;
	public static final int AST7 = 7;

	/**
	 * Tag given to the confirmation dialog so onMessageBoxClose can tell its result apart from
	 * other boxes.
	 */
	public static final int TAG_QQ_BUYCONFIRM = 300;

	/**
	 * Set only by close() and never cleared, so once closed this instance stays closed.
	 */
	private boolean bClosed;
	private Bitmap xImg = XTool.createImage("ui/x_updateall.png");
	private Bitmap go1Img = XTool.createImage("ui/go1_peek.png");
	private Bitmap go2Img = XTool.createImage("ui/go2_peek.png");
	private Bitmap openletImg = XTool.createImage("ui/openlet_peek.png");
	private Bitmap letterImg = XTool.createImage("ui/letter_robotmessage.png");
	private Bitmap showImg = XTool.createImage("ui/show_crystal.png");
	private Bitmap jihuoImg = XTool.createImage("ui/jihuo_Compose.png");

	private XButton xBtn = XButton.createImgsButton(xImg);
	private XSprite letterSpr;
	private XSprite showSpr;
	private XButton go1Btn;
	private XAnimationSprite2 jihuoASpr2;
	private XAnimationSprite2 jihuoASpr1;
	private XSprite layerSprite15;
	private XButtonGroup buttonGroup15;
	private XSprite layerSprite11;
	private XSprite gbcolorSpr;
	private XSprite layerSprite14;
	private XSprite layerSprite18;
	private XSprite layerSprite17;
	private XButtonGroup buttonGroup17;
	private XSprite layerSprite13;
	private XSprite stateSprite1;
	private XLabel contentLab;
	/**
	 * FEE_NAMES and FEE_PRICES are parallel arrays of 12 entries each, so index 0 pairs the first
	 * name with price 400 and every other index has 200.
	 */
	public static final String FEE_NAMES[] = { "游戏激活", "复活", "必杀购买", "护盾购买",
			"水晶购买", "机甲战神", "强化满级1", "强化满级2", "强化满级3", "强化满级4", "强化满级5",
			"强化满级6" };
	public static final int FEE_PRICES[] = { 400, 200, 200, 200, 200, 200,
			200, 200, 200,
			200, 200, 200, };
	/**
	 * Static fields, so setState affects every instance and a new box keeps the last values;
	 * before any call state is 0, so nothing is drawn or handled.
	 */
	private static int Astate;
	private static int state;
	/**
	 * Assigned only when the library asks the app to draw the pay UI; otherwise it stays null.
	 */
	A5PayInfo a5payinfo;
	private String content;
	private Bitmap[] go1Imgs;
	/**
	 * Fee index passed to both getA5PayInfo and every pay call; the constructor sets it to 5.
	 */
	int smsSendType;

	public BuyRobotMessageBox() {

		xBtn.setActionListener(this);
		letterSpr = new XSprite(letterImg);
		showSpr = new XSprite(showImg);

		{
			// The three button images reuse go1Img for the first and third entries, with go2Img in
			// the middle.
			go1Imgs = new Bitmap[3];
			go1Imgs[0] = go1Img;
			go1Imgs[1] = go2Img;
			go1Imgs[2] = go1Img;
			go1Btn = XButton.createImgsButton(go1Imgs);
			go1Btn.setActionListener(this);
			go1Btn.setLetterImg(openletImg);
		}

		{
			// Both sprites load the same animation file and image and start animation 0; scaling
			// one by -1 on Y later makes them a vertically mirrored pair.
			jihuoASpr2 = new XAnimationSprite2("ui/jihuo_Compose.am",
					new Bitmap[] { jihuoImg });
			jihuoASpr2.getAnimationElement().startAnimation(0);
			jihuoASpr1 = new XAnimationSprite2("ui/jihuo_Compose.am",
					new Bitmap[] { jihuoImg });
			jihuoASpr1.getAnimationElement().startAnimation(0);
		}

		{
			{
				layerSprite15 = new XSprite();
				buttonGroup15 = new XButtonGroup();
			}

			{
				layerSprite11 = new XSprite();
				// The override draws the sprite itself and then fills the clip with black at alpha
				// 180 of 255, which is about 71% opacity; save and restore keep the canvas state
				// unchanged for later sprites.
				gbcolorSpr = new XSprite() {
					@Override
					public void draw(Canvas c, Paint p) {
						c.save();
						super.draw(c, p);
						// dim the screen behind the box
						c.drawARGB(180, 0, 0, 0);
						c.restore();

					}
				};

				gbcolorSpr.setPos(0, 0);
				layerSprite11.addChild(gbcolorSpr);
			}

			{
				layerSprite14 = new XSprite();
				// Shifting right by one halves the view size, so an example 480x800 view centres
				// this layer at (240, 400).
				layerSprite14.setPos(Common.viewWidth >> 1,
						Common.viewHeight >> 1);
				layerSprite18 = new XSprite();
			}

			{
				layerSprite17 = new XSprite();
				buttonGroup17 = new XButtonGroup();

				{
					layerSprite13 = new XSprite();
					layerSprite13.setPos(Common.viewWidth >> 1,
							Common.viewHeight >> 1);
				}

				jihuoASpr2.setScaleY(-1);
				layerSprite13.addChild(jihuoASpr2);
				layerSprite13.addChild(jihuoASpr1);
				// Subtraction binds tighter than the shift, so x is (viewWidth - width) / 2. With
				// a 480-wide view, a 200-wide button and imageScale 1 on an 800-high view, the
				// position is (140, 583).
				go1Btn.setPos(
						Common.viewWidth - go1Btn.getWidth() >> 1,
						(Common.viewHeight >> 1)
								+ Math.round(183 * Common.imageScale));
				layerSprite17.addChild(go1Btn);
				buttonGroup17.addButton(go1Btn);
			}

			{
				float posX = 0;
				// Positions are relative to layerSprite14's centre, so the crystal sits 107 scaled
				// pixels above centre and the letter one scaled pixel higher.
				float posY = -Math.round(107 * Common.imageScale);
				showSpr.setPos(posX, posY);
				layerSprite14.addChild(showSpr);
				posY -= Math.round(1 * Common.imageScale);
				letterSpr.setPos(posX, posY);
				layerSprite14.addChild(letterSpr);
			}

			{
				// This gives viewHeight * 7 / 80, so an 800-high view puts the close button at y
				// 70; the 320x480 layout uses a fixed 22 instead. Its x is seven eighths of the
				// width, which is 420 for a 480-wide view.
				int xbtnposy = Math.round(Common.viewHeight * (1 + 6)
						/ (8 * 10f));
				if (Common.viewType == Common.VIEW_320480) {
					xbtnposy = 22;
				}
				xBtn
						.setPos(
								Math.round(Common.viewWidth * 7
										/ (8f)),
								xbtnposy);
				layerSprite15.addChild(xBtn);
				buttonGroup15.addButton(xBtn);
			}

		}

		{
			stateSprite1 = new XSprite();
			{
				stateSprite1.addChild(layerSprite11);

				stateSprite1.addChild(layerSprite13);

				stateSprite1.addChild(layerSprite17);

				stateSprite1.addChild(layerSprite14);

				stateSprite1.addChild(layerSprite15);
			}
		}
		// The 320x480 layout uses font size 12, and every other layout uses 20.
		int fontsize = Common.viewType == Common.VIEW_320480 ? 12 : 20;
		contentLab = new XLabel("", fontsize, 3);
		smsSendType = 5;
		// When the library draws its own pay UI, the label keeps the empty string.
		if (A5Lib.A5Pay.isNeedsDrawPayUi()) {
			a5payinfo = A5Lib.A5Pay.getA5PayInfo(smsSendType);
			content = a5payinfo.getInfo();
			contentLab.setString(content);
		}
		contentLab.setColor(Color.WHITE);
		// The label is centred at 13/20 of the height, which is y 520 on an 800-high view.
		contentLab.setPos(Common.viewWidth >> 1, Math.round(13 * Common.viewHeight/20f));
		stateSprite1.addChild(contentLab);
		// This path pays without waiting for the buy button, and draw() renders nothing in that
		// case, so the box only receives the result.
		if (!A5Lib.A5Pay.canRemindBeforePay()) {
			A5Lib.A5Pay.pay(smsSendType, new A5PayCallback() {

				@Override
				public void onPayResult(int resultCode, int feeIndex) {
					// Result codes other than 0 to 3 fall through with no action and leave the box
					// open.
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

	public static void setState(int st, int Ast) {
		state = st;
		Astate = Ast;
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode triggerNode) {

	}

	@Override
	public void actionPerformed(XActionEvent e) {

		Object ob = e.getSource();

		// If the library wants confirmation, payment waits for the dialog, and onMessageBoxClose
		// continues it under TAG_QQ_BUYCONFIRM.
		if (ob == go1Btn) {
			if (A5Lib.A5Pay.isPayUiNeedsConfirm()) {
				Utilities.showConfirmMessage("是否购买？",
						this, TAG_QQ_BUYCONFIRM);
				return;
			}
			A5Lib.A5Pay.pay(smsSendType, new A5PayCallback() {

				@Override
				public void onPayResult(int resultCode,
						int feeIndex) {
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
		// The close button closes the box through smsCancel without any payment.
		if (ob == xBtn) {
			if (ob != null) {
				smsCancel();
			}
		}

	}

	@Override
	public void handleEvent(XMotionEvent event) {
		if (state == ST1) {
			{
				// Both button groups are built in the constructor, so checking one of them covers
				// both.
				if (buttonGroup17 != null) {
					buttonGroup17.handleEvent(event);
					buttonGroup15.handleEvent(event);
					return;
				}
			}
		}
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		boolean bHandled = false;
		// The back key does not close the box directly: it sets the close button's status to 2 and
		// reports the key as handled; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			xBtn.setStatus((byte) 2);
			bHandled = true;
		}
		return bHandled;
	}

	@Override
	public void cycle() {
		if (state == ST1) {
			{
				jihuoASpr2.cycle();
				jihuoASpr1.cycle();

				if (buttonGroup17 != null) {
					buttonGroup17.cycle();
					buttonGroup15.cycle();
					return;
				}
			}

		}

	}

	@Override
	public void draw(Canvas c, Paint p) {

		// Nothing is drawn when the library cannot remind before paying or when state is not ST1.
		if (A5Lib.A5Pay.canRemindBeforePay()) {
			if (state == ST1) {
				if (stateSprite1 != null) {
					stateSprite1.visit(c, p);
				}
			}

		}

	}

	@Override
	public void cleanup() {
		if (stateSprite1 != null) {
			stateSprite1.cleanup();
		}
	}

	@Override
	public void close() {
		bClosed = true;
	}

	@Override
	public boolean isClosed() {
		return bClosed;
	}

	@Override
	public void onMessageBoxClose(MessageBox msgBox) {
		if (msgBox.tag == TAG_QQ_BUYCONFIRM) {
			// Only dialog result 0 starts the payment; any other result leaves this box open.
			if (msgBox.getResult() == 0) {
				A5Lib.A5Pay.pay(smsSendType, new A5PayCallback() {

					@Override
					public void onPayResult(int resultCode, int feeIndex) {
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

	}

	@Override
	public void smsCancel() {
		close();
	}

	@Override
	public void smsProcess(boolean sendSuccess) {
		if (sendSuccess) {
			{
				{
					// UserData.bBuyRobot and UserData.curplaneId are set before saveSmsData runs
					// further down. If the previous state is a GS_Game, only the pre-state value
					// is changed to 2; otherwise a new GS_Peek replaces the current state.
					UserData.bBuyRobot = true;
					UserData.curplaneId = 3;
					if (Common.getGame().getPreGameState() instanceof GS_Game) {
						Common.getGame().setGamePreState((byte) 2);
					} else {
						Common.getGame().setGameState(new GS_Peek());
					}
					close();
				}
				{
					Utilities.showMessage("购买成功");
					UserData.saveSmsData();
				}
				Utilities.showAchPop(8);
			}

		} else {
			// On failure the box closes first, and then the failure message is shown.
			smsCancel();
			Utilities.showMessage("购买失败");
		}

	}
}
