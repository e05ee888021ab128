package a5game.leidian2.object;

/**
 * Base of the objects the player shoots down (EnemyPlane, Boss): hit points scaled by the stage's
 * rate, the score for a kill, the explosion group (a row of Leidian2Data.blastGroupDatas) and the
 * loot type (a Leidian2Data.getLootData id) it leaves.
 */
public abstract class EnemyElement extends MapElement {

	/** hp = base hp * rate; called once right after construction. */
	public void initHpRate(float rate) {
	}

	public void hurt(int damage) {
	}

	public int getScore() {
		return 0;
	}

	public boolean isDestoryBlast() {
		return false;
	}

	public int getDestroyBlastType() {
		return 0;
	}

	public boolean isEnemyLoot() {
		return false;
	}

	public int getEnemyLootType() {
		return 0;
	}
}
