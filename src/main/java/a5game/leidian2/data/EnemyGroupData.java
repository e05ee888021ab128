package a5game.leidian2.data;

import java.io.DataInputStream;

/**
 * One row of an enemy group (Leidian2Data.enemyGroupDatas[group][row]): num enemies of enemyID,
 * each offset by (posDX, posDY) and delayed by time frames more than the one before.
 */
public class EnemyGroupData {
	public int enemyID;
	public int num;
	public float posDX;
	public float posDY;
	public float time;

	public void load(DataInputStream din, int version) throws Exception {
	}
}
