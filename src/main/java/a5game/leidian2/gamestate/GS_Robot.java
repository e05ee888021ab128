package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.leidian2.updata_cu.Utilities;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import cn.cmgame.gamepad.api.KeyState;

/**
 * The robot plane ("机甲战神") screen shown after the first clear: offers the robot plane and
 * returns to the held result screen.
 */
public class GS_Robot implements A5GameState, XActionListener {

	/**
	 * Static, so setState(int, int) can choose the entry state before an instance exists, as in
	 * GS_Cover.
	 */
	private static int state;
	private static int Astate;

	private XSprite layerSprite;
	private XButtonGroup buttonGroup;
	private XButton buyBtn, closeBtn;

	public GS_Robot() {
		XTool.keepGameViewOnly();
	}

	public static void setState(int st, int astate) {
		state = st;
		Astate = astate;
	}

	@Override
	public void init() {
		layerSprite = new XSprite();
		buttonGroup = new XButtonGroup();

		XSprite robotSpr = new XSprite(XTool.createImage("ui/robot480_Compose.jpg"));
		robotSpr.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		layerSprite.addChild(robotSpr);

		// The buy button is offered only while the robot plane is not bought.
		Bitmap[] go1Imgs = new Bitmap[3];
		go1Imgs[0] = XTool.createImage("ui/go1_peek.png");
		go1Imgs[1] = XTool.createImage("ui/go2_peek.png");
		go1Imgs[2] = go1Imgs[0];
		buyBtn = XButton.createImgsButton(go1Imgs);
		buyBtn.setLetterImg(XTool.createImage("ui/openlet_peek.png"));
		buyBtn.setActionListener(this);
		buyBtn.setPos((Common.viewWidth - buyBtn.getWidth()) >> 1,
				Common.viewHeight * 3 / 4);
		buyBtn.setVisible(!UserData.bBuyRobot);
		layerSprite.addChild(buyBtn);
		buttonGroup.addButton(buyBtn);

		// The close button sits where the purchase boxes put theirs: x at 7/8 of the width, y at
		// 7/80 of the height.
		closeBtn = XButton.createImgsButton(XTool.createImage("ui/x_updateall.png"));
		closeBtn.setActionListener(this);
		closeBtn.setPos(Math.round(Common.viewWidth * 7 / 8f),
				Math.round(Common.viewHeight * 7 / 80f));
		layerSprite.addChild(closeBtn);
		buttonGroup.addButton(closeBtn);
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		Object ob = e.getSource();
		if (ob == buyBtn) {
			// A successful purchase goes on to GS_Peek with the robot plane chosen.
			BuyRobotMessageBox.setState(1, 1);
			Utilities.showMessage(new BuyRobotMessageBox());
		}
		if (ob == closeBtn) {
			if (Common.getGame().getPreGameState() instanceof GS_Game) {
				// Back to the held result screen, which closes its shutters over this one.
				Common.getGame().setGamePreState((byte) 2);
			} else {
				GS_Cover.setState(2, 1);
				Common.getGame().setGameState(new GS_Cover());
			}
		}
	}

	@Override
	public void cycle() {
		if (buttonGroup != null) {
			buttonGroup.cycle();
		}
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (layerSprite != null) {
			layerSprite.visit(canvas, paint);
		}
	}

	@Override
	public void cleanup() {
		if (buttonGroup != null) {
			buttonGroup.cleanup();
		}
		if (layerSprite != null) {
			layerSprite.cleanup();
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent xMotionEvent) {
		if (buttonGroup != null) {
			buttonGroup.handleEvent(xMotionEvent);
		}
		return true;
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeBtn.setStatus((byte) 2);
			return true;
		}
		return false;
	}

	@Override
	public void onReceiveData(KeyState[] keyStates) {
	}
}
