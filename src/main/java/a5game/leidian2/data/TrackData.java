package a5game.leidian2.data;

import a5game.leidian2.updata_cu.Leidian2Data;

import java.io.DataInputStream;

/**
 * A path an enemy flies along (cfg/track.xd): a polyline through points relative to the start
 * point (for a track that sets its own start, the first point is absolute with x from the screen
 * centre). Every track of the data has type 0 (polyline) and bFaceMove false, which are skipped.
 * Record: byte type; bool bFaceMove; lengths xs; lengths ys
 */
public class TrackData {
	public float[] xs;
	public float[] ys;

	public void load(DataInputStream din, int version) throws Exception {
		din.readByte(); // type
		din.readBoolean(); // bFaceMove
		xs = Leidian2Data.readLengths(din);
		ys = Leidian2Data.readLengths(din);
	}
}
