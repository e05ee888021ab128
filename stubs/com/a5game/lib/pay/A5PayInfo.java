// Stand-in for the maker's platform library (billing part): the text of a fee offer.
package com.a5game.lib.pay;

public class A5PayInfo {
	String info;

	public A5PayInfo(String info) {
		this.info = info;
	}

	public String getInfo() {
		return info;
	}
}
