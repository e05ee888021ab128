package a5game.leidian2.gamestate;

import a5game.common.Common;
import a5game.common.XActionEvent;
import a5game.leidian2.updata_cu.Leidian2Game;

/**
 * The opening picture before the very first stage; a tap or BACK starts story stage 0.
 */
public class GS_StartCG1 extends ButtonScreen {

	/** Set by the first tap, so the stage is started once. */
	private boolean bNext;

	@Override
	public void init() {
		super.init();
		showPicture("ui/startCG1.jpg");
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
