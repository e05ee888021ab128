package a5game.leidian2.gamestate;

import a5game.common.Common;
import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.common.XTool;
import a5game.leidian2.updata_cu.Leidian2Game;
import a5game.leidian2.updata_cu.Utilities;
import a5game.motion.XSprite;

import android.graphics.Bitmap;

/**
 * Boss-mode stage select: twelve bosses with three tiers each; a tier press sets
 * UserData.bossStageID and, once activated, starts the stage.
 */
public class GS_Stage extends ButtonScreen {

	public static final byte ST_SELECT = 1;
	public static final byte ST_START = 2;

	/**
	 * The story stage of each boss. Boss k is open once its stage has been reached; stages 3, 7
	 * and 11 have no boss.
	 */
	private static final int[] BOSS_STAGES = { 0, 1, 2, 4, 5, 6, 8, 9, 10, 12,
			13, 14 };

	private byte state;

	private XButton[][] tierBtns = new XButton[12][3];

	/** 2 starts the chosen stage. */
	public void setState(byte state) {
		// Entering ST_START once only: a second GS_Game during the transition would replace
		// GS_Game.instance.
		if (state == ST_START && this.state != ST_START) {
			this.state = state;
			Common.getGame().setGameState(new GS_Game(),
					Leidian2Game.SET_STATE_NEXT);
		} else {
			this.state = state;
		}
	}

	@Override
	public void init() {
		// GS_Cover sets UserData.stageMode only after this runs, so nothing here reads it.
		state = ST_SELECT;

		super.init();

		XSprite bgSpr = new XSprite(XTool.createImage("ui/bgmuohu_menu.jpg"));
		bgSpr.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		layerSprite.addChild(bgSpr);

		Bitmap[] tierImgs = new Bitmap[3];
		tierImgs[0] = XTool.createImage("ui/tier1_stage.png");
		tierImgs[1] = XTool.createImage("ui/tier2_stage.png");
		tierImgs[2] = XTool.createImage("ui/tier3_stage.png");// 未开启
		Bitmap[] classImgs = new Bitmap[3];
		for (int t = 0; t < 3; t++) {
			classImgs[t] = XTool.createImage("ui/class" + (t + 1) + "_stage.png");
		}

		// Twelve rows between a 30-pixel top margin and the back button; each row is the boss
		// stage name on the left and the three tier buttons on the right.
		int rowH = (Common.viewHeight - 90) / 12;
		for (int k = 0; k < 12; k++) {
			int rowY = 30 + rowH * k + (rowH >> 1);
			XSprite nameSpr = new XSprite(XTool.createScaleImage("ui/BstageName"
					+ k + ".png", 0.7f));
			nameSpr.setPos(Math.round(Common.viewWidth * 0.27f), rowY);
			layerSprite.addChild(nameSpr);

			boolean bOpen = UserData.stageClearCount > 0
					|| UserData.stageNext > BOSS_STAGES[k];
			for (int t = 0; t < 3; t++) {
				XButton btn = addButton(XButton.createImgsButton(tierImgs));
				btn.setLetterImg(classImgs[t]);
				int gap = btn.getWidth() / 8;
				btn.setPos(Common.viewWidth - (3 - t) * (btn.getWidth() + gap),
						rowY - (btn.getHeight() >> 1));
				// Beating tier t raises bossModeClass[k] to t + 1, which opens the next tier.
				if (!bOpen || t > UserData.bossModeClass[k]) {
					btn.setStatus((byte) 3);
				}
				tierBtns[k][t] = btn;
			}
		}

		backBtn = addButton("ui/back_peek0.png", "ui/back_peek1.png");
		backBtn.setPos(10, Common.viewHeight - backBtn.getHeight() - 5);
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		if (state == ST_START) {
			return;
		}
		Object ob = e.getSource();
		for (int k = 0; k < 12; k++) {
			for (int t = 0; t < 3; t++) {
				if (ob == tierBtns[k][t]) {
					UserData.bossStageID = k * 3 + t;
					UserData.stageMode = 1;
					if (!UserData.bBuyMust) {
						// A successful purchase calls setState(2) on this screen; a cancel leaves
						// the player here.
						BuyMustMessageBox.setState(1, 1);
						Utilities.showMessage(new BuyMustMessageBox());
					} else {
						setState(ST_START);
					}
				}
			}
		}
		if (ob == backBtn) {
			GS_Cover.setState(2, 1);
			Common.getGame().setGameState(new GS_Cover());
		}
	}
}
