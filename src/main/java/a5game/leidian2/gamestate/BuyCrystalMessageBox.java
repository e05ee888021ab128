/*
 * Shows a crystal purchase dialog and runs the payment for fee index 4 through the A5Pay library;
 * a successful payment credits 10000 gold. The constructor builds the sprite tree and, when the
 * library cannot remind before paying, starts payment at once. Otherwise the user starts it with
 * the go button, optionally after a confirm dialog handled in onMessageBoxClose. Each payment
 * callback maps the result code to smsCancel or smsProcess, and both end by calling close, so
 * isClosed reports true. Input, animation and drawing run only while the static state set through
 * setState equals ST1, a value that all instances share.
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
import a5game.lib.userrecord.A5UserRecord;
import a5game.lib.userrecord.UserRecordFee;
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

public class BuyCrystalMessageBox extends MessageBox implements
		MessageBoxDelegate, SmsSenderDelegate {
	/**
	 * Static, so setState affects every instance; handleEvent, cycle and draw act only when it
	 * equals ST1.
	 */
	private static int state;
	private static int Astate;
	public static final int ST1 = 1;
	public static final int ST2 = 2;
	public static final int ST3 = 3;
	public static final int ST4 = 4;
	public static final int ST5 = 5;
	public static final int ST6 = 6;
	public static final int AST1 = 1;
	public static final int AST2 = 2;
	public static final int AST3 = 3;
	public static final int AST4 = 4;
	public static final int AAST5 = 5;
	public static final int AAST6 = 6;
	public static final int AST7 = 7;
	private boolean bClosed;

	/**
	 * Parallel to FEE_PRICES by fee index. smsProcess reads both at smsSendType, so index 4
	 * reports a price of 200.
	 */
	public static final String[] FEE_NAMES = { "游戏激活", "复活", "必杀购买", "护盾购买",
			"水晶购买", "机甲战神", "强化满级1", "强化满级2", "强化满级3", "强化满级4", "强化满级5",
			"强化满级6" };
	public static final int FEE_PRICES[] = { 400, 200, 200, 200, 200, 200, 200,
			200, 200, 200, 200, 200 };

	public static final int ST7 = 7;

	public static final int TAG_QQ_BUYCONFIRM = 300;

	private Bitmap xImg = XTool.createImage("ui/x_updateall.png");
	private Bitmap go1Img = XTool.createImage("ui/go1_peek.png");
	private Bitmap go2Img = XTool.createImage("ui/go2_peek.png");
	private Bitmap openletImg = XTool.createImage("ui/openlet_peek.png");

	private Bitmap letterImg = XTool.createImage("ui/letter_crystal.png");
	private Bitmap showImg = XTool.createImage("ui/show_crystal.png");
	private Bitmap crystalImg = XTool.createImage("ui/crystal_crystal.png");

	private Bitmap jihuoImg = XTool.createImage("ui/jihuo_Compose.png");

	private XSprite crystalSpr;
	private XSprite letterSpr;
	private XSprite showSpr;

	private Bitmap[] go1Imgs;
	private XButton go1Btn;
	private XButton xBtn;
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
	private String content;

	A5PayInfo a5payinfo;

	public BuyCrystalMessageBox() {

		xBtn = XButton.createImgsButton(xImg);
		xBtn.setActionListener(this);
		crystalSpr = new XSprite(crystalImg);
		letterSpr = new XSprite(letterImg);
		showSpr = new XSprite(showImg);
		go1Imgs = new Bitmap[] { go1Img, go2Img, go1Img };
		go1Btn = XButton.createImgsButton(go1Imgs);
		go1Btn.setActionListener(this);
		go1Btn.setLetterImg(openletImg);
		jihuoASpr2 = new XAnimationSprite2("ui/jihuo_Compose.am",
				new Bitmap[] { jihuoImg });
		jihuoASpr2.getAnimationElement().startAnimation(0);
		jihuoASpr1 = new XAnimationSprite2("ui/jihuo_Compose.am",
				new Bitmap[] { jihuoImg });
		jihuoASpr1.getAnimationElement().startAnimation(0);

		

		layerSprite15 = new XSprite();

		buttonGroup15 = new XButtonGroup();

		layerSprite11 = new XSprite();
		
		// Dims the whole canvas with black at alpha 180 after the sprite's own drawing; save and
		// restore keep canvas state from carrying over to later sprites.
		gbcolorSpr = new XSprite() {
			@Override
			public void draw(Canvas c, Paint p) {
				c.save();

				super.draw(c, p);

				c.drawARGB(180, 0, 0, 0);

				c.restore();
			}
		};

		gbcolorSpr.setPos(0, 0);
		layerSprite11.addChild(gbcolorSpr);

		layerSprite14 = new XSprite();

		layerSprite14.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);

		layerSprite18 = new XSprite();
		

		layerSprite17 = new XSprite();

		buttonGroup17 = new XButtonGroup();
		


		layerSprite13 = new XSprite();

		layerSprite13.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		layerSprite13.addChild(jihuoASpr1);
		// Flipping one copy vertically mirrors the same animation above and below the centre.
		jihuoASpr2.setScaleY(-1);
		layerSprite13.addChild(jihuoASpr2);

		// Subtraction binds before the shift, so this centres the button: (480 - 200) >> 1 = 140
		// for a 480-wide view and a 200-wide button.
		go1Btn.setPos(Common.viewWidth - go1Btn.getWidth() >> 1,
				(Common.viewHeight >> 1) + Math.round(183 * Common.imageScale));

		layerSprite17.addChild(go1Btn);
		buttonGroup17.addButton(go1Btn);

		float posX = 0;
		// Offsets are relative to layerSprite14, which sits at the screen centre, and are scaled
		// by imageScale so the layout keeps its proportions across resolutions.
		float posY = -Math.round(107 * Common.imageScale);
		showSpr.setPos(posX, posY);
		layerSprite14.addChild(showSpr);

		posY = -Math.round(250 * Common.imageScale);
		letterSpr.setPos(posX, posY);
		layerSprite14.addChild(letterSpr);

		posY = -Math.round(75 * Common.imageScale);
		crystalSpr.setPos(posX, posY);
		layerSprite14.addChild(crystalSpr);

		// The close button sits at 7/8 of the width and 7/80 of the height, e.g. 70 on an 800-high
		// view; the 320x480 layout uses a fixed 22.
		int btnY = Math.round(Common.viewHeight * 7.0f / 80.0f);
		if (Common.viewType == Common.VIEW_320480) {
			btnY = 22;
		}
		xBtn.setPos(Math.round(Common.viewWidth * 7.0f / 8.0f), btnY);

		layerSprite15.addChild(xBtn);
		buttonGroup15.addButton(xBtn);

		stateSprite1 = new XSprite();
		stateSprite1.addChild(layerSprite11);
		stateSprite1.addChild(layerSprite13);
		stateSprite1.addChild(layerSprite17);
		stateSprite1.addChild(layerSprite14);
		stateSprite1.addChild(layerSprite15);
		
		int fontSize = 20;
		if (Common.viewType == Common.VIEW_320480) {
			fontSize = 12;
		}
		contentLab = new XLabel("", fontSize, 3);
		// fee index 4 is the crystal purchase (see FEE_NAMES)
		smsSendType = 4;
		// The price text is only filled in when the library asks the game to draw its own pay UI;
		// otherwise the label stays empty.
		if (A5Lib.A5Pay.isNeedsDrawPayUi()) {
			a5payinfo = A5Lib.A5Pay.getA5PayInfo(smsSendType);
			content = a5payinfo.getInfo();
			contentLab.setString(content);
		}
		contentLab.setColor(0xffffffff);
		contentLab.setPos(Common.viewWidth / 2,
				Math.round(Common.viewHeight * 13.0f / 20.0f));
		stateSprite1.addChild(contentLab);
		// Without a reminder step, payment starts as soon as the box is built, and draw, which
		// checks the same call, shows nothing. Result 2 cancels, 0 fails, 1 or 3 succeed, and any
		// other code is ignored, leaving the box open.
		if (!A5Lib.A5Pay.canRemindBeforePay()) {
			A5Lib.A5Pay.pay(smsSendType, new A5PayCallback() {
				@Override
				public void onPayResult(int iReturn, int iFeeIndex) {
					switch (iReturn) {
					case 2:
						smsCancel();
						break;
					case 0:
						smsProcess(false);
						break;
					case 3:
					case 1:
						smsProcess(true);
						break;
					default:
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
	public void onMotionFinish(XMotion motion, XMotionNode node) {

	}

	/**
	 * Fee index used for every pay call and for the fee report; the constructor sets it to 4
	 * before any payment starts.
	 */
	int smsSendType;

	@Override
	public void actionPerformed(XActionEvent e) {
		Object ob = e.getSource();
		if (ob == go1Btn) {
			// When confirmation is needed, this box becomes the delegate of a confirm dialog
			// tagged TAG_QQ_BUYCONFIRM, and payment waits for onMessageBoxClose.
			if (A5Lib.A5Pay.isPayUiNeedsConfirm()) {
				Utilities.showConfirmMessage("是否购买？", this, TAG_QQ_BUYCONFIRM);
			} else {
				A5Lib.A5Pay.pay(smsSendType, new A5PayCallback() {
					@Override
					public void onPayResult(int iReturn, int iFeeIndex) {
						switch (iReturn) {
						case 2:
							smsCancel();
							break;
						case 0:
							smsProcess(false);
							break;
						case 3:
						case 1:
							smsProcess(true);
							break;
						default:
							break;
						}
					}
				});
			}
		}
		if (ob == xBtn) {
			if (ob != null) {
				smsCancel();
			}
		}
	}

	@Override
	public void handleEvent(XMotionEvent event) {
		if (state == ST1) {
			if (buttonGroup17 != null) {
				buttonGroup17.handleEvent(event);
				buttonGroup15.handleEvent(event);
			}
		}
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		boolean bReturn = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is reported as handled and only sets the close button's status to 2; nothing is
			// closed here directly.
			xBtn.setStatus((byte) 2);
			bReturn = true;
		}
		return bReturn;
	}

	@Override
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

	@Override
	public void draw(Canvas c, Paint p) {
		// The dialog is drawn only when the library allows a reminder before paying, which mirrors
		// the constructor's immediate-payment branch.
		if (A5Lib.A5Pay.canRemindBeforePay() && state == ST1
				&& stateSprite1 != null) {
			stateSprite1.visit(c, p);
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
	public void smsCancel() {
		close();
	}

	@Override
	public void smsProcess(boolean successOrNot) {
		if (successOrNot) {
			// Both balances grow by 10000, and only the highest threshold reached pops. For
			// example, a total going from 45000 to 55000 shows achievement 14.
			UserData.gameGold += 10000;
			UserData.gameGoldTotal += 10000;
			if (UserData.gameGoldTotal >= 100000) {
				Utilities.showAchPop(15);
			} else if (UserData.gameGoldTotal >= 50000) {
				Utilities.showAchPop(14);
			} else if (UserData.gameGoldTotal >= 10000) {
				Utilities.showAchPop(13);
			}

			// The game switches to GS_Update before the box closes. The fee record is then
			// reported with the name and price at smsSendType, before the message is shown and the
			// data is saved.
			Common.getGame().setGameState(new GS_Update());
			close();
			UserRecordFee urf = A5UserRecord.createRecordFee();
			urf.feeID = smsSendType;
			urf.feeName = FEE_NAMES[smsSendType];
			urf.price = FEE_PRICES[smsSendType];
			urf.bSuccess = true;
			A5UserRecord.report(urf);
			Utilities.showMessage("购买成功");
			UserData.saveSmsData();
		} else {
			// A failed payment closes the box the same way a cancel does, then shows the failure
			// message.
			smsCancel();
			Utilities.showMessage("购买失败");
		}

	}

	@Override
	public void onMessageBoxClose(MessageBox msgBox) {
		if (msgBox.tag == TAG_QQ_BUYCONFIRM) {
			// Only result 0 from the confirm dialog starts payment, using the same result mapping
			// as the other pay calls; any other result leaves the box open.
			if (msgBox.getResult() == 0) {
				A5Lib.A5Pay.pay(smsSendType, new A5PayCallback() {
					@Override
					public void onPayResult(int iReturn, int iFeeIndex) {
						switch (iReturn) {
						case 2:
							smsCancel();
							break;
						case 0:
							smsProcess(false);
							break;
						case 3:
						case 1:
							smsProcess(true);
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
