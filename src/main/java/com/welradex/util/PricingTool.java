/*
 * Holds an id and two string values given by a constructor or the setters; nothing is parsed or
 * computed.
 */
package com.welradex.util;

public class PricingTool {

	int id;
	/**
	 * Both values stay strings.
	 */
	String ac_annual;
	String solrad_annual;

	/**
	 * The no-argument form leaves both strings null and id at 0.
	 */
	public PricingTool() {

	}

	// constructor
	public PricingTool(int id, String _ac_annual, String _solrad_annual) {
		this.id = id;
		this.ac_annual = _ac_annual;
		this.solrad_annual = _solrad_annual;

	}

	// constructor
	public PricingTool(String _ac_annual, String _solrad_annual) {
		// This constructor leaves id at its default 0 until setID is called.
		this.ac_annual = _ac_annual;
		this.solrad_annual = _solrad_annual;

	}

	// getting ID
	public int getID() {
		return this.id;
	}

	// setting id
	public void setID(int id) {
		this.id = id;
	}

	// getting ac_annual
	public String getAcAnnual() {
		return this.ac_annual;
	}

	// setting ac_annual
	public void setAcAnnual(String ac_annual) {
		this.ac_annual = ac_annual;
	}

	// getting solrad_annual
	public String getSolradAnnual() {
		return this.solrad_annual;
	}

	// setting solrad_annual
	public void setSolradAnnual(String solrad_annual) {
		this.solrad_annual = solrad_annual;
	}

}
