package a5game.leidian2.data;

import java.io.DataInputStream;

/**
 * One form of a boss (cfg/boss.xd; Leidian2Data.bossDatas[boss][form]): the enemy fields, every
 * form sharing form 0's animation and images, plus the animation block and move pattern of the
 * form.
 * Record: the EnemyData record, then byte animBlock; byte movePattern
 */
public class BossData extends EnemyData {
	public int animBlock;
	public int movePattern;

	@Override
	public void load(DataInputStream din, int version) throws Exception {
		super.load(din, version);
		animBlock = din.readByte();
		movePattern = din.readByte();
	}
}
