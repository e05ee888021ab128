package a5game.leidian2.gamestate;

import a5game.common.Common;
import a5game.common.XActionEvent;

/**
 * The ending picture after the whole story is cleared; a tap or BACK goes to the cover.
 * GS_Game opens it with SET_STATE_PRE and ends that transition itself.
 */
public class GS_CG3 extends ButtonScreen {

	@Override
	public void init() {
		super.init();
		showPicture("ui/CG3.jpg");
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		GS_Cover.setState(2, 1);
		Common.getGame().setGameState(new GS_Cover());
	}
}
