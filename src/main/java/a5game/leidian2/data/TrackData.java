package a5game.leidian2.data;

import a5game.leidian2.updata_cu.Leidian2Data;

import java.io.DataInputStream;

/**
 * A path an enemy flies along (cfg/track.xd): points relative to the start point (for a track
 * that sets its own start, the first point is absolute with x from the screen centre).
 * Record: byte type; bool bFaceMove; lengths xs; lengths ys
 */
public class TrackData {
	public static final byte TYPE_LINE = 0; // polyline
	public static final byte TYPE_CURVE = 1; // quadratic curve
	public static final byte TYPE_ARC = 2;

	public byte type;
	public float[] xs;
	public float[] ys;
	public boolean bFaceMove; // turn the sprite to the heading

	public void load(DataInputStream din, int version) throws Exception {
		type = din.readByte();
		bFaceMove = din.readBoolean();
		xs = Leidian2Data.readLengths(din);
		ys = Leidian2Data.readLengths(din);
	}
}
