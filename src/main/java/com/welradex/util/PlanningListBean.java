/*
 * Mutable bean of six string values, each with a plain getter and setter and no checks. Any value
 * that is never set reads back as null.
 */
package com.welradex.util;

public class PlanningListBean {

	/**
	 * Shares its name with the CIPPA class in this package, but it is a plain String field
	 * unrelated to that type.
	 */
	String CIPPA;

	String CIEPC;

	String SMALLEPC;

	String STREETLIGHTS;

	String ADVERTISEMENTHOARDINGS;

	String SOLARCONVERSIONKITS;

	public String getSOLARCONVERSIONKITS() {
		return SOLARCONVERSIONKITS;
	}

	public void setSOLARCONVERSIONKITS(String sOLARCONVERSIONKITS) {
		SOLARCONVERSIONKITS = sOLARCONVERSIONKITS;
	}

	public String getADVERTISEMENTHOARDINGS() {
		return ADVERTISEMENTHOARDINGS;
	}

	public void setADVERTISEMENTHOARDINGS(String aDVERTISEMENTHOARDINGS) {
		ADVERTISEMENTHOARDINGS = aDVERTISEMENTHOARDINGS;
	}

	public String getCIPPA() {
		return CIPPA;
	}

	public void setCIPPA(String cIPPA) {
		CIPPA = cIPPA;
	}

	public String getCIEPC() {
		return CIEPC;
	}

	public void setCIEPC(String cIEPC) {
		CIEPC = cIEPC;
	}

	public String getSMALLEPC() {
		return SMALLEPC;
	}

	public void setSMALLEPC(String sMALLEPC) {
		SMALLEPC = sMALLEPC;
	}

	public String getSTREETLIGHTS() {
		return STREETLIGHTS;
	}

	public void setSTREETLIGHTS(String sTREETLIGHTS) {
		STREETLIGHTS = sTREETLIGHTS;
	}

}
