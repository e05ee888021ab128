package a5game.leidian2.gamestate;

import a5game.common.Common;
import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.common.XTool;
import a5game.leidian2.updata_cu.Leidian2Game;
import a5game.motion.XSprite;

/**
 * The opening picture before the very first stage; a tap or BACK starts story stage 0.
 */
public class GS_StartCG1 extends ButtonScreen {

	/** Set by the first tap, so the stage is started once. */
	private boolean bNext;

	@Override
	public void init() {
		super.init();
		XSprite cgSpr = new XSprite(XTool.createImage("ui/startCG1.jpg"));
		cgSpr.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		layerSprite.addChild(cgSpr);
		// 全屏点击继续; BACK presses it too.
		backBtn = addButton(XButton.createNoImgButton(0, 0, Common.viewWidth,
				Common.viewHeight));
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		if (!bNext) {
			bNext = true;
			// The first stage: GS_Cover opens this screen only while no stage has been cleared.
			UserData.stageMode = 0;
			Common.getGame().setGameState(new GS_Game(),
					Leidian2Game.SET_STATE_NEXT);
		}
	}
}
