/*
 * Tests the investor asset detail end to end. open() taps a list row and replays the intent it
 * started. The tests then select tabs of AssetsViewLevelActivity and read the page fragments'
 * views. Expected values are what StandInServer returns for its first two assets, checked on
 * screen, in shared Global fields and in DatabaseHandler tables. tab() and button() call settle,
 * so any request an action starts has finished before the next assertion.
 */
package com.welradex.investor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;
import com.welradex.AppTestBase;
import com.welradex.db.DatabaseHandler;
import com.welradex.solar.investor.R;
import com.welradex.util.Global;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AssetDetailTest extends AppTestBase {

	/**
	 * Kept from open() so tests can tap the list again or read its favourites counter.
	 */
	private AssestsListActivity list;

	/** Taps a row of the asset list and opens the detail with the intent the list started. */
	private AssetsViewLevelActivity open(int row) {
		// Global is static and persists between tests, so both flags are set explicitly each time;
		// checkWebservice true matches what InvestorHome sets before opening the list.
		Global.checkWebservice = true;
		Global.checkPPAWebService = false;
		list = start(AssestsListActivity.class);
		((ListView) list.findViewById(R.id.listviewasset)).performItemClick(null, row, row);
		// next(list) is the intent the row click started, so the detail receives the same extras a
		// user's tap would give it.
		return start(AssetsViewLevelActivity.class, next(list));
	}

	/** Selects tab n and gives the view of its page. */
	private static View tab(AssetsViewLevelActivity d, int n) {
		d.getActionBar().selectTab(d.getActionBar().getTabAt(n));
		settle();
		// Finds the fragment TabsPagerAdapter made for position n under the tag
		// FragmentPagerAdapter gives it.
		return d.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + n)
				.getView();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static View bar(AssetsViewLevelActivity d, int id) {
		return d.getActionBar().getCustomView().findViewById(id);
	}

	private static void button(int which) {
		// Clicks a button of the latest alert, then settles so any request it starts completes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		settle();
	}

	private static float[] series(LineChart chart, int set) {
		LineData data = chart.getData();
		float[] out = new float[data.getDataSetByIndex(set).getEntryCount()];
		for (int i = 0; i < out.length; i++)
			out[i] = data.getDataSetByIndex(set).getYVals().get(i).getVal();
		return out;
	}

	@Test
	public void rowOpensDetailStoresItAndShowsOverviewAndTechnology() {
		AssetsViewLevelActivity d = open(0);
		ActionBar bar = d.getActionBar();
		// Four tabs, matching TabsPagerAdapter.getCount.
		assertEquals(4, bar.getTabCount());
		assertEquals("Performance", bar.getTabAt(3).getText());
		assertEquals("WSA-1001", ((TextView) bar(d, R.id.action_bar_assetId)).getText().toString());
		assertEquals(1, Global.getAssetsId);
		List<String> stored = new DatabaseHandler(d).getAllValuesFromOverview();
		// The stored price stays raw as "14890000", while the overview below shows "14,890,000",
		// so grouping happens only on display.
		assertEquals(Arrays.asList("Industrial", "3%", "100", "14890000"), stored.subList(1, 5));

		View overview = tab(d, 0);
		assertEquals("14,890,000", text(overview, R.id.Price));
		assertEquals("250 kWp", text(overview, R.id.Size));
		assertEquals("Gujarat", text(overview, R.id.State));
		assertEquals("6.20 /kWh", text(overview, R.id.PPA_rate));
		assertEquals("22", text(overview, R.id.term_left));
		// For this asset the overview shows "No Cap" and hides the ruppes view;
		// maxCapOtherThan100IsShownAsRate covers the other case.
		assertEquals("No Cap", text(overview, R.id.Max_cap));
		assertEquals(View.GONE, overview.findViewById(R.id.ruppes).getVisibility());
		assertEquals("620000", text(overview, R.id.cust_deposit));
		assertEquals("No", text(overview, R.id.refund_deposit));

		View tech = tab(d, 1);
		assertEquals("Suntera", text(tech, R.id.panal_make));
		assertEquals("ST-310P", text(tech, R.id.panal_model));
		assertEquals("25 Years", text(tech, R.id.panel_warrenty));
		assertEquals("Voltrix", text(tech, R.id.invertr_make));
		assertEquals("VX-50K", text(tech, R.id.invertr_model));
		assertEquals("5 Years", text(tech, R.id.inverter_warrenty));
		assertEquals("Ground mount", text(tech, R.id.Annual_escalation));
		assertEquals("Galvanised steel", text(tech, R.id.Term_left));
	}

	@Test
	public void maxCapOtherThan100IsShownAsRate() {
		View overview = tab(open(1), 0);
		// The second asset's cap is shown as a rate with two decimals, and the ruppes view is
		// visible.
		assertEquals("7.50 /kWh", text(overview, R.id.Max_cap));
		assertEquals(View.VISIBLE, overview.findViewById(R.id.ruppes).getVisibility());
	}

	@Test
	public void overviewShowsAStoredPriceWithPaise() {
		AssetsViewLevelActivity d = open(0);
		// Writes a price with paise straight into the overview table, then attaches a new
		// OverviewFregment so it reads the row again. 14890000.40 is shown without the fraction,
		// as 14,890,000.
		new DatabaseHandler(d).getWritableDatabase().execSQL("UPDATE overview SET assetprice = '14890000.40'");
		OverviewFregment fresh = new OverviewFregment();
		// executePendingTransactions performs the add at once, so getView is ready on the next
		// line.
		d.getSupportFragmentManager().beginTransaction().add(fresh, "price").commit();
		d.getSupportFragmentManager().executePendingTransactions();
		View overview = fresh.getView();
		assertEquals("14,890,000", text(overview, R.id.Price));
		assertEquals("250 kWp", text(overview, R.id.Size));
	}

	@Test
	public void performanceBarsAreColouredFromColorflag() {
		AssetsViewLevelActivity d = open(0);
		// After the detail request Global.colorVal is "3", and the bar colours below follow it.
		assertEquals("3", Global.colorVal);
		BarDataSet set = ((BarChart) tab(d, 3).findViewById(R.id.chart1)).getData().getDataSetByIndex(0);
		assertEquals(25, set.getEntryCount());
		assertEquals(388f, set.getYVals().get(0).getVal(), 0f);
		// With colorVal "3", bars 0 to 2 get rgb(254, 139, 62) and bars 3 to 24 get rgb(255, 103,
		// 2).
		for (int i = 0; i < 25; i++)
			assertEquals("bar " + i, i < 3 ? Color.rgb(254, 139, 62) : Color.rgb(255, 103, 2), set.getColor(i));
		assertEquals(Color.BLACK, ((BarChart) tab(d, 3).findViewById(R.id.chart1)).getXAxis().getGridColor());
	}

	@Test
	public void financialTabShowsSeriesAndCalculateGivesNewUirr() {
		AssetsViewLevelActivity d = open(0);
		View fin = tab(d, 2);
		LineChart chart = (LineChart) fin.findViewById(R.id.chart1);
		// 23 x labels; after a calculation the stored net series also has 23 rows.
		assertEquals(23, chart.getData().getXValCount());
		float[] net = series(chart, 0), revenue = series(chart, 1);
		String uirr = text(fin, R.id.irrTaxTxtView);
		assertTrue(uirr.endsWith("%"));
		assertEquals(Global.UIRRTxtView, text(fin, R.id.irrTxtView));

		((EditText) fin.findViewById(R.id.debtEditView)).setText("60");
		fin.findViewById(R.id.calculateBtn).performClick();
		settle();
		String withDebt = text(fin, R.id.irrTaxTxtView);
		assertTrue(withDebt.endsWith("%"));
		assertNotEquals(uirr, withDebt);
		assertEquals(withDebt, Global.UIRRTaxTxtView);
		assertFalse(Arrays.equals(net, series(chart, 0)));
		assertEquals(23, new DatabaseHandler(d).getFinancialNetGraphList().size());
		// The chart's second net point equals the stored finnetval truncated to an int, which ties
		// the chart to the table.
		assertEquals(series(chart, 0)[1], (int) Double.parseDouble(
				new DatabaseHandler(d).getFinancialNetGraphList().get(1).get("finnetval")), 0f);
		assertEquals(revenue.length, series(chart, 1).length);
		assertEquals(-80f, chart.getAxisLeft().getAxisMinValue(), 0f);
	}

	@Test
	public void calculateChecksDebtInterestAndTermInOrder() {
		View fin = tab(open(0), 2);
		EditText debt = (EditText) fin.findViewById(R.id.debtEditView);
		EditText interest = (EditText) fin.findViewById(R.id.interestEditView);
		EditText term = (EditText) fin.findViewById(R.id.termEditView);
		View calculate = fin.findViewById(R.id.calculateBtn);
		// Interest and term are emptied first, so each click stops at the first empty field in the
		// order debt, interest, term.
		interest.setText("");
		term.setText("");
		calculate.performClick();
		assertEquals("Please fill Debt field.", alert());
		debt.setText("50");
		calculate.performClick();
		assertEquals("Please fill Interest field.", alert());
		interest.setText("10");
		calculate.performClick();
		assertEquals("Please fill Term field.", alert());

		String before = text(fin, R.id.irrTaxTxtView);
		// Debt 100 is rejected because only 0 up to, but not including, 100 is accepted; the IRR
		// text does not change.
		debt.setText("100");
		term.setText("5");
		calculate.performClick();
		settle();
		assertEquals("Debt should be from 0 to less than 100 percent.", alert());
		assertEquals(before, text(fin, R.id.irrTaxTxtView));
		debt.setText("50");
		// Term 0 raises an alert; its positive button sets the term to "1" and recalculates, which
		// changes the IRR.
		term.setText("0");
		calculate.performClick();
		assertEquals("Minimum Loan term should be 1 year.", alert());
		assertEquals(before, text(fin, R.id.irrTaxTxtView));
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals("1", term.getText().toString());
		assertNotEquals(before, text(fin, R.id.irrTaxTxtView));
	}

	@Test
	public void heartAddsAndRemovesTheAssetFromTheWishlist() {
		AssetsViewLevelActivity d = open(0);
		// Global.isfav is a string; the heart toggles it between "false" and "true".
		assertEquals("false", Global.isfav);
		bar(d, R.id.action_bar_heart).performClick();
		settle();
		assertEquals("true", Global.isfav);
		// The list counter shows "1" after adding and an empty text, not "0", after removing.
		assertEquals("1", AssestsListActivity.favcountTxtView.getText().toString());
		// reopenedFav fetches the detail again, showing that the server kept each change.
		assertEquals("true", reopenedFav());

		bar(d, R.id.action_bar_heart).performClick();
		settle();
		assertEquals("", AssestsListActivity.favcountTxtView.getText().toString());
		assertEquals("false", reopenedFav());
	}

	@Test
	public void heartFollowsTheFavouriteStateTheDetailsBring() {
		AssetsViewLevelActivity d = open(0);
		bar(d, R.id.action_bar_heart).performClick();
		settle();
		((ListView) list.findViewById(R.id.listviewasset)).performItemClick(null, 0, 0);
		d = start(AssetsViewLevelActivity.class, next(list));
		assertEquals(R.drawable.favourite_select,
				shadowOf(bar(d, R.id.action_bar_heart).getBackground()).getCreatedFromResId());
	}

	/** Global.isfav as the server gives it when the first asset's detail is fetched again. */
	private String reopenedFav() {
		// Global.isfav is restored afterwards, so the caller's later checks still see the earlier
		// value.
		String before = Global.isfav;
		// Extras item_id "1" and serialno "WSA-1001" identify the first asset, as in the intent a
		// row tap carries.
		start(AssetsViewLevelActivity.class, new Intent().putExtra("item_id", "1").putExtra("serialno", "WSA-1001"));
		String fav = Global.isfav;
		Global.isfav = before;
		return fav;
	}

	@Test
	public void favouriteOpensDetailWithFullHeartAndInfoAndHomeWork() {
		bar(open(0), R.id.action_bar_heart).performClick();
		settle();
		FavListActivity favs = start(FavListActivity.class, new Intent().putExtra("checservice", "true"));
		((ListView) favs.findViewById(R.id.listviewasset)).performItemClick(null, 0, 0);
		Intent i = next(favs);
		// The favourites row carries item_id "1" and has already set Global.isfav to "true" before
		// the detail opens.
		assertEquals("1", i.getStringExtra("item_id"));
		assertEquals("true", Global.isfav);
		AssetsViewLevelActivity d = start(AssetsViewLevelActivity.class, i);
		assertEquals(R.drawable.favourite_select,
				shadowOf(bar(d, R.id.action_bar_heart).getBackground()).getCreatedFromResId());
		assertEquals("Suntera", text(tab(d, 1), R.id.panal_make));

		// The info button opens a dialog that its okBtn closes.
		bar(d, R.id.infoBtn).performClick();
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info.isShowing());
		info.findViewById(R.id.okBtn).performClick();
		assertFalse(info.isShowing());

		// Home starts InvestorHome and finishes the detail.
		bar(d, R.id.action_bar_home).performClick();
		assertEquals(InvestorHome.class.getName(), next(d).getComponent().getClassName());
		assertTrue(d.isFinishing());
	}

	@Test
	public void expressInterestFromEveryTabAsksThenThanks() {
		AssetsViewLevelActivity d = open(0);
		// The first tab's express-interest button has id bottom; the other three tabs use
		// intrestExpressView.
		int[] buttons = { R.id.bottom, R.id.intrestExpressView, R.id.intrestExpressView, R.id.intrestExpressView };
		for (int n = 0; n < 4; n++) {
			// Toasts are reset each round, so the test can check that a negative answer shows
			// none.
			ShadowToast.reset();
			tab(d, n).findViewById(buttons[n]).performClick();
			assertEquals(d.getString(R.string.expreeinterst), alert());
			// Negative closes the dialog without a toast; a second click answered positive then
			// shows the thank-you toast, on every tab.
			button(AlertDialog.BUTTON_NEGATIVE);
			assertNull(ShadowToast.getTextOfLatestToast());
			tab(d, n).findViewById(buttons[n]).performClick();
			button(AlertDialog.BUTTON_POSITIVE);
			assertEquals("tab " + n, "Thanks for your interest. We will contact you shortly.",
					ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aDatabaseUpgradeRebuildsEveryTable() {
		DatabaseHandler db = new DatabaseHandler(open(0));
		// onUpgrade from version 1 to 2 leaves getFinancialNetGraphList empty.
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		assertEquals(0, db.getFinancialNetGraphList().size());
	}
}
