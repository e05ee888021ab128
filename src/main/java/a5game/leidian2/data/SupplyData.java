/*
 * Reads one supply definition from a binary stream in a fixed order: a byte station, a short
 * period, a UTF string of reward items, then an int coin reward.
 */
package a5game.leidian2.data;

import a5game.leidian2.item.ItemData;
import a5game.leidian2.updata_cu.ItemDataSet;

import java.io.DataInputStream;

public class SupplyData {
	public static final byte STATUS_UNABLE = 0;
	public static final byte STATUS_BUSY = 1;
	public static final byte STATUS_ARRIVE = 2;
	public static final byte STATUS_RECEIVED = 3;
	public static final int SUPPLY_NUM = 5;

	public byte station;
	public short period;
	public ItemData rewardItemDatas[];
	public int rewardItemNums[];
	public int reward_coin;

	public void load(DataInputStream dIn, int version) throws Exception {
		station = dIn.readByte();
		period = dIn.readShort();

		String strItems = dIn.readUTF().trim();
		String itemInfos[] = strItems.split(";");
		int itemNum = 0;
		// Splitting an empty string still yields one empty element, so this check is what makes an
		// empty list give zero rewards.
		if (!strItems.equals("")) {
			itemNum = itemInfos.length;
		}
		rewardItemDatas = new ItemData[itemNum];
		rewardItemNums = new int[itemNum];
		for (int i = 0; i < itemNum; ++i) {
			String itemInfo[] = itemInfos[i].trim().split(",");
			// Each entry is sort,id,level,count. An entry with fewer fields leaves a null item and
			// a count of 0 in its slot.
			if (itemInfo.length >= 4) {
				byte itemSortID = Byte.parseByte(itemInfo[0]);
				int itemID = Integer.parseInt(itemInfo[1]);
				int itemLevel = Integer.parseInt(itemInfo[2]);
				rewardItemDatas[i] = ItemDataSet.getItemData(itemSortID,
						itemID, itemLevel);
				rewardItemNums[i] = Integer.parseInt(itemInfo[3]);
			}
		}
		reward_coin = dIn.readInt();
	}
}
