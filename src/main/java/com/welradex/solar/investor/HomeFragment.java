/*
 * Inflates whatever layout the field names, so subclasses only change it in their constructor.
 * Every view creation resets Global.index to 0, which HomeActivity.onBackPressed reads as "back to
 * the menu screen".
 */
package com.welradex.solar.investor;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welradex.util.Global;

/**
 * Overview screen of the BD menu, and the base of its other plain screens. Back from them
 * returns to the menu screen.
 */
public class HomeFragment extends Fragment {

	/**
	 * Subclasses assign it in their constructor, which runs before onCreateView.
	 */
	protected int layout = R.layout.fragment_home;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Global.index = 0;
		return inflater.inflate(layout, container, false);
	}
}
