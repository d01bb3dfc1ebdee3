/*
 * Tests the savings screen opened from PPA terms: its Show Savings calculation, its stored result
 * and its yearly graph, using the PpaTermsTest helpers for setup, input and dialogs. Each test
 * opens the screen with savings(), enters the inputs with fill and presses Show Savings. The graph
 * button works only after a successful calculation whose inputs have not changed since. Results
 * are checked in the screen's fields, the preferences file and the savings table.
 */
package com.welradex.solar.investor;

import static com.welradex.solar.investor.PpaTermsTest.answer;
import static com.welradex.solar.investor.PpaTermsTest.calculated;
import static com.welradex.solar.investor.PpaTermsTest.click;
import static com.welradex.solar.investor.PpaTermsTest.prefs;
import static com.welradex.solar.investor.PpaTermsTest.screen;
import static com.welradex.solar.investor.PpaTermsTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.welradex.AppTestBase;
import com.welradex.db.DatabaseHandler;
import com.welradex.util.Global;
import com.welradex.util.Savings;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J22: Savings (SavingsFragment) and its yearly graph, reached from PPA terms. */
public class SavingsTest extends AppTestBase {

	/**
	 * Returns the home activity with the savings fragment showing, reached by pressing the savings
	 * button on the screen that PpaTermsTest.calculated() leaves.
	 */
	private static HomeActivity savings() {
		HomeActivity home = calculated();
		click(home, R.id.but_cal_saving);
		return home;
	}

	/**
	 * Only the grid rate varies between callers; escalation, discom units and diesel bill are
	 * fixed, so totals stay comparable across steps.
	 */
	private static void fill(HomeActivity home, String grid) {
		set(home, R.id.gridrate, grid);
		set(home, R.id.gridescalation, "4");
		set(home, R.id.monthlydis, "15000");
		set(home, R.id.monthlydiesle, "20000");
	}

	@Test
	public void showSavingsShowsAndStoresTheTotalAndOpensTheYearlyGraph() {
		HomeActivity home = savings();
		fill(home, "8");
		click(home, R.id.savingbtn);
		String total = text(home, R.id.savingTxtView);
		// The pattern needs at least one comma group, so "1,234,567" passes, but a total under
		// 1,000 or one without grouping fails.
		assertTrue(total, total.matches("\\d{1,3}(,\\d{3})+"));
		assertEquals(total, prefs("MyPrefs").getString("nameKey", null));
		Savings row = new DatabaseHandler(home).getAllSavingList().get(0);
		assertEquals("8", row.getGridEnergy());
		assertEquals(text(home, R.id.pparate), row.getPpaRate());

		// Cleared first, so the assertTrue below proves that the graph button sets the flag and an
		// earlier test did not.
		Global.isAnnualOrSavingGph = false;
		click(home, R.id.ppagrapgbtn);
		Intent graph = next(home);
		assertEquals(SolarAnalysisGraph.class.getName(), graph.getComponent().getClassName());
		assertTrue(Global.isAnnualOrSavingGph);
		SolarAnalysisGraph screen = Robolectric.buildActivity(SolarAnalysisGraph.class, graph).setup().get();
		BarData data = ((BarChart) screen.findViewById(R.id.chart1)).getData();
		// The graph has fifteen yearly bars, labelled "1" to "15".
		assertEquals(15, data.getXValCount());
		assertEquals("1", data.getXVals().get(0));
		assertEquals("15", data.getXVals().get(14));
		assertEquals(15, data.getDataSetByIndex(0).getEntryCount());
		assertEquals("Savings", ((TextView) screen.findViewById(R.id.chartHeaderTxtView)).getText().toString());
	}

	@Test
	public void savingsRestoresItsInputsAndTotal() {
		HomeActivity home = savings();
		fill(home, "8");
		click(home, R.id.savingbtn);
		String total = text(home, R.id.savingTxtView);
		// Going back must return to PPA terms with the customer still shown, and reopening savings
		// must refill every input and the total.
		home.onBackPressed();
		settle();
		assertTrue(screen(home) instanceof CIPPAFragment);
		assertEquals("Acme Mills", text(home, R.id.nameTxtView));
		click(home, R.id.but_cal_saving);
		assertTrue(screen(home) instanceof SavingsFragment);
		assertEquals("8", text(home, R.id.gridrate));
		assertEquals("4", text(home, R.id.gridescalation));
		assertEquals("15000", text(home, R.id.monthlydis));
		assertEquals("20000", text(home, R.id.monthlydiesle));
		assertEquals(total, text(home, R.id.savingTxtView));
	}

	@Test
	public void aFieldBackAtItsValueKeepsAnotherChange() {
		// Grid rate changes to 9 while escalation is set again to its same value; the unchanged
		// field must not cancel the pending change, so the graph is still refused.
		HomeActivity home = savings();
		fill(home, "8");
		click(home, R.id.savingbtn);
		set(home, R.id.gridrate, "9");
		set(home, R.id.gridescalation, "4");
		click(home, R.id.ppagrapgbtn);
		assertEquals("Please click on Show Savings.", alert());
	}

	@Test
	public void showSavingsReportsTheFirstEmptyFieldAndARefusal() {
		// Missing fields are reported one at a time, in order: PPA rate, grid rate, discom units,
		// then diesel bill.
		HomeActivity home = savings();
		set(home, R.id.pparate, "");
		click(home, R.id.savingbtn);
		assertEquals("Please fill in PPA Year Rate", alert());
		set(home, R.id.pparate, "5.5");
		click(home, R.id.savingbtn);
		// Grid rate and escalation are filled together, so the next complaint is about discom
		// units.
		assertEquals("Please fill in Current Grid Energy Rate", alert());
		set(home, R.id.gridrate, "8");
		set(home, R.id.gridescalation, "4");
		click(home, R.id.savingbtn);
		assertEquals("Please fill in Monthly Discom Units", alert());
		set(home, R.id.monthlydis, "15000");
		click(home, R.id.savingbtn);
		assertEquals("Please fill in Monthly Diesel Bill", alert());
		// no consumption: the server refuses, nothing is shown or stored
		set(home, R.id.monthlydis, "0");
		set(home, R.id.monthlydiesle, "20000");
		click(home, R.id.savingbtn);
		assertEquals("Invalid request parameters.", alert());
		// After the refusal the total stays empty and no savings row is written.
		assertEquals("", text(home, R.id.savingTxtView));
		assertTrue(new DatabaseHandler(home).getAllSavingList().isEmpty());
	}

	@Test
	public void graphOpensOnlyAfterASuccessfulShowSavingsWithUnchangedInputsAndRefreshClears() {
		HomeActivity home = savings();
		// Before any calculation the graph button gives a different message from the one for
		// changed inputs.
		click(home, R.id.ppagrapgbtn);
		assertEquals("Please press Show Savings button first, to get response.", alert());
		fill(home, "8");
		click(home, R.id.savingbtn);
		String total = text(home, R.id.savingTxtView);

		set(home, R.id.gridrate, "9");
		click(home, R.id.ppagrapgbtn);
		assertEquals("Please click on Show Savings.", alert());
		// Declining leaves everything as it was and opens nothing.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertNull(next(home));
		click(home, R.id.ppagrapgbtn);
		// Accepting recalculates with the new grid rate of 9, which changes the total, but it
		// still opens no graph; only the next press navigates.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertNull(next(home));
		assertFalse(total.equals(text(home, R.id.savingTxtView)));
		click(home, R.id.ppagrapgbtn);
		assertEquals(SolarAnalysisGraph.class.getName(), next(home).getComponent().getClassName());

		// Refresh clears the inputs and the total and resets Global.isSavingRefreshClicked, so the
		// graph button again reports that nothing was calculated.
		shadowOf(home).clickMenuItem(R.id.refresh);
		settle();
		assertEquals("", text(home, R.id.gridrate));
		assertEquals("", text(home, R.id.monthlydiesle));
		assertEquals("", text(home, R.id.savingTxtView));
		assertFalse(Global.isSavingRefreshClicked);
		click(home, R.id.ppagrapgbtn);
		assertEquals("Please press Show Savings button first, to get response.", alert());
		assertNull(next(home));
	}
}
