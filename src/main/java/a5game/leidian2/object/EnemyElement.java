package a5game.leidian2.object;

import a5game.common.XTool;
import a5game.leidian2.data.EnemyData;
import a5game.leidian2.gamestate.GS_Game;
import a5game.leidian2.updata_cu.Leidian2Data;

/**
 * Base of the objects the player shoots down (EnemyPlane, Boss): hit points scaled by the stage's
 * rate, the score for a kill, the explosion group (a row of Leidian2Data.blastGroupDatas) and the
 * loot type (a Leidian2Data.getLootData id) it leaves, all read from its current EnemyData, and
 * the guns of that data.
 */
public abstract class EnemyElement extends MapElement {
	protected EnemyData data;
	/** Frames since the guns started. */
	protected int fireTime;

	/** hp = base hp * rate; called once right after construction. */
	public abstract void initHpRate(float rate);

	public abstract void hurt(int damage);

	public int getScore() {
		return data.score;
	}

	public boolean isDestoryBlast() {
		return data.destroyBlastType >= 0;
	}

	public int getDestroyBlastType() {
		return data.destroyBlastType;
	}

	public boolean isEnemyLoot() {
		return data.lootType >= 0;
	}

	public int getEnemyLootType() {
		return data.lootType;
	}

	/**
	 * One frame of the guns of data, counted from when the element became active: gun i fires
	 * firstDelays[i] frames after that and then every fireIntervals[i] frames (0: once),
	 * bulletCounts[i] bullets fanned over spreadDegs[i] degrees, centred down or (bAims[i]) on the
	 * plane, at bulletSpeeds[i]; only when bShoot (on screen).
	 */
	protected void fireGuns(int ownerType, boolean bShoot) {
		GS_Game g = GS_Game.instance;
		for (int i = 0; bShoot && g != null && i < data.bulletIDs.length; i++) {
			int t = fireTime - data.firstDelays[i];
			if (t < 0 || (data.fireIntervals[i] > 0 ? t % data.fireIntervals[i] != 0 : t > 0))
				continue;
			float deg = 90;
			Plane plane = g.getPlane();
			if (data.bAims[i] && plane != null)
				deg = XTool.getLineDegrees(posX, posY, plane.posX, plane.posY);
			int n = data.bulletCounts[i];
			for (int k = 0; k < n; k++) {
				EnemyBullet b = new EnemyBullet(Leidian2Data.bulletDatas[data.bulletIDs[i]], ownerType, posX, posY,
						n > 1 ? deg - data.spreadDegs[i] / 2 + k * data.spreadDegs[i] / (n - 1) : deg);
				b.speed = data.bulletSpeeds[i];
				g.addEnemyBullet(b);
			}
		}
		fireTime++;
	}
}
