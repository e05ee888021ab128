package a5game.leidian2.item;

import java.io.DataInputStream;

/**
 * An item definition read from "cfg/" + DATA_FILES[sort]: sort 0 crystals (CrystalData), sort 1
 * upgrades (UpgradeData), found by (id, level); its animation is "item/" + amStr + ".am".
 */
public abstract class ItemData {
	public static final String[] DATA_FILES = { "item_crystal.xd", "item_upgrade.xd" };

	public byte sortID;
	public int id;
	public int level;
	public String name;
	public String amStr;
	public String[] imageStrs;
	public int animIndex;

	/** 0 gives a CrystalData, 1 an UpgradeData. */
	public static ItemData createItemData(int sort) {
		return null;
	}

	public void load(DataInputStream din, int version) throws Exception {
	}
}
