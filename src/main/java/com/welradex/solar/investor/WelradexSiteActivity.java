/*
 * Shows R.layout.crinissiteactivity through HomeFragment's inflation, which also resets
 * Global.index to 0.
 */
package com.welradex.solar.investor;

/**
 * Site screen of the BD menu.
 */
public class WelradexSiteActivity extends HomeFragment {

	public WelradexSiteActivity() {
		layout = R.layout.crinissiteactivity;
	}
}
