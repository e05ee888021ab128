package a5game.leidian2.ui.object;

import a5game.common.Common;
import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XTool;
import a5game.leidian2.gamestate.UserData;
import a5game.motion.XEaseIn;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XRepeatForever;
import a5game.motion.XSprite;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The result-screen prize roulette: play() spins a strip of prize cards, stop(stageID) slows it
 * down to a prize that goes to UserData, and the listener hears an XActionEvent when it has
 * stopped. The prizes are those of the daily award (crystals, a bomb, a shield, a life), drawn
 * with its weights; crystals come to 100 per stage (stageID % 15 + 1). The strip's offset is the
 * x of a child node that the motions move, so the roulette runs on XMotionManager alone.
 */
public class LotteryAnimation extends XSprite implements XMotionDelegate {
	static final int[] KINDS = { 0, 1, 0, 2, 0, 3, 0, 2 }; // the cards: 0 crystals, 1 bomb, 2 shield, 3 life
	static final int[] PERCENTS = { 50, 20, 20, 10 };
	static final String[] NAMES = { "水晶", "必杀", "护盾", "生命" };
	static final int[] COLORS = { 0xff26a69a, 0xffffa000, 0xff29b6f6, 0xffe53935 };
	static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	XSprite strip = new XSprite();
	XActionListener listener;
	XMotion stopMotion;
	int prize = -1, crystals;
	float cardWidth = 90 * Common.imageScale;

	public LotteryAnimation() {
		addChild(strip);
	}

	public void setActionListener(XActionListener listener) {
		this.listener = listener;
	}

	public void play() {
		strip.stopAllMotions();
		strip.runMotion(new XRepeatForever(new XMoveBy(0.6f, -cardWidth * KINDS.length, 0)));
	}

	/** Picks the prize and slows the strip down to a card of it over at least one more turn. */
	public void stop(int stageID) {
		if (prize >= 0)
			return;
		prize = XTool.getRndIndexInPercents(PERCENTS);
		crystals = (stageID % 15 + 1) * 100;
		int card;
		do {
			card = XTool.getNextRnd(0, KINDS.length - 1);
		} while (KINDS[card] != prize);
		float total = cardWidth * KINDS.length;
		float off = strip.getPosX();
		// card k is centred when the offset is -k * cardWidth, turn by turn
		float target = -card * cardWidth + total * (float) Math.floor((off + card * cardWidth) / total) - total;
		strip.stopAllMotions();
		stopMotion = new XEaseIn(new XMoveBy(1.5f, target - off, 0), 0.3f);
		stopMotion.setDelegate(this);
		strip.runMotion(stopMotion);
	}

	public void onMotionFinish(XMotion motion, XMotionNode node) {
		if (motion != stopMotion)
			return;
		switch (prize) {
		case 0:
			UserData.gameGold += crystals;
			UserData.gameGoldTotal += crystals;
			break;
		case 1:
			UserData.bombNum++;
			break;
		case 2:
			UserData.transNum++;
			break;
		default:
			UserData.planeHp++;
			break;
		}
		UserData.saveSmsData();
		if (listener != null)
			listener.actionPerformed(new XActionEvent(this));
	}

	@Override
	public void draw(Canvas c, Paint p) {
		float total = cardWidth * KINDS.length, h = 70 * Common.imageScale;
		paint.setTextSize(18 * Common.imageScale);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < KINDS.length; i++) {
			float x = strip.getPosX() + i * cardWidth;
			x -= total * (float) Math.floor((x + total / 2) / total);
			paint.setColor(COLORS[KINDS[i]]);
			paint.setAlpha(p.getAlpha());
			c.drawRect(x - cardWidth / 2 + 4, -h / 2, x + cardWidth / 2 - 4, h / 2, paint);
			paint.setColor(0xffffffff);
			paint.setAlpha(p.getAlpha());
			c.drawText(KINDS[i] == 0 && prize == 0 ? NAMES[0] + crystals : NAMES[KINDS[i]], x, paint.getTextSize() / 3, paint);
		}
	}
}
