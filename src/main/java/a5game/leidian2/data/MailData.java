/*
 * Holds one mail entry and derives its display type from a bit-flag sort value. It also looks up a
 * mail by index in a vector kept in ascending index order. Callers set the sort through setSort or
 * setSortWithBitMove, and both recompute type. searchMailFromVector first checks the index against
 * the first and last elements, then binary-searches recursively.
 */
package a5game.leidian2.data;

import java.util.Vector;

public class MailData {
	public String sender;
	public String content;
	public boolean bNew = false;
	public int portraitID = 0;
	public int index;
	public int level = 0;

	private int type;
	private int sort;

	public static final byte DIRECTION_SELF = 0;
	public static final byte DIRECTION_OTHER = 1;

	public static final int SORT_NIL = -1;
	public static final int SORT_REQ_FRIEND = 1 << 0;
	public static final int SORT_RMV_FRIEND = 1 << 1;
	public static final int SORT_ACCEPT_FRIEND = 1 << 2;
	public static final int SORT_REJECT_FRIEND = 1 << 3;
	public static final int SORT_QUEST = 1 << 4;
	public static final int SORT_ACHIEVEMENT = 1 << 5;
	public static final int SORT_AID = 1 << 6;

	public static final int TYPE_FRIEND = 0;
	public static final int TYPE_QUEST = SORT_QUEST;
	public static final int TYPE_ACHIEVEMENT = SORT_ACHIEVEMENT;
	public static final int TYPE_INTERACT = SORT_AID;
	public static final int TYPE_SYS = SORT_REQ_FRIEND | SORT_RMV_FRIEND
			| SORT_ACCEPT_FRIEND | SORT_REJECT_FRIEND;

	/**
	 * Turns a bit position into its flag: bit 4 gives 16, which is SORT_QUEST, so type becomes
	 * TYPE_QUEST.
	 */
	public void setSortWithBitMove(byte bit) {
		sort = 1 << bit;
		setupType();
	}

	public void setSort(int s) {
		sort = s;
		setupType();
	}

	/**
	 * Aid is checked first, then quest, then achievement, so a sort with several bits takes the
	 * first match. If none of these three bits is set, type keeps its earlier value, which is 0
	 * (TYPE_FRIEND) on a new object.
	 */
	private void setupType() {
		if ((sort & TYPE_INTERACT) != 0) {
			type = TYPE_INTERACT;
		} else if ((sort & TYPE_QUEST) != 0) {
			type = TYPE_QUEST;
		} else if ((sort & TYPE_ACHIEVEMENT) != 0) {
			type = TYPE_ACHIEVEMENT;
		}
	}

	public int getSort() {
		return sort;
	}

	public int getType() {
		return type;
	}

	public static MailData searchMailFromVector(int index, Vector<MailData> v) {
		if (v.size() == 0)
			return null;
		if (v.elementAt(0).index <= index && v.lastElement().index >= index) {
			return search(0, v.size() - 1, index, v);
		} else {
			return null;
		}
	}

	private static MailData search(int start, int end, int index,
			Vector<MailData> v) {
		MailData data;
		if (start == end) {
			data = v.elementAt(start);
			if (data.index == index) {
				return data;
			} else {
				return null;
			}
		}
		if (start < end) {
			// Assumes the vector is sorted by ascending index. For indices 3, 5, 9, searching for
			// 5 hits mid (0+2)>>1 = 1 at once.
			int mid = (start + end) >> 1;
			data = v.elementAt(mid);
			if (data.index == index) {
				return data;
			} else if (data.index > index) {
				return search(start, mid - 1, index, v);
			} else if (data.index < index) {
				return search(mid + 1, end, index, v);
			}
		}
		return null;
	}

}
