/*
 * Static holder shared across the app. It has fixed request codes 1 to 9, each distinct, and
 * mutable static fields that any class can overwrite. Nothing here resets them, so values persist
 * as long as the class stays loaded.
 */
package com.welradex.util;

/*
 * Data is used to handle the Local Data
 * Consists of request codes, SEARCHLOCATION, CURRENTLOCATION and shared values.
 */
public class Data {

	/**
	 * Request codes are final and unique, so a new code needs a number not already used here.
	 */
	public static final int PROJECTPLANNING = 3;
	public static final int SYSTEMCONFIGURATION = 4;
	public static final int VIEWFAVORITE = 5;
	public static final int SAVING = 6;
	public static final int CIPPA = 7;
	public static final int PPARATELIST = 8;
	public static final int INTERESTEXP = 9;
	public static final int LOGIN = 1;
	public static final int GETASSETSLIST = 2;
	/**
	 * Unlike the codes above, these two counters are not final; both start at 0.
	 */
	public static int GETASSETSCOUNT = 0;
	public static int GETFAVCOUNT = 0;
	/**
	 * Only these two strings start empty; every other String here is null until assigned.
	 * Global.getCurrentCity writes CURRENTLOCATION.
	 */
	public static String SEARCHLOCATION = "";
	public static String CURRENTLOCATION = "";

	public static String CLIENTNAME;
	public static String MOBNUMBER;
	public static String INVESTORNAME;
	public static String MOBILE;
	public static String PASSWORD;
	public static String COUNTRYCODE;
	public static String DEVICE;

	public static String DATE, TIME;

	public static String PPATERM, PPARATE, PPAESCALATIONRATE, PPACAP, GRIDRATE,
			GRIDESCALATION, ANUALPRODUCTION, SYSTEMSIZE, MONTHLYDIESLE,
			MONTHLYDIS;

	public static String CIPPCUSTDEPT, CIPPASYSTEMSIZE, CIPPAPPATERM,
			CIPPAESCALATION, CIPPACAP;

	public static String CIPPEPC, CIPPAANUALPRODUCTION;
	
	public static String INTERESTEMAIL;
}
