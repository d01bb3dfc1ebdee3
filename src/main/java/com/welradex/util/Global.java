/*
 * Process-wide static state and helpers. It holds shared lists and flags that screens read and
 * write directly, plus web service addresses built from a base address. Four static helpers look
 * up a device id, check email and phone formats, and find the city from GPS. getCurrentCity also
 * writes its result into Data.CURRENTLOCATION as a side effect.
 */
package com.welradex.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.welradex.gps.GPSTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Global is Class used to maintain throughout application.
 * It Consists of global variables (private global variables too) and webservice
 * and it handles device id's, GPS Values, Validation for Mail and phone no.
 * 
 */
public class Global {

	public static ArrayList<String> performlist = new ArrayList<String>();

	/**
	 * Static list of StateBean entries, so its contents last across screens until someone clears
	 * it.
	 */
	public static ArrayList<StateBean> statlist = new ArrayList<StateBean>();

	/**
	 * Only checklatlong starts true; every other flag on this line starts false, either explicitly
	 * or by default.
	 */
	public static boolean checkWebCallOrNot, isrefresClick, isSavingRefreshClicked, checklatlong = true, checkWebservice, checkValueFromPPA, isppaRefreshClicked, isMenuRefreshBtnAvailaible, isDbEmpaty, isAnnualOrSavingGph = false, isComefromMap = false, checkPPAWebService = false;

	public static int checkFragment = 0;

	/**
	 * The service URLs below are concatenated once at class load, so reassigning WEB_URL later
	 * does not change them. The system property "welradex.web.url", when set before this class
	 * loads, points them at another server.
	 */
	public static String WEB_URL = System.getProperty("welradex.web.url", "https://api.solarassets.example/");

	public static String PROJECT_PLANNING_WEBSERVICE = WEB_URL
			+ "getprojectrequirement";

	public static String cityName, signatureTxtValue, colorVal, UIRRTxtView,
			UIRRTaxTxtView;

	public static String PPA_RATELIST_WEBSERVICE = WEB_URL + "getpparatelist";

	public static boolean checkLoginCallNot;

	public static String PPA_RATE_CAL_WEBSERVICE = WEB_URL
			+ "getpparatecalculate";

	public static String SYSTEM_REQU_WEBSERVICE = WEB_URL
			+ "getsystemconfigurations";

	public static int getAssetsId, index, graphLength, favCount, favCountVal,
			checkFavSelection;

	public static String GETASSETS_DETAIL_WEBSERVICE = WEB_URL
			+ "getassetdetail";
	public static String GETALL_ASSETS_WEBSERVICE = WEB_URL + "getallassets";

	public static String ADD_WISH_WEBSERVICE = WEB_URL + "addwishlist";

	public static String LOGIN_WEBSERVICE = WEB_URL + "userlogin";

	public static String UIRR_WEBSERVICE = WEB_URL + "getuirr";

	public static String SORTFILTER_WEBSERVICE = WEB_URL + "viewsortrecord";

	public static String VIEW_FAVLIST_WEBSERVICE = WEB_URL
			+ "viewfavouriteasset";

	public static String SHOW_SAVING_WEBSERVICE = WEB_URL + "showsavings";

	public static String REMOVE_FAV_WEBSERVICE = WEB_URL
			+ "deletefavouriteasset";

	public static String INTERESTEXP_WEBSERVICE = WEB_URL + "expressintrest";

	// PVWatts-style production service of the solar analysis, a setting like WEB_URL
	public static String PRODUCTION_WEBSERVICE = System.getProperty("welradex.production.url", "https://developer.nrel.gov/api/pvwatts/v5.json");

	public static ListView listView;

	public static String isfav;

	public static int favindex;

	public static boolean checkBackForProduction, checkBackClick;

	public static String detailImgUrl;
	/**
	 * Replaced by a new GPSTracker on each getCurrentCity call and kept static between calls.
	 */
	private static GPSTracker gps;

	/**
	 * Returns the telephony device id. It falls back to the secure ANDROID_ID setting only when
	 * that lookup throws, for example without the needed permission. A null returned without an
	 * exception is passed back unchanged.
	 */
	public static String getDeviceId(Context mcontext) {
		String android_id = null;
		try {
			final TelephonyManager tm = (TelephonyManager) mcontext
					.getSystemService(Context.TELEPHONY_SERVICE);
			android_id = tm.getDeviceId();

		} catch (Exception e) {
			android_id = Settings.Secure.getString(mcontext.getContentResolver(),
					Settings.Secure.ANDROID_ID);

		}
		return android_id;
	}

	public static boolean isValid(String email) {
		// Before the @ it accepts word characters, dots and hyphens. After it come one or more
		// domain labels each ending in a dot, then a final part of 2 to 4 letters, matched
		// case-insensitively. So an ending like com passes, while a one-letter or six-letter
		// ending fails.
		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		CharSequence inputStr = email;
		// The pattern is compiled on every call, and matches() requires the whole input to fit,
		// not just a part of it.
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches())
			return true;
		else
			return false;
	}

	public static boolean isPhoneNumberValid(String phoneNumber) {
		boolean isValid = false;

		// Ten digits in groups of 3, 3 and 4, with optional parentheses around the first group and
		// an optional space or hyphen after the first two groups. "(123) 456-7890", "123-456-7890"
		// and "1234567890" all pass, while a leading country code fails.
		String expression = "^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{4})$";
		CharSequence inputStr = phoneNumber;
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Returns null when GPS is unavailable, or when reverse geocoding throws or finds nothing.
	 * Only on success does it also set Data.CURRENTLOCATION.
	 */
	public static String getCurrentCity(Context context) {
		// This local shadows the static cityName field, so the method leaves Global.cityName
		// untouched.
		String cityName = null;
		gps = new GPSTracker(context);
		if (gps.canGetLocation()) {
			Geocoder gcd = new Geocoder(context, Locale.getDefault());
			List<Address> addresses;
			try {
				// Asks for at most one address. An empty result makes get(0) throw, and the catch
				// below turns that into a null return.
				addresses = gcd.getFromLocation(gps.getLatitude(),
						gps.getLongitude(), 1);
				cityName = addresses.get(0).getSubAdminArea();
				Data.CURRENTLOCATION = cityName;
			} catch (Exception e) {
				e.printStackTrace();

			}
		} else {
			// With no location available, it hands off to the tracker's settings alert and returns
			// null without retrying.
			gps.showSettingsAlert();
		}
		return cityName;
	}
}
