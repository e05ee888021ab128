package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.leidian2.updata_cu.Leidian2Game;
import a5game.motion.XSprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import cn.cmgame.gamepad.api.KeyState;

/**
 * The opening picture before the very first stage; a tap or BACK starts story stage 0.
 */
public class GS_StartCG1 implements A5GameState, XActionListener {

	private XSprite cgSpr;
	private XButton nextBtn;// 全屏点击继续
	/** Set by the first tap, so the stage is started once. */
	private boolean bNext;

	public GS_StartCG1() {
		XTool.keepGameViewOnly();
	}

	@Override
	public void init() {
		cgSpr = new XSprite(XTool.createImage("ui/startCG1.jpg"));
		cgSpr.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		nextBtn = XButton.createNoImgButton(0, 0, Common.viewWidth,
				Common.viewHeight);
		nextBtn.setActionListener(this);
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		if (e.getSource() == nextBtn && !bNext) {
			bNext = true;
			// The first stage: GS_Cover opens this screen only while no stage has been cleared.
			UserData.stageMode = 0;
			Common.getGame().setGameState(new GS_Game(),
					Leidian2Game.SET_STATE_NEXT);
		}
	}

	@Override
	public void cycle() {
		if (nextBtn != null) {
			nextBtn.cycle();
		}
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (cgSpr != null) {
			cgSpr.visit(canvas, paint);
		}
	}

	@Override
	public void cleanup() {
		if (cgSpr != null) {
			cgSpr.cleanup();
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent xMotionEvent) {
		if (nextBtn != null) {
			nextBtn.handleEvent(xMotionEvent);
		}
		return true;
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// BACK skips the picture like a tap.
			nextBtn.setStatus((byte) 2);
			return true;
		}
		return false;
	}

	@Override
	public void onReceiveData(KeyState[] keyStates) {
	}
}
