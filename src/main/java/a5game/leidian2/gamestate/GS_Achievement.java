/*
 * Builds a paged list of achievement rows, each holding a type icon, a name and an earned mark,
 * with unearned rows dimmed according to UserData.achievements. init creates every row at once and
 * hides all pages but the first, so actionPerformed pages by toggling visibility only.
 * actionPerformed either cycles the pages or returns to the cover.
 */
package a5game.leidian2.gamestate;

import a5game.common.Common;
import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.common.XTool;
import a5game.leidian2.data.AchievementData;
import a5game.leidian2.ui.object.AchievementPop;
import a5game.leidian2.updata_cu.Leidian2Data;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import android.graphics.Bitmap;

/**
 * The achievement list: the 30 achievements with their earned marks; back to the cover.
 */
public class GS_Achievement extends ButtonScreen {

	/**
	 * The row height shares the space between the title margin and the bottom button margin among
	 * this many rows.
	 */
	private static final int ROWS_PER_PAGE = 15;

	/** Two pages of fifteen rows; the page button shows the other one. */
	private XSprite[] pageSprites = new XSprite[2];
	private int curPage;
	private XButton pageBtn;
	private XSprite[] markSprs;

	@Override
	public void init() {
		super.init();

		XSprite bgSpr = new XSprite(XTool.createImage("ui/bgmuohu_menu.jpg"));
		bgSpr.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		layerSprite.addChild(bgSpr);

		XSprite titleSpr = new XSprite(XTool.createImage("ui/achievement1_cover.png"));
		titleSpr.setPos(Common.viewWidth >> 1, Common.viewHeight / 20);
		layerSprite.addChild(titleSpr);

		int fontSize = Common.viewType == Common.VIEW_320480 ? 14 : 22;
		Bitmap markImg = XTool.createImage("ui/got_achievement.png");
		int rowTop = Common.viewHeight / 10;
		// At a view height of 480, rowTop is 48, so (480 - 48 - 60) / 15 gives rows 24 pixels
		// high.
		int rowH = (Common.viewHeight - rowTop - Common.viewHeight / 8) / ROWS_PER_PAGE;

		// Each row: the type icon at half size (as AchievementPop shows it), the name, and the
		// earned mark on the right. Rows not yet earned are dimmed.
		AchievementData[] datas = Leidian2Data.achievementDatas;
		markSprs = new XSprite[datas.length];
		for (int i = 0; i < datas.length; i++) {
			// Row 17 lands on page 1, slot 2, at y = rowTop + 2 * rowH + rowH / 2.
			int page = i / ROWS_PER_PAGE;
			// Each page is created when its first row arrives, and only page 0 starts visible to
			// match curPage 0.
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

			// UserData.achievements is indexed in the same order as Leidian2Data.achievementDatas.
			boolean bEarned = UserData.achievements[i];
			markSprs[i].setVisible(bEarned);
			if (!bEarned) {
				rowSpr.setAlpha(0.4f);
			}
		}

		pageBtn = addButton("ui/go1_peek.png", "ui/go2_peek.png");
		pageBtn.setLetterImg(XTool.createImage("ui/smsNext.png"));
		pageBtn.setPos(Common.viewWidth - pageBtn.getWidth() - 10, Common.viewHeight
				- pageBtn.getHeight() - 10);

		backBtn = addButton("ui/back_peek0.png", "ui/back_peek1.png");
		backBtn.setPos(10, Common.viewHeight - backBtn.getHeight() - 10);
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		Object ob = e.getSource();
		if (ob == pageBtn) {
			pageSprites[curPage].setVisible(false);
			// With two pages the index alternates 0, 1, 0, so the button always shows the page not
			// currently shown.
			curPage = (curPage + 1) % pageSprites.length;
			pageSprites[curPage].setVisible(true);
		}
		if (ob == backBtn) {
			// The cover's entry state is set before the cover is constructed, the same order the
			// other screens use.
			GS_Cover.setState(2, 1);
			Common.getGame().setGameState(new GS_Cover());
		}
	}
}
