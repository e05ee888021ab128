package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import cn.cmgame.gamepad.api.KeyState;

/**
 * The frame of the plain screens (GS_Peek, GS_Stage, GS_Update, GS_Robot, GS_Achievement,
 * GS_StartCG1, GS_CG3): one sprite layer drawn whole and one button group that gets the touches.
 * BACK presses backBtn, whose action fires on the next cycle.
 */
abstract class ButtonScreen implements A5GameState, XActionListener {

	XSprite layerSprite;
	XButtonGroup buttonGroup;
	XButton backBtn;

	ButtonScreen() {
		XTool.keepGameViewOnly();
	}

	/** An empty layer and group; each screen's init starts with this. */
	@Override
	public void init() {
		layerSprite = new XSprite();
		buttonGroup = new XButtonGroup();
	}

	/** Puts btn on the layer and in the group, with this screen as its listener. */
	XButton addButton(XButton btn) {
		btn.setActionListener(this);
		layerSprite.addChild(btn);
		buttonGroup.addButton(btn);
		return btn;
	}

	/** addButton for a button drawn from two images: normal (also when disabled) and pressed. */
	XButton addButton(String normal, String pressed) {
		Bitmap[] imgs = new Bitmap[3];
		imgs[0] = XTool.createImage(normal);
		imgs[1] = XTool.createImage(pressed);
		imgs[2] = imgs[0];
		return addButton(XButton.createImgsButton(imgs));
	}

	/** Shows a full-screen picture with a full-screen button (全屏点击继续), which BACK presses too. */
	void showPicture(String path) {
		XSprite cgSpr = new XSprite(XTool.createImage(path));
		cgSpr.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		layerSprite.addChild(cgSpr);
		backBtn = addButton(XButton.createNoImgButton(0, 0, Common.viewWidth,
				Common.viewHeight));
	}

	@Override
	public void cycle() {
		buttonGroup.cycle();
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		layerSprite.visit(canvas, paint);
	}

	@Override
	public void cleanup() {
		buttonGroup.cleanup();
		layerSprite.cleanup();
	}

	@Override
	public boolean handleEvent(XMotionEvent xMotionEvent) {
		buttonGroup.handleEvent(xMotionEvent);
		return true;
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backBtn.setStatus((byte) 2);
			return true;
		}
		return false;
	}

	@Override
	public void onReceiveData(KeyState[] keyStates) {
	}
}
