/*
 * The pager calls getItem only when it has no fragment for a position; FragmentPagerAdapter then
 * keeps that fragment under the tag android:switcher:<pager id>:<position>. getCount must match
 * the cases, and any index above 2 gives PerformanceGraph.
 */
package com.welradex.investor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of the asset detail, in the order of its tabs: Overview, Technology, Financial,
 * Performance.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

	public TabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		switch (index) {
		case 0:
			return new OverviewFregment();
		case 1:
			return new TechnologyFregment();
		case 2:
			return new FinancialsGraph();
		default:
			return new PerformanceGraph();
		}
	}

	@Override
	public int getCount() {
		return 4;
	}
}
