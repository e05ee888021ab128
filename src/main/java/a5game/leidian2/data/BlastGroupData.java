package a5game.leidian2.data;

import java.io.DataInputStream;

/**
 * One row of an explosion group (Leidian2Data.blastGroupDatas[type][row]): num blasts of blastID
 * around the centre, offset by up to (posDX, posDY), each time frames after the one before.
 */
public class BlastGroupData {
	public int blastID;
	public int num;
	public float posDX;
	public float posDY;
	public float time;

	public void load(DataInputStream din, int version) throws Exception {
	}
}
