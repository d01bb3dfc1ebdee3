/*
 * Tests for HomeActivity navigation. The menu screen (Navigation_Fragment) and the drawer each
 * open every screen, and the action bar title and the checked drawer row follow the screen. The
 * options menu shows refresh only on a screen that offers it. Back steps from a planning
 * sub-screen up to Project Planning, then to the menu, and then finishes the activity. Helpers
 * settle pending fragment transactions before reading the fragment in frame_container.
 */
package com.welradex.solar.investor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.Menu;
import android.widget.ListView;

import com.welradex.AppTestBase;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

public class BdHomeTest extends AppTestBase {

	private HomeActivity home;

	private Fragment screen() {
		// Settling first makes sure a committed transaction has run before the container is read.
		settle();
		return home.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	private void assertScreen(Class<?> type, String title, int row) {
		assertEquals(type, screen().getClass());
		assertEquals(title, home.getActionBar().getTitle());
		// mDrawerList is static on HomeActivity, so it is read without the instance.
		assertEquals(row, HomeActivity.mDrawerList.getCheckedItemPosition());
	}

	private void click(int id) {
		screen().getView().findViewById(id).performClick();
	}

	private void openPlanningRow(String label) {
		ListView list = (ListView) screen().getView().findViewById(R.id.planningListView);
		// Rows are matched by their trimmed label in the fragment's static planningArrayValues, so
		// the test does not depend on row positions; the loop keeps going after a match.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (label.equals(ProjectPlanningFragment.planningArrayValues[i].trim()))
				list.performItemClick(null, i, i);
	}

	private Menu menu() {
		// A new menu on each call, passed through both create and prepare, so visibility reflects
		// the current screen.
		Menu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		home.onPrepareOptionsMenu(menu);
		return menu;
	}

	@Test
	public void menuScreenAndDrawerOpenEachScreen() {
		home = start(HomeActivity.class);
		assertScreen(Navigation_Fragment.class, "Home", 0);
		int[] buttons = { R.id.Overview, R.id.Solar_Analysis, R.id.System_Type,
				R.id.Welradex_Site, R.id.Comments };
		Class<?>[] screens = { HomeFragment.class, SolarAnalysisFragment.class,
				ProjectPlanningFragment.class, WelradexSiteActivity.class, CommentActivity.class };
		String[] titles = { "Overview", "Solar Analysis", "Project Planning", "Site", "Comments" };
		for (int i = 0; i < buttons.length; i++) {
			// Drawer row 0 returns to the menu screen before each button is pressed.
			HomeActivity.mDrawerList.performItemClick(null, 0, 0);
			assertScreen(Navigation_Fragment.class, "Home", 0);
			click(buttons[i]);
			// Menu button i checks drawer row i + 1, so the drawer follows the button order,
			// offset by Home.
			assertScreen(screens[i], titles[i], i + 1);
		}
		for (int i = 0; i < buttons.length; i++) {
			HomeActivity.mDrawerList.performItemClick(null, i + 1, i + 1);
			assertScreen(screens[i], titles[i], i + 1);
		}
	}

	@Test
	public void refreshShowsOnlyWhereTheScreenOffersIt() {
		home = start(HomeActivity.class);
		assertFalse(menu().findItem(R.id.refresh).isVisible());
		assertFalse(menu().findItem(R.id.infoBtn).isVisible());
		click(R.id.Solar_Analysis);
		// screen() is called here only to settle the switch before the menu is prepared.
		screen();
		assertTrue(menu().findItem(R.id.refresh).isVisible());
	}

	@Test
	public void planningListOpensItsScreensAndBackStepsUp() {
		home = start(HomeActivity.class);
		click(R.id.System_Type);
		assertScreen(ProjectPlanningFragment.class, "Project Planning", 3);
		assertEquals(2, ((ListView) screen().getView().findViewById(R.id.planningListView))
				.getAdapter().getCount());

		openPlanningRow("Customer PPA Terms");
		assertScreen(CIPPAFragment.class, "Customer PPA Terms", 3);
		// Back from a sub-screen returns to Project Planning, and drawer row 3 stays checked.
		home.onBackPressed();
		assertScreen(ProjectPlanningFragment.class, "Project Planning", 3);

		openPlanningRow("SMALL EPC");
		assertScreen(SmallEpcFragment.class, "Small EPC", 3);
		home.onBackPressed();
		assertScreen(ProjectPlanningFragment.class, "Project Planning", 3);

		home.onBackPressed();
		assertScreen(Navigation_Fragment.class, "Home", 0);
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
