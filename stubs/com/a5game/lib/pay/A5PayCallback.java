// Stand-in for the maker's platform library (billing part): the pay result callback.
package com.a5game.lib.pay;

public interface A5PayCallback {
	/** result: 0 failed, 1 or 3 paid, 2 cancelled. */
	public void onPayResult(int result, int feeIndex);
}
