/*
 * Walks the small-EPC flow one screen at a time. Project type picks a size and a system type. Load
 * detail turns appliance loads into inverter, solar and battery sizes. System configuration picks
 * models and counts from those sizes, and pricing multiplies unit prices into totals. Each test
 * starts a screen directly with the extras the screen before it would send, then checks the
 * displayed values or the next intent's extras, so each step is tested on its own. texts joins
 * several views so a whole row is compared in one assertion. Two tests cover the configuration
 * screen with no network and with an unreachable server.
 */
package com.welradex.solar.investor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welradex.AppTestBase;
import com.welradex.util.Global;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SmallEpcToPricingTest extends AppTestBase {

	/**
	 * Sets the field and settles, so the screen's recalculation has run before the next read.
	 */
	private static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
		settle();
	}

	private static Spinner spinner(Activity a, int id) {
		return (Spinner) a.findViewById(id);
	}

	private static void select(Activity a, int id, int position) {
		spinner(a, id).setSelection(position);
		settle();
	}

	/** The texts of the given views, joined by spaces. */
	private static String texts(Activity a, int... ids) {
		StringBuilder b = new StringBuilder();
		for (int id : ids)
			b.append(b.length() == 0 ? "" : " ").append(text(a, id));
		return b.toString();
	}

	/**
	 * The first three values are spinner indexes for inverter, solar and battery. The last is the
	 * stringed spinner's selected item, not its index, so it reads as a string count.
	 */
	private static String positions(Activity a) {
		return spinner(a, R.id.spinner).getSelectedItemPosition() + " "
				+ spinner(a, R.id.solarSpinner).getSelectedItemPosition() + " "
				+ spinner(a, R.id.batterySpinner).getSelectedItemPosition() + " "
				+ spinner(a, R.id.stringed).getSelectedItem();
	}

	/**
	 * Always Off Grid; only the size preset varies.
	 */
	private static LoadDetailActivity load(String size) {
		return start(LoadDetailActivity.class, new Intent().putExtra("syssize", size)
				.putExtra("systype", "Off Grid"));
	}

	/** System configuration as load detail opens it. */
	private static SystemConfiguration config(int inverter, int solar, String battery) {
		// Uses the extra keys that load detail sends, so configuration is tested without going
		// through load detail.
		return start(SystemConfiguration.class, new Intent().putExtra("inverterval", inverter)
				.putExtra("solarsize", solar).putExtra("baterycap", battery)
				.putExtra("syssize", "Small (1-10kW)"));
	}

	/**
	 * Six appliance totals, then the full load, inverter size, solar size and battery capacity.
	 */
	private static final int[] LOAD = { R.id.fantot, R.id.tubetot, R.id.cfltot, R.id.computertot,
			R.id.tvtot, R.id.othrtot, R.id.fulltot, R.id.invertr, R.id.sizesolar, R.id.battry_capecity };
	/**
	 * Inverter and solar each show a required value, a unit count and a total. Battery also shows
	 * the batteries in series per string between its required value and its units.
	 */
	private static final int[] CONFIG = { R.id.inv_calreq, R.id.inverterEditText,
			R.id.inverterTotalTextView, R.id.solar_calreq, R.id.solarEditTextView,
			R.id.solarTotalTextView, R.id.batt_calreq, R.id.battry_string, R.id.batteryEditTextView,
			R.id.batteryTotalTextView };
	/**
	 * For each part: unit price, units and total, then balance of system and the grand total.
	 */
	private static final int[] PRICES = { R.id.invprice, R.id.invunit, R.id.inv_total,
			R.id.solrprice, R.id.solrunit, R.id.solar_total, R.id.battryprice, R.id.battryunit,
			R.id.battery_total, R.id.balance_total, R.id.all_total };

	@Test
	public void smallEpcFromProjectPlanningPassesSizeAndType() {
		HomeActivity home = start(HomeActivity.class);
		home.findViewById(R.id.System_Type).performClick();
		settle();
		ListView list = (ListView) home.findViewById(R.id.planningListView);
		// Checks that row 1 is SMALL EPC before clicking it, so a reordered list fails here and
		// not further on.
		int row = 1;
		assertEquals("SMALL EPC", list.getAdapter().getItem(row));
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		settle();
		home.findViewById(R.id.radio1).performClick();
		home.findViewById(R.id.radiohybrid).performClick();
		home.findViewById(R.id.type_done).performClick();
		Intent next = next(home);
		assertEquals(LoadDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Small (1-10kW)", next.getStringExtra("syssize"));
		assertEquals("Hybrid", next.getStringExtra("systype"));
		// The ids of the checked radio buttons are passed along with their labels.
		assertEquals(R.id.radio1, next.getIntExtra("syssizeid", 0));
		assertEquals(R.id.radiohybrid, next.getIntExtra("systypeid", 0));
	}

	@Test
	public void projectTypeOnItsOwnPassesSizeAndType() {
		HomeActivity home = start(HomeActivity.class);
		// Shown on its own, the fragment starts at Mini and Off Grid; radio2 and grid tied then
		// change both.
		home.getFragmentManager().beginTransaction()
				.replace(R.id.frame_container, new ProjectTypeFragment()).commit();
		settle();
		home.findViewById(R.id.type_done).performClick();
		Intent next = next(home);
		assertEquals(LoadDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Mini (<1 kW)", next.getStringExtra("syssize"));
		assertEquals("Off Grid", next.getStringExtra("systype"));
		home.findViewById(R.id.radio2).performClick();
		home.findViewById(R.id.radiogridtied).performClick();
		home.findViewById(R.id.type_done).performClick();
		next = next(home);
		assertEquals("Medium (10-100kW)", next.getStringExtra("syssize"));
		assertEquals("Grid Tied", next.getStringExtra("systype"));
		assertEquals(R.id.radiogridtied, next.getIntExtra("systypeid", 0));
	}

	@Test
	public void loadDetailShowsThePresetsAndGoesOnToSystemConfiguration() {
		LoadDetailActivity load = load("Mini (<1 kW)");
		assertEquals("Size: Mini (<1 kW) Type: Off Grid", texts(load, R.id.sizetextView, R.id.typetextView));
		// Mini preset: the six totals sum to 400, the inverter is 400 × 1.25 = 500, and the solar
		// size equals the full load.
		assertEquals("80 40 20 60 200 0 400 500 400 2.89", texts(load, LOAD));
		load = load("Small (1-10kW)");
		// Small preset: 400 + 200 + 140 + 60 + 200 + 0 = 1000, inverter 1000 × 1.25 = 1250, solar
		// 1000.
		assertEquals("400 200 140 60 200 0 1000 1250 1000 7.24", texts(load, LOAD));
		load.findViewById(R.id.load_done).performClick();
		Intent next = next(load);
		assertEquals(SystemConfiguration.class.getName(), next.getComponent().getClassName());
		// Inverter and solar sizes travel as ints, and the battery capacity as its displayed text.
		assertEquals(1250, next.getIntExtra("inverterval", 0));
		assertEquals(1000, next.getIntExtra("solarsize", 0));
		assertEquals("7.24", next.getStringExtra("baterycap"));
		assertEquals("Small (1-10kW)", next.getStringExtra("syssize"));
	}

	@Test
	public void aCommaLocaleStillGoesOnToPricing() {
		Locale locale = Locale.getDefault();
		// The German locale writes decimals with a comma; the test only checks that the flow still
		// reaches pricing. The default locale is shared by the whole JVM, so it is restored in
		// finally.
		Locale.setDefault(Locale.GERMANY);
		try {
			LoadDetailActivity load = load("Small (1-10kW)");
			load.findViewById(R.id.load_done).performClick();
			SystemConfiguration config = start(SystemConfiguration.class, next(load));
			config.findViewById(R.id.load_done).performClick();
			assertEquals(PriceingAcivity.class.getName(), next(config).getComponent().getClassName());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void systemConfigurationPicksTheModelsAndGoesOnToPricing() {
		SystemConfiguration config = config(1250, 1000, "7.24");
		// Model lists for the three spinners: 7 inverters, 5 panels and 6 batteries.
		assertEquals(7, spinner(config, R.id.spinner).getCount());
		assertEquals(5, spinner(config, R.id.solarSpinner).getCount());
		assertEquals(6, spinner(config, R.id.batterySpinner).getCount());
		// 1500 VA (24 V, two 12 V batteries in series); 302 Ah over two strings of 200 Ah
		assertEquals("2 0 5 2", positions(config));
		// 10 panels × 100 W = 1000 W. 7.24 kWh over 24 V is 301.7, rounded up to 302 Ah. 2 strings
		// × 2 in series = 4 batteries, and 2 × 200 Ah = 400.
		assertEquals("1250 1 1500 1000 10 1000 302 2 4 400", texts(config, CONFIG));
		config.findViewById(R.id.load_done).performClick();
		Intent next = next(config);
		assertEquals(PriceingAcivity.class.getName(), next.getComponent().getClassName());
		// The intent to pricing carries unit prices rather than sizes in the *_calreq extras, and
		// balence carries the solar total of 1000 W.
		assertEquals("13216", next.getStringExtra("inv_calreq"));
		assertEquals(2, next.getIntExtra("noofstrings", 0));
		assertEquals("Volta 1500VA 1 Helios 100W 10 Stora 200Ah 4 1000",
				next.getStringExtra("invmodel") + " " + next.getStringExtra("invunit") + " "
						+ next.getStringExtra("solmodel") + " " + next.getStringExtra("solarunit") + " "
						+ next.getStringExtra("battmodel") + " " + next.getStringExtra("batteryunit") + " "
						+ next.getStringExtra("balence"));
	}

	@Test
	public void pricingTotalsAndHome() {
		PriceingAcivity pricing = start(PriceingAcivity.class, new Intent()
				.putExtra("inv_calreq", "13216").putExtra("solar_calreq", "4300")
				.putExtra("batt_calreq", "16900").putExtra("noofstrings", 2)
				.putExtra("balence", "1000").putExtra("syssize", "Small (1-10kW)")
				.putExtra("invunit", "1").putExtra("solarunit", "10").putExtra("batteryunit", "4")
				.putExtra("invmodel", "Volta 1500VA").putExtra("solmodel", "Helios 100W")
				.putExtra("battmodel", "Stora 200Ah"));
		// Each total is price × units: 13,216 × 1; 4,300 × 10 = 43,000; 16,900 × 4 = 67,600.
		// Balance is 1000 W × 19.13 = 19,130, and the grand total is 13,216 + 43,000 + 67,600 +
		// 19,130 = 142,946.
		assertEquals("13,216 1 13,216 4,300 10 43,000 16,900 4 67,600 19,130 142,946",
				texts(pricing, PRICES));
		// With two strings, the inverter model gets the 40 Amp suffix.
		assertEquals("(Volta 1500VA- 40 Amp) (Helios 100W) (Stora 200Ah)", texts(pricing,
				R.id.invertModelTxtView, R.id.solarModelTxtView, R.id.battModelTxtView));
		pricing.findViewById(R.id.home_return).performClick();
		assertEquals(HomeActivity.class.getName(), next(pricing).getComponent().getClassName());
		// Going home also finishes the pricing activity.
		assertTrue(pricing.isFinishing());
	}

	@Test
	public void loadDetailRecomputesAsFieldsChange() {
		LoadDetailActivity load = load("Mini (<1 kW)");
		type(load, R.id.fanunit, "3");
		type(load, R.id.othrwatt, "100");
		type(load, R.id.otherunit, "2");
		// Three fans raise the fan total from 80 to 240 and other becomes 100 W × 2 = 200, so the
		// full load is 760. That gives inverter 760 × 1.25 = 950, solar 760 and battery 5.50.
		assertEquals("240 40 20 60 200 200 760 950 760 5.50", texts(load, LOAD));
		type(load, R.id.capacitytot, "50");
		// Capacity 50 halves the inverter, solar and battery figures to 475, 380 and 2.75.
		assertEquals("760 475 380 2.75", texts(load, R.id.fulltot, R.id.invertr, R.id.sizesolar, R.id.battry_capecity));
		type(load, R.id.hrneed, "8");
		// Eight hours instead of four doubles the battery back to 5.50 at the halved capacity.
		assertEquals("5.50", text(load, R.id.battry_capecity));
		type(load, R.id.capacitytot, "");
		// An empty capacity, and further on an empty full load, gives 0 for all three sizes
		// instead of an error.
		assertEquals("0 0 0", texts(load, R.id.invertr, R.id.sizesolar, R.id.battry_capecity));
		type(load, R.id.capacitytot, "100");
		type(load, R.id.fulltot, "");
		assertEquals("0 0 0", texts(load, R.id.invertr, R.id.sizesolar, R.id.battry_capecity));
		// Refresh restores the size's presets, including 1 unit, 4 hours and 100 capacity.
		load.findViewById(R.id.refreshBtn).performClick();
		settle();
		assertEquals("80 40 20 60 200 0 400 500 400 2.89", texts(load, LOAD));
		assertEquals("1 4 100", texts(load, R.id.fanunit, R.id.hrneed, R.id.capacitytot));
		load = load("Small (1-10kW)");
		type(load, R.id.tvunit, "0");
		// Refresh also restores the Small preset after a unit count is changed.
		load.findViewById(R.id.refreshBtn).performClick();
		settle();
		assertEquals("400 200 140 60 200 0 1000 1250 1000 7.24", texts(load, LOAD));
	}

	@Test
	public void inverterAndBatteryChoiceRules() {
		// inverter: exact match; battery: exact match, one string of 12 V
		SystemConfiguration c = config(1000, 800, "1.20");
		// 1000 VA matches inverter 1 exactly. 1.20 kWh over 12 V is 100 Ah, which battery 3 covers
		// with one string of one battery.
		assertEquals("1 0 3 1", positions(c));
		assertEquals("1 1000 100 1 1 100", texts(c, R.id.inverterEditText,
				R.id.inverterTotalTextView, R.id.batt_calreq, R.id.battry_string,
				R.id.batteryEditTextView, R.id.batteryTotalTextView));
		// next larger inverter (24 V) and battery
		c = config(1250, 1000, "1.68");
		assertEquals("2 0 3 1", positions(c));
		// 1.68 kWh over 24 V is exactly 70 Ah, covered by the 100 Ah battery, two in series on one
		// string.
		assertEquals("70 2 100", texts(c, R.id.batt_calreq, R.id.batteryEditTextView, R.id.batteryTotalTextView));
		// above 7500 VA the last inverter, in units; above 600 Ah the last battery, 3 strings of 4
		c = config(9000, 7200, "31.25");
		assertEquals("6 0 5 3", positions(c));
		// Two of the last inverter make 15000 VA. 31.25 kWh over 48 V (four 12 V in series) rounds
		// up to 652 Ah. 3 strings × 4 = 12 batteries, and 3 × 200 Ah = 600.
		assertEquals("2 15000 652 4 12 600", texts(c, R.id.inverterEditText,
				R.id.inverterTotalTextView, R.id.batt_calreq, R.id.battry_string,
				R.id.batteryEditTextView, R.id.batteryTotalTextView));
		// 200 to 220: the last battery; 220 to 400 over two strings, 400 to 600 over three
		String[][] battery = { { "2.53", "211", "5 2" }, { "3.60", "300", "4 2" },
				{ "4.80", "400", "5 2" }, { "5.04", "420", "4 3" } };
		// Each row gives the capacity, the expected amp-hours, and the expected battery index and
		// string count, all at 500 VA. b[1] is also the failure message, so a failure names the
		// row.
		for (String[] b : battery) {
			c = config(500, 400, b[0]);
			assertEquals(b[1], text(c, R.id.batt_calreq));
			assertEquals(b[1], "0 0 " + b[2], positions(c));
		}
	}

	@Test
	public void systemConfigurationRecomputesAsChoicesChange() {
		SystemConfiguration c = config(1250, 1000, "7.24");
		select(c, R.id.spinner, 3);
		// Inverter index 3 is 2000 VA; the battery requirement stays at 302 Ah over two strings.
		assertEquals("1 2000 302 2", texts(c, R.id.inverterEditText, R.id.inverterTotalTextView,
				R.id.batt_calreq, R.id.battry_string));
		type(c, R.id.inverterEditText, "2");
		assertEquals("4000", text(c, R.id.inverterTotalTextView));
		select(c, R.id.solarSpinner, 2);
		// Solar index 2 needs 4 panels for 1000 W, which is 250 W each, so 6 panels give 1500.
		assertEquals("4 1000", texts(c, R.id.solarEditTextView, R.id.solarTotalTextView));
		type(c, R.id.solarEditTextView, "6");
		assertEquals("1500", text(c, R.id.solarTotalTextView));
		select(c, R.id.batterySpinner, 3);
		// Battery index 3 with 3 strings: 3 × 2 in series = 6 batteries, and 3 × 100 Ah = 300.
		assertEquals("3 2 3 3 6 300", positions(c) + " "
				+ texts(c, R.id.batteryEditTextView, R.id.batteryTotalTextView));
		select(c, R.id.stringed, 0);
		// With one string it is 2 batteries and 100 Ah.
		assertEquals("2 100", texts(c, R.id.batteryEditTextView, R.id.batteryTotalTextView));
		c.findViewById(R.id.invertermodel).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.dismiss();
		c.findViewById(R.id.load_done).performClick();
		Intent next = next(c);
		// balence 1500 equals the 6 × 250 W solar total, and noofstrings follows the stringed
		// choice of 1.
		assertEquals("14900 2 9800 6 9200 2 1 1500 Volta 2000VA Helios 250W Stora 100Ah",
				String.join(" ", next.getStringExtra("inv_calreq"), next.getStringExtra("invunit"),
						next.getStringExtra("solar_calreq"), next.getStringExtra("solarunit"),
						next.getStringExtra("batt_calreq"), next.getStringExtra("batteryunit"),
						"" + next.getIntExtra("noofstrings", 0), next.getStringExtra("balence"),
						next.getStringExtra("invmodel"), next.getStringExtra("solmodel"),
						next.getStringExtra("battmodel")));
	}

	@Test
	public void systemConfigurationWithoutConnectionSaysSo() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen shows an alert and never loads models, so the spinner
		// has no adapter.
		shadowOf(cm).setActiveNetworkInfo(null);
		SystemConfiguration c = config(1250, 1000, "7.24");
		assertEquals("Please check your internet connection.", alert());
		assertEquals(null, spinner(c, R.id.spinner).getAdapter());
	}

	@Test
	public void systemConfigurationWhenTheServerCannotBeReachedStopsWaiting() {
		// The service address is static and shared by later tests, so it is restored in finally.
		String url = Global.SYSTEM_REQU_WEBSERVICE;
		// nothing listens on port 1 of this machine
		Global.SYSTEM_REQU_WEBSERVICE = "http://127.0.0.1:1/";
		try {
			config(1250, 1000, "7.24");
		} finally {
			Global.SYSTEM_REQU_WEBSERVICE = url;
		}
		// A failed connection must not leave the latest dialog showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	private static String pricing(String balance, int strings) {
		// Unit prices and units are fixed, so only the balance of system varies; the parts add
		// 5,200 + 4,300 + 2,900 = 12,400 to every grand total.
		PriceingAcivity p = start(PriceingAcivity.class, new Intent().putExtra("inv_calreq", "5200")
				.putExtra("solar_calreq", "4300").putExtra("batt_calreq", "2900")
				.putExtra("noofstrings", strings).putExtra("balence", balance)
				.putExtra("invunit", "1").putExtra("solarunit", "1").putExtra("batteryunit", "1")
				.putExtra("invmodel", "V").putExtra("solmodel", "H").putExtra("battmodel", "S"));
		return texts(p, R.id.invertModelTxtView, R.id.balance_total, R.id.all_total);
	}

	/**
	 * Example for the first case: 999 W × 19.89 = 19,870.11, shown as 19,870, and 19,870 + 12,400
	 * = 32,270.
	 */
	@Test
	public void pricingBalanceOfSystemTiers() {
		// per W of panels: below 1000 at 19.89, then 19.13, 18.05, 14.44, from 1 MW 11.22;
		// the inverter's amp rating by the strings: 1, 2, 3 and more
		assertEquals("(V- 20 Amp) 19,870 32,270", pricing("999", 1));
		// 1000 W is the first value billed at 19.13, giving 19,130; three strings give the 60 Amp
		// suffix.
		assertEquals("(V- 60 Amp) 19,130 31,530", pricing("1000", 3));
		assertEquals("(V- 60 Amp) 180,500 192,900", pricing("10000", 4));
		// 100000 W × 14.44 = 1,444,000, and from 1 MW the rate is 11.22, so 1000000 W gives
		// 11,220,000.
		assertEquals("(V- 40 Amp) 1,444,000 1,456,400", pricing("100000", 2));
		assertEquals("(V- 40 Amp) 11,220,000 11,232,400", pricing("1000000", 2));
	}
}
