package a5game.leidian2.gamestate;

import a5game.common.Common;
import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.common.XTool;
import a5game.motion.XSprite;

/**
 * The ending picture after the whole story is cleared; a tap or BACK goes to the cover.
 * GS_Game opens it with SET_STATE_PRE and ends that transition itself.
 */
public class GS_CG3 extends ButtonScreen {

	@Override
	public void init() {
		super.init();
		XSprite cgSpr = new XSprite(XTool.createImage("ui/CG3.jpg"));
		cgSpr.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		layerSprite.addChild(cgSpr);
		// 全屏点击继续; BACK presses it too.
		backBtn = addButton(XButton.createNoImgButton(0, 0, Common.viewWidth,
				Common.viewHeight));
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		GS_Cover.setState(2, 1);
		Common.getGame().setGameState(new GS_Cover());
	}
}
