package a5game.leidian2.item;

import java.io.DataInputStream;

/**
 * A crystal item: the gold it gives when picked up.
 * Record: the ItemData record, then int score.
 */
public class CrystalData extends ItemData {
	public int score;

	@Override
	public void load(DataInputStream din, int version) throws Exception {
		super.load(din, version);
		score = din.readInt();
	}
}
