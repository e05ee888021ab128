/*
 * Unit tests of MailData: how its sort bits pick the mail type, and how searchMailFromVector looks
 * a mail up by its index field.
 */
package a5game.leidian2.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.Test;

public class MailDataTest {

	@Test
	public void sortDecidesTheTypeWithAidFirst() {
		MailData m = new MailData();
		// With both bits set, the aid bit decides the type.
		m.setSort(MailData.SORT_QUEST | MailData.SORT_AID);
		assertEquals(MailData.TYPE_INTERACT, m.getType());
		m.setSortWithBitMove((byte) 5);
		assertEquals(MailData.SORT_ACHIEVEMENT, m.getSort());
		assertEquals(MailData.TYPE_ACHIEVEMENT, m.getType());
	}

	@Test
	public void searchFindsByIndexAndMissesGapsAndEmptyVectors() {
		Vector<MailData> v = new Vector<MailData>();
		assertNull(MailData.searchMailFromVector(3, v));
		// Indices ascend with gaps at 2, 5 to 7, and past 9; 8 sits at position 3.
		for (int i : new int[] { 1, 3, 4, 8, 9 }) {
			MailData m = new MailData();
			m.index = i;
			v.add(m);
		}
		assertSame(v.get(0), MailData.searchMailFromVector(1, v));
		assertSame(v.get(3), MailData.searchMailFromVector(8, v));
		assertNull(MailData.searchMailFromVector(5, v));
		assertNull(MailData.searchMailFromVector(10, v));
	}
}
