// Stand-in for the maker's purchase-report library: keeps the reports in memory instead of
// sending them.
package a5game.lib.userrecord;

import java.util.Vector;

public class A5UserRecord {
	public static Vector<UserRecordFee> reports = new Vector<UserRecordFee>();

	public static UserRecordFee createRecordFee() {
		return new UserRecordFee();
	}

	public static void report(UserRecordFee fee) {
		reports.add(fee);
	}
}
