/*
 * Activities extending it share mMonths, twelve short month names indexed from 0 (January) to 11
 * (December).
 */
package com.welradex.solar.investor;

import android.app.Activity;

/**
 * Base of the chart screens: the month labels of the x axis.
 */
public abstract class DemoBase extends Activity {

	protected String[] mMonths = new String[] { "Jan", "Feb", "Mar", "Apr",
			"May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
}
