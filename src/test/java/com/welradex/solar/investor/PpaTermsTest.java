/*
 * Tests for the Customer PPA Terms screen inside HomeActivity: the defaults loaded on open, EPC
 * tiers that follow system size, Calculate's field checks and clamps, the rate stored in the
 * MyUserChoice preferences, the rule that Savings needs a rate from the current inputs, and the
 * requirements, production and refresh actions. openPpaTerms() clears the Global refresh flags and
 * reaches the screen through Project Planning, and calculated() adds one valid Calculate, so most
 * tests start from one of these two states. Changing an input after Calculate marks the rate stale
 * until Calculate runs again.
 */
package com.welradex.solar.investor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welradex.AppTestBase;
import com.welradex.util.Global;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J21: Customer PPA Terms (CIPPAFragment), reached from Project Planning as BD. */
public class PpaTermsTest extends AppTestBase {

	/** HomeActivity, menu screen's Project Planning, then the "Customer PPA Terms" row. */
	static HomeActivity openPpaTerms() {
		// Both flags are static, so they are cleared to stop values from an earlier test reaching
		// this open.
		Global.isppaRefreshClicked = false;
		Global.isSavingRefreshClicked = false;
		HomeActivity home = start(HomeActivity.class);
		home.findViewById(R.id.System_Type).performClick();
		settle();
		ListView planning = (ListView) home.findViewById(R.id.planningListView);
		// Row 0 must be the PPA row, so a reordered list fails here instead of opening a different
		// screen.
		assertEquals("Customer PPA Terms", planning.getItemAtPosition(0));
		planning.performItemClick(null, 0, 0);
		settle();
		return home;
	}

	static void set(HomeActivity home, int id, String value) {
		((EditText) home.findViewById(id)).setText(value);
	}

	static void click(HomeActivity home, int id) {
		home.findViewById(id).performClick();
		settle();
	}

	static Fragment screen(HomeActivity home) {
		return home.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	static SharedPreferences prefs(String name) {
		// Opens the named preferences file in private mode to read back what the fragment saved.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Fills name, size 100 (production 150000 fits it) and term 15, then Calculate. */
	static HomeActivity calculated() {
		HomeActivity home = openPpaTerms();
		set(home, R.id.nameTxtView, "Acme Mills");
		set(home, R.id.ppaSystemSizeEditView, "100");
		set(home, R.id.ppatermleftEditView, "15");
		click(home, R.id.but_calculate);
		return home;
	}

	static void answer(int button) {
		// Presses the given button on the most recent alert, then settles so its action has run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		settle();
	}

	static Dialog requirements(HomeActivity home) {
		click(home, R.id.requelayout);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void ppaTermsShowDefaultsCalculateTheRateAndGoOnToSavings() {
		HomeActivity home = openPpaTerms();
		assertTrue(screen(home) instanceof CIPPAFragment);
		// On open, the defaults are in the fields: EPC 55000, production 150000, cap 10 and
		// deposit 3, with five PPA choices and six escalation choices.
		assertEquals("55000", text(home, R.id.epcEditView));
		assertEquals("150000", text(home, R.id.annualTxyView));
		assertEquals("10", text(home, R.id.ppaCapEditView));
		assertEquals("3", text(home, R.id.securityEditView));
		assertEquals(5, ((Spinner) home.findViewById(R.id.ppaSpiner)).getCount());
		assertEquals(6, ((Spinner) home.findViewById(R.id.escalationSpiner)).getCount());

		home = calculated();
		String rate = text(home, R.id.ppayearrate);
		// The rate is shown with exactly two decimals, and the same string is saved under nameKey.
		assertTrue(rate, rate.matches("\\d+\\.\\d\\d"));
		assertEquals(rate, prefs("MyUserChoice").getString("nameKey", null));
		click(home, R.id.but_cal_saving);
		assertTrue(screen(home) instanceof SavingsFragment);
		assertEquals(rate, text(home, R.id.pparate));
		// Savings shows the same rate, and the 15-year term appears in its title.
		assertEquals("Total Savings for 15 Years (\u20B9)", text(home, R.id.totalSaveTxtView));
	}

	@Test
	public void epcFollowsTheSystemSizeTiers() {
		HomeActivity home = openPpaTerms();
		// The tier edges: below 300 keeps 55000, 300 to 700 gives 52250 (55000 less 5%), and above
		// 700 gives 49500 (55000 less 10%).
		String[][] cases = { { "299", "55000" }, { "300", "52250" }, { "700", "52250" }, { "701", "49500" } };
		for (String[] c : cases) {
			set(home, R.id.ppaSystemSizeEditView, c[0]);
			// The EPC follows the text as it changes, without Calculate being pressed.
			assertEquals(c[0], c[1], text(home, R.id.epcEditView));
		}
	}

	@Test
	public void calculateReportsFirstEmptyFieldAndKeepsTermAndDepositInRange() {
		HomeActivity home = openPpaTerms();
		// Empty fields are reported one at a time, in the order name, size, term.
		click(home, R.id.but_calculate);
		assertEquals("Please fill in Client Name", alert());
		set(home, R.id.nameTxtView, "Acme Mills");
		click(home, R.id.but_calculate);
		assertEquals("Please fill in System Size", alert());
		set(home, R.id.ppaSystemSizeEditView, "100");
		click(home, R.id.but_calculate);
		assertEquals("Please fill in PPA Term", alert());

		set(home, R.id.ppatermleftEditView, "3");
		click(home, R.id.but_calculate);
		assertEquals("Minimum no. of Years should be 5", alert());
		// A term of 3 is raised to 5 in the field itself, and 30 is lowered to 25.
		assertEquals("5", text(home, R.id.ppatermleftEditView));
		set(home, R.id.ppatermleftEditView, "30");
		click(home, R.id.but_calculate);
		assertEquals("Maximum no. of Years should be 25", alert());
		assertEquals("25", text(home, R.id.ppatermleftEditView));
		set(home, R.id.securityEditView, "0");
		click(home, R.id.but_calculate);
		assertEquals("Minimum value of Security Deposit is 1", alert());
		set(home, R.id.securityEditView, "13");
		click(home, R.id.but_calculate);
		assertEquals("Maxmimum value of Security Deposit is 12", alert());
		// An out-of-range deposit only raises an alert: 13 stays in the field and no rate is
		// shown.
		assertEquals("13", text(home, R.id.securityEditView));
		assertEquals("", text(home, R.id.ppayearrate));

		// 400 kW with 150000 kWh a year cannot pay back the EPC under the cap: the server refuses
		set(home, R.id.securityEditView, "3");
		set(home, R.id.ppaSystemSizeEditView, "400");
		click(home, R.id.but_calculate);
		// The server's refusal appears as an alert and leaves the rate empty.
		assertEquals("Invalid request parameters.", alert());
		assertEquals("", text(home, R.id.ppayearrate));
	}

	@Test
	public void rateChangesWithInputsAndSavingsAsksForItFirstAndAfterAChange() {
		HomeActivity home = openPpaTerms();
		click(home, R.id.but_cal_saving);
		// Savings is refused before any Calculate has run.
		assertEquals("First calculate PPA Rate", alert());

		home = calculated();
		String rate15 = text(home, R.id.ppayearrate);
		set(home, R.id.ppatermleftEditView, "20");
		click(home, R.id.but_cal_saving);
		assertEquals("Please click on calculate.", alert());
		// The negative answer leaves the PPA screen in place without recalculating.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(screen(home) instanceof CIPPAFragment);
		click(home, R.id.but_cal_saving);
		// The positive answer runs Calculate again, and the 20-year term gives a different rate
		// from the 15-year one.
		answer(AlertDialog.BUTTON_POSITIVE);
		String rate20 = text(home, R.id.ppayearrate);
		assertFalse(rate15.equals(rate20));
		click(home, R.id.but_cal_saving);
		assertTrue(screen(home) instanceof SavingsFragment);
		assertEquals(rate20, text(home, R.id.pparate));
	}

	@Test
	public void changingOnlyTheCapAsksForCalculateAgain() {
		HomeActivity home = calculated();
		set(home, R.id.ppaCapEditView, "8");
		click(home, R.id.but_cal_saving);
		// The cap alone is enough to mark the rate stale.
		assertEquals("Please click on calculate.", alert());
	}

	@Test
	public void aFieldBackAtItsValueOrCancelledRequirementsKeepAnotherChange() {
		HomeActivity home = calculated();
		set(home, R.id.ppaSystemSizeEditView, "200");
		set(home, R.id.nameTxtView, "Acme Mills");
		click(home, R.id.but_cal_saving);
		// Setting the name back to its own value does not clear the pending size change.
		assertEquals("Please click on calculate.", alert());
		answer(AlertDialog.BUTTON_NEGATIVE);

		// Cancelling the requirements dialog keeps the size change pending as well.
		requirements(home).findViewById(R.id.ppaCancelBtn).performClick();
		click(home, R.id.but_cal_saving);
		assertEquals("Please click on calculate.", alert());
		assertTrue(screen(home) instanceof CIPPAFragment);
	}

	@Test
	public void systemSizeBeforeTheDefaultsLeavesTheEpc() {
		HomeActivity home = start(HomeActivity.class);
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		home.getFragmentManager().beginTransaction()
				.replace(R.id.frame_container, new CIPPAFragment()).commit();
		settle();
		assertEquals(home.getString(R.string.netdetect), alert());
		set(home, R.id.ppaSystemSizeEditView, "400");
		// Without the default EPC, changing the size leaves the EPC field empty.
		assertEquals("", text(home, R.id.epcEditView));
	}

	@Test
	public void requirementsTickSelectAllSaveRestoreAndMarkAChange() {
		HomeActivity home = calculated();
		// ticking and unticking a row leaves the total as it was: no change
		Dialog dialog = requirements(home);
		ListView list = (ListView) dialog.findViewById(R.id.list);
		CheckBox all = (CheckBox) dialog.findViewById(R.id.chkAll);
		assertEquals(2, list.getCount());
		// Ticking and then unticking row 0 leaves nothing ticked, so Savings opens without asking
		// for Calculate.
		list.performItemClick(null, 0, 0);
		assertTrue(list.isItemChecked(0));
		list.performItemClick(null, 0, 0);
		dialog.findViewById(R.id.ppaDoneBtn).performClick();
		click(home, R.id.but_cal_saving);
		assertTrue(screen(home) instanceof SavingsFragment);

		home.onBackPressed();
		settle();
		assertTrue(screen(home) instanceof CIPPAFragment);
		dialog = requirements(home);
		list = (ListView) dialog.findViewById(R.id.list);
		all = (CheckBox) dialog.findViewById(R.id.chkAll);
		// Row 1 alone leaves All unticked; ticking row 0 as well ticks All.
		list.performItemClick(null, 1, 1);
		assertFalse(all.isChecked());
		list.performItemClick(null, 0, 0);
		assertTrue(all.isChecked());
		dialog.findViewById(R.id.ppaDoneBtn).performClick();
		assertEquals("1. Raised Structure (extra steel),2. More wiring ",
				prefs("MyUserChoice").getString("MyUserChoice", null));
		click(home, R.id.but_cal_saving);
		// Changing the requirements marks the rate stale.
		assertEquals("Please click on calculate.", alert());

		dialog = requirements(home);
		list = (ListView) dialog.findViewById(R.id.list);
		all = (CheckBox) dialog.findViewById(R.id.chkAll);
		assertTrue(list.isItemChecked(0) && list.isItemChecked(1) && all.isChecked());
		// Unticking All clears every row, and the saved choice becomes an empty string.
		all.performClick();
		assertFalse(list.isItemChecked(0) || list.isItemChecked(1));
		dialog.findViewById(R.id.ppaDoneBtn).performClick();
		assertEquals("", prefs("MyUserChoice").getString("MyUserChoice", null));
	}

	@Test
	public void productionDialogRefusesAnEmptyValue() {
		HomeActivity home = openPpaTerms();
		click(home, R.id.annualLayout);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText production = (EditText) dialog.findViewById(R.id.productionEditView);
		// The dialog opens with the current production value.
		assertEquals("150000", production.getText().toString());
		production.setText("");
		dialog.findViewById(R.id.productionDoneBtn).performClick();
		assertEquals("Please press calculate to determine annual production.",
				ShadowToast.getTextOfLatestToast());
		// An empty value is refused with a toast, and the dialog stays open.
		assertTrue(dialog.isShowing());
		production.setText("162000");
		dialog.findViewById(R.id.productionDoneBtn).performClick();
		assertFalse(dialog.isShowing());
		// A valid value closes the dialog and is copied to the screen's production field.
		assertEquals("162000", text(home, R.id.annualTxyView));
	}

	@Test
	public void refreshClearsTheRateAndTheRequirements() {
		HomeActivity home = calculated();
		Dialog dialog = requirements(home);
		((ListView) dialog.findViewById(R.id.list)).performItemClick(null, 0, 0);
		dialog.findViewById(R.id.ppaDoneBtn).performClick();
		shadowOf(home).clickMenuItem(R.id.refresh);
		settle();
		assertEquals("", text(home, R.id.ppayearrate));
		assertEquals("", prefs("MyUserChoice").getString("nameKey", null));
		assertEquals("", prefs("MyUserChoice").getString("MyUserChoice", null));
		assertEquals("Acme Mills", text(home, R.id.nameTxtView));
		// Refresh clears the rate, the saved rate and the requirements but keeps the client name,
		// and resets the refresh flag afterwards.
		assertFalse(Global.isppaRefreshClicked);
	}
}
