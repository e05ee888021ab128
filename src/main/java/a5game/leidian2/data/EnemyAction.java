package a5game.leidian2.data;

import a5game.leidian2.updata_cu.Leidian2Data;

import java.io.DataInputStream;

/**
 * One line of a stage script: after time seconds (counted from the previous action) it spawns an
 * enemy, an enemy group or a boss on the given tracks, and may start a tutorial guide.
 * Record: byte type; float time; short enemyID; short bossID; bool bSetStartPos; length startPosX;
 * length startPosY; shorts trackIDs; lengths speeds; floats trackIntervals; bool bPauseEnemyCreate;
 * bool bGuide; short guideID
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
		type = din.readByte();
		time = din.readFloat();
		enemyID = din.readShort();
		bossID = din.readShort();
		bSetStartPos = din.readBoolean();
		startPosX = Math.round(Leidian2Data.readLength(din));
		startPosY = Math.round(Leidian2Data.readLength(din));
		trackIDs = Leidian2Data.readShorts(din);
		speeds = Leidian2Data.readLengths(din);
		trackIntervals = Leidian2Data.readFloats(din);
		bPauseEnemyCreate = din.readBoolean();
		bGuide = din.readBoolean();
		guideID = din.readShort();
	}
}
