package a5game.leidian2.data;

import a5game.leidian2.updata_cu.Leidian2Data;

import java.io.DataInputStream;

/**
 * One row of an enemy group (Leidian2Data.enemyGroupDatas[group][row]): num enemies of enemyID,
 * each offset by (posDX, posDY) and delayed by time frames more than the one before.
 * Record: short enemyID; short num; length posDX; length posDY; float time
 */
public class EnemyGroupData {
	public int enemyID;
	public int num;
	public float posDX;
	public float posDY;
	public float time;

	public void load(DataInputStream din, int version) throws Exception {
		enemyID = din.readShort();
		num = din.readShort();
		posDX = Leidian2Data.readLength(din);
		posDY = Leidian2Data.readLength(din);
		time = din.readFloat();
	}
}
