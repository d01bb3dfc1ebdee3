/*
 * Each drawer row maps to a fragment that displayView or show puts into frame_container; state
 * between screens travels in shared Global fields. Fragments set Global.index and
 * Global.checkFragment when created, and onBackPressed and the refresh item read them to choose
 * what to show next. invalidateOptionsMenu after every switch makes onPrepareOptionsMenu read
 * Global.isMenuRefreshBtnAvailaible again.
 */
package com.welradex.solar.investor;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welradex.util.Global;

/**
 * BD home: the screens go into frame_container, chosen from the menu screen or the list
 * mDrawerList (rows in the order of R.array.nav_drawer_items). Back steps up by Global.index and
 * refresh shows the current screen again by Global.checkFragment.
 */
public class HomeActivity extends Activity {

	/**
	 * Static so that fragments such as SolarAnalysisFragment can check a drawer row when they
	 * switch screens themselves; it holds the list of the most recently created HomeActivity.
	 */
	public static ListView mDrawerList;
	private String[] navMenuTitles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeactivity);
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		mDrawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mDrawerList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_activated_1, navMenuTitles));
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				displayView(position);
			}
		});
		// Only a fresh start shows row 0; after a restore the FragmentManager puts back the
		// fragment that was showing.
		if (savedInstanceState == null)
			displayView(0);
	}

	/**
	 * The position also indexes navMenuTitles for the title. Row 0, like any position not listed,
	 * gives Navigation_Fragment.
	 */
	private void displayView(int position) {
		Fragment fragment;
		switch (position) {
		case 1:
			fragment = new HomeFragment();
			break;
		case 2:
			fragment = new SolarAnalysisFragment();
			break;
		case 3:
			fragment = new ProjectPlanningFragment();
			break;
		case 4:
			fragment = new WelradexSiteActivity();
			break;
		case 5:
			fragment = new CommentActivity();
			break;
		default:
			fragment = new Navigation_Fragment();
		}
		// Only the solar analysis row (2) turns the refresh item on; every other row turns it off.
		Global.isMenuRefreshBtnAvailaible = position == 2;
		show(fragment, position, navMenuTitles[position]);
	}

	private void show(Fragment fragment, int position, String title) {
		// replace discards the current fragment and no back stack entry is added, so back
		// navigation is left entirely to onBackPressed.
		getFragmentManager().beginTransaction()
				.replace(R.id.frame_container, fragment).commit();
		mDrawerList.setItemChecked(position, true);
		mDrawerList.setSelection(position);
		getActionBar().setTitle(title);
		invalidateOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.refresh).setVisible(Global.isMenuRefreshBtnAvailaible);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.refresh) {
			// checkFragment is the code the showing fragment last set. Code 8 rebuilds
			// SavingsFragment and code 1 rebuilds CIPPAFragment, each with its refresh flag
			// raised. Code 3 rebuilds SolarAnalysisFragment. Any other code does nothing, but the
			// click is still consumed.
			if (Global.checkFragment == 8) {
				Global.isSavingRefreshClicked = true;
				show(new SavingsFragment(), 3, getActionBar().getTitle().toString());
			} else if (Global.checkFragment == 1) {
				Global.isppaRefreshClicked = true;
				show(new CIPPAFragment(), 3, getActionBar().getTitle().toString());
			} else if (Global.checkFragment == 3) {
				// This flag makes the new SolarAnalysisFragment blank its stored inputs in
				// onCreateView before restoring them.
				Global.isrefresClick = true;
				// keeps the "ppa" argument, so a refresh keeps the way back to PPA terms
				Fragment analysis = new SolarAnalysisFragment();
				analysis.setArguments(getFragmentManager().findFragmentById(R.id.frame_container).getArguments());
				show(analysis, 2, getActionBar().getTitle().toString());
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Global.index is set by the showing fragment: 3 returns to PPA terms, 2 to project
		// planning, and 0 to the menu screen. For example, SolarAnalysisFragment opened from the
		// PPA production dialog sets 3. Any other value leaves the activity the normal way.
		switch (Global.index) {
		case 3:
			show(new CIPPAFragment(), 3, "Customer PPA Terms");
			break;
		case 2:
			show(new ProjectPlanningFragment(), 3, navMenuTitles[3]);
			break;
		case 0:
			displayView(0);
			break;
		default:
			super.onBackPressed();
		}
	}
}
