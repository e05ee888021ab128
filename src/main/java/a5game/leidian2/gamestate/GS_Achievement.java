package a5game.leidian2.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.leidian2.data.AchievementData;
import a5game.leidian2.ui.object.AchievementPop;
import a5game.leidian2.updata_cu.Leidian2Data;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import cn.cmgame.gamepad.api.KeyState;

/**
 * The achievement list: the 30 achievements with their earned marks; back to the cover.
 */
public class GS_Achievement implements A5GameState, XActionListener {

	private static final int ROWS_PER_PAGE = 15;

	private XSprite layerSprite;
	/** Two pages of fifteen rows; the page button shows the other one. */
	private XSprite[] pageSprites = new XSprite[2];
	private int curPage;
	private XButtonGroup buttonGroup;
	private XButton pageBtn, backBtn;
	private XSprite[] markSprs;

	public GS_Achievement() {
		XTool.keepGameViewOnly();
	}

	@Override
	public void init() {
		layerSprite = new XSprite();
		buttonGroup = new XButtonGroup();

		XSprite bgSpr = new XSprite(XTool.createImage("ui/bgmuohu_menu.jpg"));
		bgSpr.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		layerSprite.addChild(bgSpr);

		XSprite titleSpr = new XSprite(XTool.createImage("ui/achievement1_cover.png"));
		titleSpr.setPos(Common.viewWidth >> 1, Common.viewHeight / 20);
		layerSprite.addChild(titleSpr);

		int fontSize = Common.viewType == 1 ? 14 : 22;
		Bitmap markImg = XTool.createImage("ui/got_achievement.png");
		int rowTop = Common.viewHeight / 10;
		int rowH = (Common.viewHeight - rowTop - Common.viewHeight / 8) / ROWS_PER_PAGE;

		// Each row: the type icon at half size (as AchievementPop shows it), the name, and the
		// earned mark on the right. Rows not yet earned are dimmed.
		AchievementData[] datas = Leidian2Data.achievementDatas;
		markSprs = new XSprite[datas.length];
		for (int i = 0; i < datas.length; i++) {
			int page = i / ROWS_PER_PAGE;
			if (pageSprites[page] == null) {
				pageSprites[page] = new XSprite();
				pageSprites[page].setVisible(page == 0);
				layerSprite.addChild(pageSprites[page]);
			}
			XSprite rowSpr = new XSprite();
			rowSpr.setPos(0, rowTop + rowH * (i % ROWS_PER_PAGE) + (rowH >> 1));
			pageSprites[page].addChild(rowSpr);

			XSprite typeSpr = new XSprite(AchievementPop.achTypeImgs[datas[i].type]);
			typeSpr.setScale(0.5f);
			typeSpr.setPos(Common.viewWidth / 12, 0);
			rowSpr.addChild(typeSpr);

			XLabel nameLab = new XLabel(datas[i].name, fontSize, 6);
			nameLab.setPos(Common.viewWidth / 6, 0);
			rowSpr.addChild(nameLab);

			markSprs[i] = new XSprite(markImg);
			markSprs[i].setPos(Common.viewWidth - markImg.getWidth(), 0);
			rowSpr.addChild(markSprs[i]);

			boolean bEarned = UserData.achievements[i];
			markSprs[i].setVisible(bEarned);
			if (!bEarned) {
				rowSpr.setAlpha(0.4f);
			}
		}

		Bitmap[] go1Imgs = new Bitmap[3];
		go1Imgs[0] = XTool.createImage("ui/go1_peek.png");
		go1Imgs[1] = XTool.createImage("ui/go2_peek.png");
		go1Imgs[2] = go1Imgs[0];
		pageBtn = XButton.createImgsButton(go1Imgs);
		pageBtn.setLetterImg(XTool.createImage("ui/smsNext.png"));
		pageBtn.setActionListener(this);
		pageBtn.setPos(Common.viewWidth - pageBtn.getWidth() - 10, Common.viewHeight
				- pageBtn.getHeight() - 10);
		layerSprite.addChild(pageBtn);
		buttonGroup.addButton(pageBtn);

		Bitmap[] backImgs = new Bitmap[3];
		backImgs[0] = XTool.createImage("ui/back_peek0.png");
		backImgs[1] = XTool.createImage("ui/back_peek1.png");
		backImgs[2] = backImgs[0];
		backBtn = XButton.createImgsButton(backImgs);
		backBtn.setActionListener(this);
		backBtn.setPos(10, Common.viewHeight - backBtn.getHeight() - 10);
		layerSprite.addChild(backBtn);
		buttonGroup.addButton(backBtn);
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		Object ob = e.getSource();
		if (ob == pageBtn) {
			pageSprites[curPage].setVisible(false);
			curPage = (curPage + 1) % pageSprites.length;
			pageSprites[curPage].setVisible(true);
		}
		if (ob == backBtn) {
			GS_Cover.setState(2, 1);
			Common.getGame().setGameState(new GS_Cover());
		}
	}

	@Override
	public void cycle() {
		if (buttonGroup != null) {
			buttonGroup.cycle();
		}
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (layerSprite != null) {
			layerSprite.visit(canvas, paint);
		}
	}

	@Override
	public void cleanup() {
		if (buttonGroup != null) {
			buttonGroup.cleanup();
		}
		if (layerSprite != null) {
			layerSprite.cleanup();
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent xMotionEvent) {
		if (buttonGroup != null) {
			buttonGroup.handleEvent(xMotionEvent);
		}
		return true;
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backBtn.setStatus((byte) 2);
			return true;
		}
		return false;
	}

	@Override
	public void onReceiveData(KeyState[] keyStates) {
	}
}
