package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XSprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import cn.cmgame.gamepad.api.KeyState;

/**
 * The ending picture after the whole story is cleared; a tap or BACK goes to the cover.
 * GS_Game opens it with SET_STATE_PRE and ends that transition itself.
 */
public class GS_CG3 implements A5GameState, XActionListener {

	private XSprite cgSpr;
	private XButton nextBtn;// 全屏点击继续

	public GS_CG3() {
		XTool.keepGameViewOnly();
	}

	@Override
	public void init() {
		cgSpr = new XSprite(XTool.createImage("ui/CG3.jpg"));
		cgSpr.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		nextBtn = XButton.createNoImgButton(0, 0, Common.viewWidth,
				Common.viewHeight);
		nextBtn.setActionListener(this);
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		if (e.getSource() == nextBtn) {
			GS_Cover.setState(2, 1);
			Common.getGame().setGameState(new GS_Cover());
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
			nextBtn.setStatus((byte) 2);
			return true;
		}
		return false;
	}

	@Override
	public void onReceiveData(KeyState[] keyStates) {
	}
}
