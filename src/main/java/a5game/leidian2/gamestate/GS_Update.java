package a5game.leidian2.gamestate;

import a5game.common.Common;
import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.common.XTool;
import a5game.leidian2.rankinglist.UserRankings;
import a5game.leidian2.updata_cu.Leidian2Game;
import a5game.leidian2.updata_cu.Utilities;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import android.graphics.Bitmap;

/**
 * The upgrade ("强化") screen: raises the six levels with crystals, opens the crystal and
 * full-level purchases, and returns to the cover, the held result screen or the endless count.
 */
public class GS_Update extends ButtonScreen {

	/** Where Back leads. */
	private static final int FROM_COVER = 0;
	private static final int FROM_GAME = 1;
	private static final int FROM_ENDLESS = 2;

	private static final int MAX_LEVEL = 5;

	/**
	 * Static, so the refresh after a purchase (new GS_Update() from the buy boxes) keeps the way
	 * back, with the endless count's values.
	 */
	private static int from;
	private static UserRankings endlessUr;
	private static int endlessGold;
	private static int endlessKillEnemyCount;
	private static boolean endlessNewTopScore;

	/** Slots in the order of UserData.curUpdate: crystal, wingman, plane, ballistic, trans, bomb. */
	private XButton[] slotBtns = new XButton[6];
	private XLabel[] levelLabs = new XLabel[6];
	private XButton upBtn, maxBtn;
	private XLabel goldLab, costLab;

	public GS_Update() {
		// The opener is still the current state while it constructs this screen.
		if (Common.getGame().getCurGameState() instanceof GS_Game) {
			from = FROM_GAME;
		} else if (!(Common.getGame().getCurGameState() instanceof GS_Update)) {
			from = FROM_COVER;
		}
	}

	/** Entered from the endless count; its arguments are the count screen's, to return to it. */
	public GS_Update(UserRankings ur, int gold, int killEnemyCount, boolean isNewTopScore,
			boolean bFromEndless) {
		from = FROM_ENDLESS;
		endlessUr = ur;
		endlessGold = gold;
		endlessKillEnemyCount = killEnemyCount;
		endlessNewTopScore = isNewTopScore;
	}

	private static int getLevel(int slot) {
		switch (slot) {
		case 0:
			return UserData.crystalLevel;
		case 1:
			return UserData.wingmanLevel;
		case 2:
			return UserData.planeLevel;
		case 3:
			return UserData.ballisticLevel;
		case 4:
			return UserData.transLevel;
		default:
			return UserData.bombLevel;
		}
	}

	private static void setLevel(int slot, int level) {
		switch (slot) {
		case 0:
			UserData.crystalLevel = level;
			break;
		case 1:
			UserData.wingmanLevel = level;
			break;
		case 2:
			UserData.planeLevel = level;
			break;
		case 3:
			UserData.ballisticLevel = level;
			break;
		case 4:
			UserData.transLevel = level;
			break;
		default:
			UserData.bombLevel = level;
			break;
		}
	}

	@Override
	public void init() {
		// Seeing this screen ends the strengthen tutorial of the result screen.
		UserData.bStrengthenTutorial = true;
		if (UserData.curUpdate < 0 || UserData.curUpdate > 5) {
			UserData.curUpdate = 0;
		}

		super.init();

		XSprite bgSpr = new XSprite(XTool.createImage("ui/bgmuohu_menu.jpg"));
		bgSpr.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		layerSprite.addChild(bgSpr);

		int fontSize = Common.viewType == Common.VIEW_320480 ? 16 : 26;
		Bitmap crystalImg = XTool.createImage("ui/uiCrystal.png");

		// The crystals owned, at the top.
		XSprite goldSpr = new XSprite(crystalImg);
		goldSpr.setPos(Common.viewWidth * 3 / 10, Common.viewHeight / 16);
		layerSprite.addChild(goldSpr);
		goldLab = new XLabel("", fontSize, 6);
		goldLab.setPos(goldSpr.getPosX() + crystalImg.getWidth(), goldSpr.getPosY());
		layerSprite.addChild(goldLab);

		// Six slot buttons in a column with their levels to the right; status 3 marks the
		// selected slot, as GS_Cover marks its tabs.
		Bitmap[] slotImgs = new Bitmap[3];
		slotImgs[0] = XTool.createImage("ui/slot1_update.png");
		slotImgs[1] = XTool.createImage("ui/slot2_update.png");
		slotImgs[2] = XTool.createImage("ui/slot3_update.png");
		int slotX = Common.viewWidth / 12;
		int slotDY = slotImgs[0].getHeight() * 5 / 4;
		for (int i = 0; i < 6; i++) {
			slotBtns[i] = addButton(XButton.createImgsButton(slotImgs));
			slotBtns[i].setLetterImg(XTool.createImage("ui/slotName" + i + "_update.png"));
			slotBtns[i].setPos(slotX, Common.viewHeight / 8 + slotDY * i);

			levelLabs[i] = new XLabel("", fontSize, 6);
			levelLabs[i].setPos(slotX + slotImgs[0].getWidth() + 20,
					slotBtns[i].getPosY() + (slotImgs[0].getHeight() >> 1));
			layerSprite.addChild(levelLabs[i]);
		}
		slotBtns[UserData.curUpdate].setStatus((byte) 3);

		int rowY = Common.viewHeight / 8 + slotDY * 6 + 10;

		upBtn = addButton("ui/go1_peek.png", "ui/go2_peek.png");
		upBtn.setLetterImg(XTool.createImage("ui/update_menu.png"));
		upBtn.setPos(slotX, rowY);

		maxBtn = addButton(XButton.createImgsButton(XTool.createImage("ui/icon_updateall.png")));
		maxBtn.setPos(slotX + upBtn.getWidth() + 30, rowY + ((upBtn.getHeight() - maxBtn
				.getHeight()) >> 1));

		// The price of the next level of the selected slot, under the upgrade button.
		XSprite costSpr = new XSprite(crystalImg);
		costSpr.setPos(slotX + (crystalImg.getWidth() >> 1), rowY + upBtn.getHeight()
				+ crystalImg.getHeight());
		layerSprite.addChild(costSpr);
		costLab = new XLabel("", fontSize, 6);
		costLab.setPos(slotX + crystalImg.getWidth() + 10, costSpr.getPosY());
		layerSprite.addChild(costLab);

		backBtn = addButton("ui/back_peek0.png", "ui/back_peek1.png");
		backBtn.setPos(Common.viewWidth - backBtn.getWidth() - 10, Common.viewHeight
				- backBtn.getHeight() - 10);

		updateLabels();
	}

	private void updateLabels() {
		goldLab.setString(String.valueOf(UserData.gameGold));
		for (int i = 0; i < 6; i++) {
			levelLabs[i].setString(getLevel(i) + "/" + MAX_LEVEL);
		}
		int level = getLevel(UserData.curUpdate);
		costLab.setString(level < MAX_LEVEL ? String.valueOf((level + 1) * 1000) : "");
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		Object ob = e.getSource();
		for (int i = 0; i < 6; i++) {
			if (ob == slotBtns[i]) {
				slotBtns[UserData.curUpdate].setStatus((byte) 0);
				slotBtns[i].setStatus((byte) 3);
				UserData.curUpdate = i;
				updateLabels();
			}
		}
		int level = getLevel(UserData.curUpdate);
		if (ob == upBtn) {
			if (level >= MAX_LEVEL) {
				Utilities.showFadeOutTip("已满级", upBtn.getPosX() + upBtn.getWidth() / 2,
						upBtn.getPosY());
			} else if (UserData.gameGold < (level + 1) * 1000) {
				BuyCrystalMessageBox.setState(1, 1);
				Utilities.showMessage(new BuyCrystalMessageBox());
			} else {
				UserData.gameGold -= (level + 1) * 1000;
				setLevel(UserData.curUpdate, level + 1);
				// Each shield level comes with one shield, as the full-level purchase gives.
				if (UserData.curUpdate == 4) {
					UserData.transNum++;
				}
				if (level + 1 == MAX_LEVEL) {
					// The same achievements as the full-level purchase.
					Utilities.showAchPop(19);
					Utilities.showAchPop(20 + UserData.curUpdate);
					boolean bAll = true;
					for (int i = 0; i < 6; i++) {
						bAll &= getLevel(i) == MAX_LEVEL;
					}
					if (bAll) {
						Utilities.showAchPop(26);
					}
				}
				UserData.saveGameData();
				UserData.saveSmsData();
				updateLabels();
			}
		}
		if (ob == maxBtn) {
			if (level >= MAX_LEVEL) {
				Utilities.showFadeOutTip("已满级", maxBtn.getPosX() + maxBtn.getWidth() / 2,
						maxBtn.getPosY());
			} else {
				// The box reads UserData.curUpdate when it is built.
				BuyUpdateallMessageBox.setState(1, 1);
				Utilities.showMessage(new BuyUpdateallMessageBox());
			}
		}
		if (ob == backBtn) {
			if (from == FROM_GAME && Common.getGame().getPreGameState() instanceof GS_Game) {
				// Back to the held result screen, which then closes its shutters over this one.
				Common.getGame().setGamePreState(Leidian2Game.SET_STATE_NEXT);
			} else if (from == FROM_ENDLESS) {
				Common.getGame().setGameState(new GS_EndlessCount(endlessUr, endlessGold,
						endlessKillEnemyCount, endlessNewTopScore));
			} else {
				GS_Cover.setState(2, 1);
				Common.getGame().setGameState(new GS_Cover());
			}
		}
	}
}
