/*
 * Shows a menu of five entries, and each tap replaces the fragment in frame_container with the
 * matching screen. onCreateView first sets shared Global values for this screen and turns the
 * options menu off, then registers this fragment as the click listener for all five entries.
 * onClick then updates the Global refresh flag, swaps the fragment, marks and scrolls to the
 * matching row of HomeActivity's static drawer list and sets the action bar title.
 */
package com.welradex.solar.investor;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welradex.util.Global;

public class Navigation_Fragment extends Fragment implements View.OnClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment

		View rootView = inflater.inflate(R.layout.navigation_fragment,
				container, false);
		// These shared Global values are rewritten each time the view is built, so they describe
		// this screen again whenever it is shown.
		Global.index = 1;
		Global.isMenuRefreshBtnAvailaible = false;
		setHasOptionsMenu(false);
		Global.checkFragment=7;
		// All five entries share one listener, and onClick tells them apart only by view id, so a
		// new entry needs both a line here and a case below.
		rootView.findViewById(R.id.Overview).setOnClickListener(this);
		rootView.findViewById(R.id.Solar_Analysis).setOnClickListener(this);
		rootView.findViewById(R.id.System_Type).setOnClickListener(this);
		rootView.findViewById(R.id.Welradex_Site).setOnClickListener(this);
		rootView.findViewById(R.id.Comments).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Each case runs the same four steps: set the refresh flag, replace the fragment, check
		// drawer row n and set the title. The drawer positions 1 to 5 are hard-coded and must stay
		// in step with the drawer's rows.
		switch (v.getId()) {
		
		case R.id.Overview:
			Global.isMenuRefreshBtnAvailaible = false;
			Fragment fragobj = new HomeFragment();
			FragmentManager fragmentManager = getFragmentManager();
			
			// replace removes this fragment from the container, and commit only schedules the
			// change, so the drawer and title updates below run before the new screen is built.
			fragmentManager.beginTransaction()
			.replace(R.id.frame_container, fragobj).commit();
			HomeActivity.mDrawerList.setItemChecked(1, true);
			HomeActivity.mDrawerList.setSelection(1);
			getActivity().getActionBar().setTitle(getResources().getString(R.string.overview));
			break;
			
		case R.id.Solar_Analysis:
			// Solar Analysis is the only destination that turns the menu refresh button on; every
			// other case turns it off.
			Global.isMenuRefreshBtnAvailaible = true;
			Fragment fragobj1 = new SolarAnalysisFragment();
			FragmentManager fragmentManager1 = getFragmentManager();
			
			fragmentManager1.beginTransaction()
			.replace(R.id.frame_container, fragobj1).commit();
			HomeActivity.mDrawerList.setItemChecked(2, true);
			HomeActivity.mDrawerList.setSelection(2);
			getActivity().getActionBar().setTitle(getResources().getString(R.string.solaranalysis));
			break;
		
		case R.id.System_Type:
			Global.isMenuRefreshBtnAvailaible = false;
			
			Fragment fragobj2 = new ProjectPlanningFragment();
			FragmentManager fragmentManager2 = getFragmentManager();
			
			fragmentManager2.beginTransaction()
			.replace(R.id.frame_container, fragobj2).commit();
			HomeActivity.mDrawerList.setItemChecked(3, true);
			HomeActivity.mDrawerList.setSelection(3);
			getActivity().getActionBar().setTitle(getResources().getString(R.string.projectplanning));
			break;
		
		case R.id.Welradex_Site:
			Global.isMenuRefreshBtnAvailaible = false;
			
			Fragment fragobj3 = new WelradexSiteActivity();
			FragmentManager fragmentManager3 = getFragmentManager();
			
			fragmentManager3.beginTransaction()
			.replace(R.id.frame_container, fragobj3).commit();
			HomeActivity.mDrawerList.setItemChecked(4, true);
			HomeActivity.mDrawerList.setSelection(4);
			getActivity().getActionBar().setTitle(getResources().getString(R.string.crinissite));
			break;
			
			
		case R.id.Comments:
			Global.isMenuRefreshBtnAvailaible = false;
			
			Fragment fragobj4 = new CommentActivity();
			FragmentManager fragmentManager4 = getFragmentManager();
			
			fragmentManager4.beginTransaction()
			.replace(R.id.frame_container, fragobj4).commit();
			HomeActivity.mDrawerList.setItemChecked(5, true);
			HomeActivity.mDrawerList.setSelection(5);
			getActivity().getActionBar().setTitle(getResources().getString(R.string.comments));
			break;
		}
	}
}
