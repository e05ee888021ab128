package a5game.leidian2.gamestate;

import a5game.common.Common;
import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.common.XTool;
import a5game.leidian2.updata_cu.Leidian2Game;
import a5game.leidian2.updata_cu.Utilities;
import a5game.motion.XSprite;

/**
 * The robot plane ("机甲战神") screen shown after the first clear: offers the robot plane and
 * returns to the held result screen.
 */
public class GS_Robot extends ButtonScreen {

	private XButton buyBtn;

	/** GS_Game names the entry state, as for the other screens; this screen has only one. */
	public static void setState(int st, int astate) {
	}

	@Override
	public void init() {
		super.init();

		XSprite robotSpr = new XSprite(XTool.createImage("ui/robot480_Compose.jpg"));
		robotSpr.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		layerSprite.addChild(robotSpr);

		// The buy button is offered only while the robot plane is not bought.
		buyBtn = addButton("ui/go1_peek.png", "ui/go2_peek.png");
		buyBtn.setLetterImg(XTool.createImage("ui/openlet_peek.png"));
		buyBtn.setPos((Common.viewWidth - buyBtn.getWidth()) >> 1,
				Common.viewHeight * 3 / 4);
		buyBtn.setVisible(!UserData.bBuyRobot);

		// The close button (BACK presses it) sits where the purchase boxes put theirs: x at 7/8
		// of the width, y at 7/80 of the height.
		backBtn = addButton(XButton.createImgsButton(XTool.createImage("ui/x_updateall.png")));
		backBtn.setPos(Math.round(Common.viewWidth * 7 / 8f),
				Math.round(Common.viewHeight * 7 / 80f));
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		Object ob = e.getSource();
		if (ob == buyBtn) {
			// A successful purchase returns to the held result with the robot plane chosen.
			BuyRobotMessageBox.setState(1, 1);
			Utilities.showMessage(new BuyRobotMessageBox());
		}
		if (ob == backBtn) {
			if (Common.getGame().getPreGameState() instanceof GS_Game) {
				// Back to the held result screen, which closes its shutters over this one.
				Common.getGame().setGamePreState(Leidian2Game.SET_STATE_NEXT);
			} else {
				GS_Cover.setState(2, 1);
				Common.getGame().setGameState(new GS_Cover());
			}
		}
	}
}
