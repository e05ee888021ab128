// Stand-in for the maker's purchase-report library: one fee report.
package a5game.lib.userrecord;

public class UserRecordFee {
	public int feeID;
	public String feeName;
	public int price;
	public boolean bSuccess;
	public boolean bActivate;
}
