package a5game.leidian2.data;

import java.io.DataInputStream;

/**
 * A loot type (cfg/loot.xd): itemNum items of the item (sortID, itemID, itemLevel).
 * Record: byte sortID; int itemID; int itemLevel; int itemNum
 */
public class LootData {
	public byte sortID; // 0 crystal, 1 upgrade
	public int itemID;
	public int itemLevel;
	public int itemNum;

	public void load(DataInputStream din, int version) throws Exception {
		sortID = din.readByte();
		itemID = din.readInt();
		itemLevel = din.readInt();
		itemNum = din.readInt();
	}
}
