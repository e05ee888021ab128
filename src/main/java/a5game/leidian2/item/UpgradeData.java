package a5game.leidian2.item;

import java.io.DataInputStream;

/**
 * An upgrade item: type 0 weapon, 1 none, 2 lives, 3 bombs, 4 shield charges, and its amount.
 * Record: the ItemData record, then byte type; int value.
 */
public class UpgradeData extends ItemData {
	public int type;
	public int value;

	@Override
	public void load(DataInputStream din, int version) throws Exception {
		super.load(din, version);
		type = din.readByte();
		value = din.readInt();
	}
}
