package a5game.leidian2.item;

import a5game.leidian2.updata_cu.Leidian2Data;

import java.io.DataInputStream;

/**
 * An item definition read from "cfg/" + DATA_FILES[sort]: sort 0 crystals (CrystalData), sort 1
 * upgrades (UpgradeData), found by (id, level); its animation is "item/" + amStr + ".am". The
 * name is not shown.
 * Record: int id; int level; UTF name; UTF amStr; strings imageStrs; byte animIndex; then the
 * sort's own fields.
 */
public abstract class ItemData {
	public static final String[] DATA_FILES = { "item_crystal.xd", "item_upgrade.xd" };

	public byte sortID;
	public int id;
	public int level;
	public String amStr;
	public String[] imageStrs;
	public int animIndex;

	/** 0 gives a CrystalData, 1 an UpgradeData. */
	public static ItemData createItemData(int sort) {
		ItemData item = sort == 0 ? new CrystalData() : new UpgradeData();
		item.sortID = (byte) sort;
		return item;
	}

	public void load(DataInputStream din, int version) throws Exception {
		id = din.readInt();
		level = din.readInt();
		din.readUTF(); // name
		amStr = din.readUTF();
		imageStrs = Leidian2Data.readStrings(din);
		animIndex = din.readByte();
	}
}
