/*
 * Holds nine string values for one asset row. The constructor sets them all, and the fields are
 * package-private with no getters, so only code in com.welradex.util can read them.
 */
package com.welradex.util;

public class AssestListInfo {

	String customertype, price, installeddate, status, state, termleft, assetpower, powerunit, assetid;

	public AssestListInfo(String customertype, String price,
			String installeddate, String status, String state, String termleft,
			String assetpower, String powerunit,String assetid) {
		this.customertype = customertype;
		this.price = price;
		this.installeddate = installeddate;
		this.status = status;
		this.state = state;
		this.termleft = termleft;
		this.assetpower = assetpower;
		this.powerunit = powerunit;
		this.assetid = assetid;
	}

}
