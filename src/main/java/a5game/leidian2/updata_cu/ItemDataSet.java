/*
 * Loads item definitions from two config files into a static two-row table, then asks the resource
 * manager to load each item's animation and images. loadData must run before loadRes and the
 * lookups. The lookups scan one row in order for an entry that matches both id and level. A file
 * that fails partway leaves its row partly filled with nulls, and a lookup stops at the first null
 * it meets.
 */
package a5game.leidian2.updata_cu;

import a5game.common.XTool;
import a5game.leidian2.item.ItemData;
import a5game.resmanager.ResManager;

import android.util.Log;

import java.io.DataInputStream;

public class ItemDataSet {

	/**
	 * Row i holds the entries read from ItemData.DATA_FILES[i]. A row stays null if its file
	 * failed before its entry count was read.
	 */
	public static ItemData[][] itemDatas;

	private static boolean bHasLoadData = false;
	public static void loadData() {
		if (!bHasLoadData) {
			// The flag is set before reading, so only the first call reads anything, even if a
			// file then fails.
			bHasLoadData = true;
            itemDatas = new ItemData[2][];

            for(int i = 0; i < 2; i++) {
                DataInputStream din = null;
                try 
                {
                    din = XTool.getXdFileDataInput("cfg/" + ItemData.DATA_FILES[i]);
                    // Each file starts with a version, a string that is skipped, and an entry
                    // count. The version is handed to every entry's load.
                    int version = din.readInt();
                    din.readUTF();
                    int num = din.readInt();
                    itemDatas[i] = new ItemData[num];
                    for(int j = 0; j < num; j++) {
                        // The row index is passed to createItemData before the entry reads its own
                        // fields from the stream.
                        itemDatas[i][j] = ItemData.createItemData(i);
                        itemDatas[i][j].load(din, version);
                    }
                }
                // 捕获并打印异常
                catch (Exception e) 
                {
                    // A failing file is only printed, and the loop goes on with the other file.
                    e.printStackTrace();
                }
                finally 
                {
                	if (din != null)
                	{
	                    try
	                    {
	                    	din.close();
	                    }
	                    catch (Exception e)
	                    {
	                    	e.printStackTrace();
	                    }
                	}
                }
            }
		}
	}

    public static void loadRes() {
        if(itemDatas != null)
        {
            for(int i = 0; i < itemDatas.length; i++)
            {
                ItemData[] itemData = itemDatas[i];
                if(itemData != null)
                {
                    for(int j = 0; j < itemData.length; j++)
                    {
                        ItemData item = itemData[j];
                        if(item != null)
                        {
                            // 载入动画资源
                            if(item.amStr != null && item.amStr.length() > 0) {
                                // Names get the item/ folder and a .am or .png suffix. Null or
                                // empty names are skipped, and each image of an entry is requested
                                // on its own.
                                ResManager.sharedInstance().loadRes(2, "item/" + item.amStr + ".am");
                            }
                            // 载入对象组建图像
                            if (item.imageStrs != null && item.imageStrs.length > 0) {
                                for (int k = 0; k < item.imageStrs.length; k++) {
                                    if (item.imageStrs[k] != null && item.imageStrs[k].length() > 0) {
                                        ResManager.sharedInstance().loadRes(1, "item/" + item.imageStrs[k] + ".png");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
	}
	
	/**
	 * 获取Item的数据定义
	 * 
	 * @param sortID
	 *            Item种类
	 * @param itemID
	 *            Item的索引
	 * @return item的数据定义
	 */
	public static ItemData getItemData(byte sortID, int itemID, int level) {
		// A sortID of 2 or more returns null. The scan returns the first entry matching both id
		// and level. A null entry logs and returns null at once, so if a row's load failed at
		// entry 3, entries 3 onward can't be found.
		if (sortID < 2) {
			ItemData[] itemData = itemDatas[sortID];
			for (int i = 0; i < itemData.length; i++)
				if (itemData[i] == null) {
                    Log.v("获取Item数据失败", "sort:" + sortID
                         + " index:" + itemID + " level:" + level);
					return null;
				} else if (itemData[i].id == itemID && itemData[i].level == level)
					return itemData[i];
		}
		return null;
	}
		
	/**
	 * 获取Item的数据定义所在的下标
	 * 
	 * @param sortID
	 *            Item种类
	 * @param itemID
	 *            Item的索引
	 * @return item的下标，未找到时返回-1
	 */
	
	public static int getItemDataIndex(byte sortID, int itemID, int level) {
		// Same scan as getItemData, but it returns the position. A miss is logged after the full
		// scan, and a sortID of 2 or more returns -1 without logging.
		if (sortID < 2) {
			ItemData[] itemData = itemDatas[sortID];
			for (int i = 0; i < itemData.length; i++)
				if (itemData[i] == null) {
                    Log.v("获取Item数据失败", "sort:" + sortID
                          + " index:" + itemID + " level:" + level);
					return -1;
				} else if (itemData[i].id == itemID && itemData[i].level == level)
					return i;
            Log.v("获取Item数据失败", "sort:" + sortID
                  + " index:" + itemID + " level:" + level);
		}
		return -1;
	}
}
