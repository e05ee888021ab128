package a5game.leidian2.data;

import java.io.DataInputStream;

/**
 * One line of a stage script: after time seconds (counted from the previous action) it spawns an
 * enemy, an enemy group or a boss on the given tracks, and may start a tutorial guide.
 */
public class EnemyAction {
	public static final byte TYPE_ENEMY = 0;
	public static final byte TYPE_ENEMY_GROUP = 1;
	public static final byte TYPE_BOSS = 2;

	public byte type;
	public float time;
	public int enemyID; // TYPE_ENEMY: enemyDatas index; TYPE_ENEMY_GROUP: enemyGroupDatas index
	public int bossID; // bossDatas index
	public boolean bSetStartPos;
	public int startPosX; // from the screen centre
	public int startPosY;
	public int[] trackIDs; // trackDatas indices
	public float[] speeds; // px per frame, one per track
	public float[] trackIntervals; // frames, one per track
	public boolean bPauseEnemyCreate;
	public boolean bGuide;
	public int guideID;

	public void load(DataInputStream din, int version) throws Exception {
	}
}
