/*
 * Tests the solar production screen. It needs a location fix and a network, sends the system
 * inputs for calculation, shows and stores the annual and monthly results, and graphs the months.
 * The screen can be reached from the menu, the drawer or the PPA terms production dialog. Where it
 * goes after calculating depends on that entry and is tracked in static Global flags, which
 * @Before resets. The helpers always look up the fragment now in the frame container, so they keep
 * working as the tests navigate.
 */
package com.welradex.solar.investor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.welradex.AppTestBase;
import com.welradex.db.DatabaseHandler;
import com.welradex.util.Global;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SolarAnalysisTest extends AppTestBase {

	private static final String GPS_ALERT = "GPS is not enabled. Do you want to go to the settings menu?";
	private static final String NO_DATA = "Please press Calculate first, to get the production.";

	private HomeActivity home;

	/**
	 * Global flags are static and persist between tests. isAnnualOrSavingGph starts true so the
	 * graph test can show that it gets cleared.
	 */
	@Before
	public void resetFlags() {
		Global.checkValueFromPPA = false;
		Global.checkBackForProduction = false;
		Global.isrefresClick = false;
		Global.isAnnualOrSavingGph = true;
	}

	/**
	 * Grants fine location and gives GPS a last-known fix, which fills the screen's latitude and
	 * longitude.
	 */
	private void locate() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(28.6);
		l.setLongitude(77.2);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	private Fragment screen() {
		// Settles first, so pending fragment transactions and clicks finish before the current
		// fragment is read.
		settle();
		return home.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	private TextView view(int id) {
		return (TextView) screen().getView().findViewById(id);
	}

	private void click(int id) {
		screen().getView().findViewById(id).performClick();
		settle();
	}

	/** Fills the inputs (DC size, losses, tilt, azimuth, module and array type) and calculates. */
	private void calculate(String dc, String losses, String tilt, String azimuth, int module,
			int array) {
		// Sets the four text inputs and both spinners, then presses done; results are read
		// afterwards through view.
		view(R.id.Dcsys).setText(dc);
		view(R.id.Sysloss).setText(losses);
		view(R.id.Tilt).setText(tilt);
		view(R.id.Azimuth).setText(azimuth);
		((Spinner) screen().getView().findViewById(R.id.spinner)).setSelection(module);
		((Spinner) screen().getView().findViewById(R.id.arrayTypespinner)).setSelection(array);
		click(R.id.but_done);
	}

	private String storedAnnual() {
		// The first row of the tool table holds the stored annual AC energy.
		return new DatabaseHandler(home).getValuesFromToolTable().get(0).getAcAnnual();
	}

	/** From PPA terms: the production dialog's calculate field. */
	private void openAnalysisFromPpaTerms() {
		assertEquals(CIPPAFragment.class, screen().getClass());
		// The annual row opens a dialog whose calculate field leads to the analysis screen.
		click(R.id.annualLayout);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.calculateEditView).performClick();
		assertEquals(SolarAnalysisFragment.class, screen().getClass());
		assertEquals("Solar Analysis", home.getActionBar().getTitle());
	}

	@Test
	public void productionFromTheMenuIsShownStoredAndGraphedMonthly() {
		locate();
		home = start(HomeActivity.class);
		click(R.id.Solar_Analysis);
		assertEquals(SolarAnalysisFragment.class, screen().getClass());
		assertEquals("28.6", view(R.id.Latitude).getText().toString());
		calculate("5", "14", "20", "180", 0, 1);

		double annual = Double.parseDouble(view(R.id.ac_energy).getText().toString());
		// The service's result is only bounded: 5 kW must give between 5,000 and 10,000 a year.
		assertTrue(annual > 5000 && annual < 10000);
		assertTrue(Double.parseDouble(view(R.id.s_radiation).getText().toString()) > 3);
		DatabaseHandler db = new DatabaseHandler(home);
		assertEquals(view(R.id.ac_energy).getText().toString(), storedAnnual());
		assertEquals("5", db.getAllValues().get(0).getDcSystem());
		assertEquals("1", db.getAllValues().get(0).getArrayType());

		click(R.id.graphbtn);
		Intent graph = next(home);
		assertEquals(SolarAnalysisGraph.class.getName(), graph.getComponent().getClassName());
		// Opening the monthly graph clears the flag that @Before set true, which picks the monthly
		// graph over savings.
		assertFalse(Global.isAnnualOrSavingGph);
		BarChart chart = (BarChart) start(SolarAnalysisGraph.class, graph).findViewById(R.id.chart1);
		List<BarEntry> bars = chart.getData().getDataSetByIndex(0).getYVals();
		assertEquals(12, bars.size());
		assertEquals("Dec", chart.getData().getXVals().get(11));
		assertEquals(Color.BLACK, chart.getXAxis().getGridColor());
		double sum = 0;
		for (BarEntry bar : bars) {
			// Each monthly bar is a whole number. Twelve roundings of at most 0.5 each keep the
			// sum within 6 of the annual figure.
			assertEquals(Math.rint(bar.getVal()), bar.getVal(), 0);
			sum += bar.getVal();
		}
		assertEquals(annual, sum, 6);

		home.onBackPressed();
		assertEquals(Navigation_Fragment.class, screen().getClass());
	}

	@Test
	public void withoutLocationOrNetworkNothingIsAsked() {
		home = start(HomeActivity.class);
		click(R.id.Solar_Analysis);
		// Without location permission the GPS alert appears on opening. Calculate shows it again
		// as a new dialog and produces nothing.
		assertEquals(GPS_ALERT, alert());
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		calculate("5", "14", "20", "180", 0, 0);
		assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(GPS_ALERT, alert());
		assertEquals(0, view(R.id.ac_energy).length());

		locate();
		// With a location but no active network, the connection message appears and nothing is
		// stored.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		click(R.id.but_done);
		assertEquals(home.getString(R.string.netdetect), alert());
		assertEquals(0, new DatabaseHandler(home).getValuesFromToolTable().size());
	}

	/** With a location, the menu screen's Project Planning, then its Customer PPA Terms row. */
	private void openPpaTerms() {
		locate();
		home = PpaTermsTest.openPpaTerms();
	}

	@Test
	public void fromPpaTermsTheAnnualProductionGoesBack() {
		openPpaTerms();
		openAnalysisFromPpaTerms();
		// Entry from PPA terms sets Global.index to 3; the test also backs out and reopens.
		assertEquals(3, Global.index);
		home.onBackPressed();
		openAnalysisFromPpaTerms();
		calculate("100", "10", "25", "180", 1, 0);
		assertEquals(CIPPAFragment.class, screen().getClass());
		assertEquals("Customer PPA Terms", home.getActionBar().getTitle());
		assertEquals(3, HomeActivity.mDrawerList.getCheckedItemPosition());
		// PPA terms shows the stored annual value cut to an int, so a stored 1234.9 would show as
		// 1234.
		assertEquals("" + (int) Double.parseDouble(storedAnnual()),
				view(R.id.annualTxyView).getText().toString());
		// The flag is cleared on return, so a later visit to analysis is not sent back.
		assertFalse(Global.checkValueFromPPA);
	}

	@Test
	public void fromTheDrawerAfterAnUnusedProductionVisitTheResultStays() {
		openPpaTerms();
		openAnalysisFromPpaTerms();
		home.onBackPressed();
		// Drawer item 2 opens analysis directly. After an abandoned visit from PPA terms,
		// calculating must stay on analysis.
		HomeActivity.mDrawerList.performItemClick(null, 2, 2);
		calculate("100", "10", "25", "180", 1, 0);
		assertEquals(SolarAnalysisFragment.class, screen().getClass());
		assertEquals(storedAnnual(), view(R.id.ac_energy).getText().toString());
		home.onBackPressed();
		assertEquals(Navigation_Fragment.class, screen().getClass());
	}

	@Test
	public void errorsChangedInputsRestoreAndRefresh() {
		locate();
		home = start(HomeActivity.class);
		click(R.id.Solar_Analysis);
		click(R.id.graphbtn);
		assertEquals(NO_DATA, alert());
		calculate("", "14", "20", "180", 0, 0);
		// Errors show the service's own messages; neither leaves a result or monthly rows.
		assertEquals("system_capacity is required.", alert());
		calculate("5", "14", "95", "180", 0, 0);
		assertEquals("tilt should be from 0.0 to 90.0.", alert());
		assertEquals(0, view(R.id.ac_energy).length());
		assertEquals(0, new DatabaseHandler(home).get().size());

		calculate("5", "14", "20", "180", 0, 0);
		String first = storedAnnual();
		List<?> firstMonths = new DatabaseHandler(home).get();
		// Recalculating with other module and array types replaces the stored values: still one
		// annual row and twelve monthly rows, now with different values.
		calculate("5", "14", "20", "180", 2, 4);
		assertNotEquals(first, storedAnnual());
		assertEquals(1, new DatabaseHandler(home).getValuesFromToolTable().size());
		assertEquals(12, new DatabaseHandler(home).get().size());
		assertNotEquals(firstMonths, new DatabaseHandler(home).get());

		// Leaving through drawer item 0 and returning restores the inputs, the array type and the
		// result from storage.
		HomeActivity.mDrawerList.performItemClick(null, 0, 0);
		HomeActivity.mDrawerList.performItemClick(null, 2, 2);
		assertEquals("5", view(R.id.Dcsys).getText().toString());
		assertEquals(4, ((Spinner) screen().getView().findViewById(R.id.arrayTypespinner))
				.getSelectedItemPosition());
		assertEquals(storedAnnual(), view(R.id.ac_energy).getText().toString());

		// Builds the options menu by hand so the refresh item's visibility and action can be
		// checked.
		Menu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		home.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.refresh).isVisible());
		home.onOptionsItemSelected(menu.findItem(R.id.refresh));
		assertEquals(SolarAnalysisFragment.class, screen().getClass());
		assertEquals(0, view(R.id.Dcsys).length());
		assertEquals(0, view(R.id.ac_energy).length());
		// Refresh clears the fields and resets Global.isrefresClick, so the graph again asks for a
		// calculation.
		assertFalse(Global.isrefresClick);
		click(R.id.graphbtn);
		assertEquals(NO_DATA, alert());
	}
}
