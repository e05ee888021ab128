package a5game.leidian2.data;

import java.io.DataInputStream;

/**
 * One form of a boss (cfg/boss.xd; Leidian2Data.bossDatas[boss][form]): the enemy fields, every
 * form sharing form 0's animation and images, plus the move pattern of the form (its animation
 * block repeats animIndex and is not kept).
 * Record: the EnemyData record, then byte animBlock; byte movePattern
 */
public class BossData extends EnemyData {
	public int movePattern;

	@Override
	public void load(DataInputStream din, int version) throws Exception {
		super.load(din, version);
		din.readByte(); // animBlock
		movePattern = din.readByte();
	}
}
