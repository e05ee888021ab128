package a5game.leidian2.data;

import java.io.DataInputStream;

/**
 * A loot type (cfg/loot.xd): itemNum items of the item (sortID, itemID, itemLevel).
 */
public class LootData {
	public byte sortID; // 0 crystal, 1 upgrade
	public int itemID;
	public int itemLevel;
	public int itemNum;

	public void load(DataInputStream din, int version) throws Exception {
	}
}
