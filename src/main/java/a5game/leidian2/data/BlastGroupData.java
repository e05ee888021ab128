package a5game.leidian2.data;

import a5game.leidian2.updata_cu.Leidian2Data;

import java.io.DataInputStream;

/**
 * One row of an explosion group (Leidian2Data.blastGroupDatas[type][row]): num blasts of blastID
 * around the centre, offset by up to (posDX, posDY), each time frames after the one before.
 * Record: short blastID; short num; length posDX; length posDY; float time
 */
public class BlastGroupData {
	public int blastID;
	public int num;
	public float posDX;
	public float posDY;
	public float time;

	public void load(DataInputStream din, int version) throws Exception {
		blastID = din.readShort();
		num = din.readShort();
		posDX = Leidian2Data.readLength(din);
		posDY = Leidian2Data.readLength(din);
		time = din.readFloat();
	}
}
