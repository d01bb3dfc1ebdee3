/*
 * Mutable row model with twelve string fields and one click flag. Each field is read and written
 * through its own getter and setter pair, with no checks or conversion. Strings that are never set
 * read back as null, and the flag starts false until setClick is called.
 */
package com.welradex.util;

/*
 * the custom class for listview
 * get and set the values to this class.
 */
public class Customlist {

	String STATE_NAME;
	String INSTALL_DATE;
	String CUSTOMER;
	String TREM_LEFT;
	String RUPEES;
	String ASSETS_POWER;
	String ASSETS_UNIT;
	/**
	 * Exposed through getID and setID rather than under its own name, so callers wanting the asset
	 * id use those two methods.
	 */
	String ASSETS_ID;
	/**
	 * Held as a string rather than a boolean. The class does no parsing, so whatever text the
	 * caller stores comes back unchanged.
	 */
	String ISFAVORITE;
	String UIRR_VAL;
	String SERIAL_NUMBER;
	String ASSETS_IMAGE;
	/**
	 * Defaults to false, so a new row counts as not clicked until setClick(true).
	 */
	boolean isClick;

	public boolean isClick() {
		return isClick;
	}

	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

	public String getUIRR_VAL() {
		return UIRR_VAL;
	}

	public void setUIRR_VAL(String uIRR_VAL) {
		UIRR_VAL = uIRR_VAL;
	}

	public String getISFAVORITE() {
		return ISFAVORITE;
	}

	public void setISFAVORITE(String iSFAVORITE) {
		ISFAVORITE = iSFAVORITE;
	}

	public String getID() {
		return ASSETS_ID;
	}

	public void setID(String ID) {
		this.ASSETS_ID = ID;
	}

	public String getSTATE_NAME() {
		return STATE_NAME;
	}

	public void setSTATE_NAME(String sTATE_NAME) {
		this.STATE_NAME = sTATE_NAME;
	}

	public String getINSTALL_DATE() {
		return INSTALL_DATE;
	}

	public void setINSTALL_DATE(String iNSTALL_DATE) {
		this.INSTALL_DATE = iNSTALL_DATE;
	}

	public String getCUSTOMER() {
		return CUSTOMER;
	}

	public void setCUSTOMER(String cUSTOMER) {
		this.CUSTOMER = cUSTOMER;
	}

	public String getTREM_LEFT() {
		return TREM_LEFT;
	}

	public void setTREM_LEFT(String tREM_LEFT) {
		this.TREM_LEFT = tREM_LEFT;
	}

	public String getRUPEES() {
		return RUPEES;
	}

	public void setRUPEES(String rUPEES) {
		this.RUPEES = rUPEES;
	}

	public String getASSETS_POWER() {
		return ASSETS_POWER;
	}

	public void setASSETS_POWER(String aSSETS_POWER) {
		ASSETS_POWER = aSSETS_POWER;
	}

	public String getASSETS_UNIT() {
		return ASSETS_UNIT;
	}

	public void setASSETS_UNIT(String aSSETS_UNIT) {
		ASSETS_UNIT = aSSETS_UNIT;
	}

	public String getSERIAL_NUMBER() {
		return SERIAL_NUMBER;
	}

	public void setSERIAL_NUMBER(String sERIAL_NUMBER) {
		SERIAL_NUMBER = sERIAL_NUMBER;
	}

	public String getASSETS_IMAGE() {
		return ASSETS_IMAGE;
	}

	public void setASSETS_IMAGE(String aSSETS_IMAGE) {
		ASSETS_IMAGE = aSSETS_IMAGE;
	}

}
