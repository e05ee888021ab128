package a5game.leidian2.gamestate;

import a5game.common.Common;
import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.common.XTool;
import a5game.leidian2.updata_cu.Leidian2Game;
import a5game.leidian2.updata_cu.Utilities;
import a5game.motion.XSprite;

/**
 * The pre-game hub: pick a plane (0..3, the robot plane 3 locked until bought) and start
 * the story or endless stage chosen by UserData.stageMode, or go back to the cover.
 */
public class GS_Peek extends ButtonScreen {

	private XButton[] planeBtns = new XButton[4];
	private XButton goBtn;
	private XSprite selectSpr;// 选中框
	private XSprite lockSpr;// 机甲战神未购买时的锁

	/**
	 * Set by the first Go press. A second setGameState during the transition would build another
	 * GS_Game and overwrite GS_Game.instance.
	 */
	private boolean bGo;

	@Override
	public void init() {
		// The robot plane can only be flown once bought.
		if (UserData.curplaneId == 3 && !UserData.bBuyRobot) {
			UserData.curplaneId = 0;
		}

		super.init();

		XSprite bgSpr = new XSprite(XTool.createImage("ui/bgmuohu_menu.jpg"));
		bgSpr.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		layerSprite.addChild(bgSpr);

		selectSpr = new XSprite(XTool.createImage("ui/select_peek.png"));
		layerSprite.addChild(selectSpr);

		// The four planes sit in one row at two fifths of the height, the icons shown four times
		// their size, with equal gaps between them and at both edges.
		for (int i = 0; i < 4; i++) {
			planeBtns[i] = addButton(XButton.createImgsButton(XTool.createScaleImage(
					"ui/uiPlane" + i + ".png", 4f)));
			int w = planeBtns[i].getWidth();
			int gap = (Common.viewWidth - w * 4) / 5;
			planeBtns[i].setPos(gap + (w + gap) * i, Common.viewHeight * 2 / 5
					- (planeBtns[i].getHeight() >> 1));
		}

		lockSpr = new XSprite(XTool.createImage("ui/lock_menu.png"));
		lockSpr.setPos(planeCenterX(3), planeCenterY(3));
		lockSpr.setVisible(!UserData.bBuyRobot);
		layerSprite.addChild(lockSpr);

		selectSpr.setPos(planeCenterX(UserData.curplaneId),
				planeCenterY(UserData.curplaneId));

		goBtn = addButton("ui/go1_peek.png", "ui/go2_peek.png");
		goBtn.setLetterImg(XTool.createImage("ui/shopOk.png"));
		goBtn.setPos((Common.viewWidth - goBtn.getWidth()) >> 1,
				Common.viewHeight * 3 / 5);

		backBtn = addButton("ui/back_peek0.png", "ui/back_peek1.png");
		backBtn.setPos(10, Common.viewHeight - backBtn.getHeight() - 10);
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
}
