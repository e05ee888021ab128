package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.leidian2.updata_cu.Leidian2Game;
import a5game.leidian2.updata_cu.Utilities;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import cn.cmgame.gamepad.api.KeyState;

/**
 * The pre-game hub: pick a plane (0..3, the robot plane 3 locked until bought) and start
 * the story or endless stage chosen by UserData.stageMode, or go back to the cover.
 */
public class GS_Peek implements A5GameState, XActionListener {

	private XSprite layerSprite;
	private XButtonGroup buttonGroup;

	private XButton[] planeBtns = new XButton[4];
	private XButton goBtn, backBtn;
	private XSprite selectSpr;// 选中框
	private XSprite lockSpr;// 机甲战神未购买时的锁

	/**
	 * Set by the first Go press. A second setGameState during the transition would build another
	 * GS_Game and overwrite GS_Game.instance.
	 */
	private boolean bGo;

	public GS_Peek() {
		XTool.keepGameViewOnly();
	}

	@Override
	public void init() {
		// The robot plane can only be flown once bought.
		if (UserData.curplaneId == 3 && !UserData.bBuyRobot) {
			UserData.curplaneId = 0;
		}

		layerSprite = new XSprite();
		buttonGroup = new XButtonGroup();

		XSprite bgSpr = new XSprite(XTool.createImage("ui/bgmuohu_menu.jpg"));
		bgSpr.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		layerSprite.addChild(bgSpr);

		selectSpr = new XSprite(XTool.createImage("ui/select_peek.png"));
		layerSprite.addChild(selectSpr);

		// The four planes sit in one row at two fifths of the height, the icons shown four times
		// their size, with equal gaps between them and at both edges.
		for (int i = 0; i < 4; i++) {
			planeBtns[i] = XButton.createImgsButton(XTool.createScaleImage(
					"ui/uiPlane" + i + ".png", 4f));
			planeBtns[i].setActionListener(this);
			int w = planeBtns[i].getWidth();
			int gap = (Common.viewWidth - w * 4) / 5;
			planeBtns[i].setPos(gap + (w + gap) * i, Common.viewHeight * 2 / 5
					- (planeBtns[i].getHeight() >> 1));
			layerSprite.addChild(planeBtns[i]);
			buttonGroup.addButton(planeBtns[i]);
		}

		lockSpr = new XSprite(XTool.createImage("ui/lock_menu.png"));
		lockSpr.setPos(planeCenterX(3), planeCenterY(3));
		lockSpr.setVisible(!UserData.bBuyRobot);
		layerSprite.addChild(lockSpr);

		selectSpr.setPos(planeCenterX(UserData.curplaneId),
				planeCenterY(UserData.curplaneId));

		Bitmap[] go1Imgs = new Bitmap[3];
		go1Imgs[0] = XTool.createImage("ui/go1_peek.png");
		go1Imgs[1] = XTool.createImage("ui/go2_peek.png");
		go1Imgs[2] = go1Imgs[0];
		goBtn = XButton.createImgsButton(go1Imgs);
		goBtn.setLetterImg(XTool.createImage("ui/shopOk.png"));
		goBtn.setActionListener(this);
		goBtn.setPos((Common.viewWidth - goBtn.getWidth()) >> 1,
				Common.viewHeight * 3 / 5);
		layerSprite.addChild(goBtn);
		buttonGroup.addButton(goBtn);

		Bitmap[] backImgs = new Bitmap[3];
		backImgs[0] = XTool.createImage("ui/back_peek0.png");
		backImgs[1] = XTool.createImage("ui/back_peek1.png");
		backImgs[2] = backImgs[0];
		backBtn = XButton.createImgsButton(backImgs);
		backBtn.setActionListener(this);
		backBtn.setPos(10, Common.viewHeight - backBtn.getHeight() - 10);
		layerSprite.addChild(backBtn);
		buttonGroup.addButton(backBtn);
	}

	private float planeCenterX(int i) {
		return planeBtns[i].getPosX() + (planeBtns[i].getWidth() >> 1);
	}

	private float planeCenterY(int i) {
		return planeBtns[i].getPosY() + (planeBtns[i].getHeight() >> 1);
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		Object ob = e.getSource();
		for (int i = 0; i < planeBtns.length; i++) {
			if (ob == planeBtns[i]) {
				if (i == 3 && !UserData.bBuyRobot) {
					// Buying the robot comes back to a new GS_Peek with plane 3 chosen.
					BuyRobotMessageBox.setState(1, 1);
					Utilities.showMessage(new BuyRobotMessageBox());
				} else {
					UserData.curplaneId = i;
					selectSpr.setPos(planeCenterX(i), planeCenterY(i));
				}
			}
		}
		if (ob == goBtn && !bGo) {
			bGo = true;
			// The chosen plane is kept with the purchases.
			UserData.saveSmsData();
			// UserData.stageMode stays as the caller set it: 0 story, 2 endless.
			Common.getGame().setGameState(new GS_Game(),
					Leidian2Game.SET_STATE_NEXT);
		}
		if (ob == backBtn && !bGo) {
			GS_Cover.setState(2, 1);
			Common.getGame().setGameState(new GS_Cover());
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
			// BACK presses the back button, which fires on the next cycle.
			backBtn.setStatus((byte) 2);
			return true;
		}
		return false;
	}

	@Override
	public void onReceiveData(KeyState[] keyStates) {
	}
}
