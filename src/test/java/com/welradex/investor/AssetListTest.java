/*
 * Robolectric tests that use the investor asset list the way a user would: open it from
 * InvestorHome, scroll to load more pages, sort and filter through the panels and dialogs, and
 * toggle wishlist hearts. Static helpers wrap each gesture and read the adapter back as one
 * space-joined string, so each assertion compares the row ids in list order. hold() and run()
 * replace the AsyncTask executor so a test can finish background requests on another thread before
 * the UI thread receives their results, which separates the adapter change from its notice.
 * AssestsListActivity.favCount and the Global lists are static, and the wishlist saved by one
 * openList is read back by the next, so the order of steps inside a test matters.
 */
package com.welradex.investor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welradex.AppTestBase;
import com.welradex.solar.investor.R;
import com.welradex.util.Customlist;
import com.welradex.util.Global;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class AssetListTest extends AppTestBase {

	/** The app's way in: InvestorHome's View Assets starts the list, which loads on resume. */
	static AssestsListActivity openList() {
		// Starting InvestorHome and clicking its button records the launch intent, and next(home)
		// passes that intent on, so the list opens with the same intent the app would give it.
		Activity home = start(InvestorHome.class);
		home.findViewById(R.id.view_asset_btn).performClick();
		// Starting the activity takes it through resume, which is where the first page is
		// requested.
		return start(AssestsListActivity.class, next(home));
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listviewasset);
	}

	/** One field of each row of the list. */
	static String rows(ListView l, Function<Customlist, String> field) {
		StringBuilder sb = new StringBuilder();
		// Walks the adapter instead of the visible children, so rows scrolled off screen still
		// count; an empty adapter gives an empty string.
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			sb.append(field.apply((Customlist) l.getAdapter().getItem(i))).append(' ');
		// trim drops the space the loop leaves after the last field.
		return sb.toString().trim();
	}

	static String ids(Activity a) {
		return rows(list(a), Customlist::getID);
	}

	/** Touches the list and scrolls it down to its last row, as a user reaching the end. */
	static void scrollToEnd(Activity a) {
		ListView l = list(a);
		long t = SystemClock.uptimeMillis();
		// The DOWN then CANCEL pair touches the list before scrolling without clicking a row,
		// because CANCEL ends the gesture.
		l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 10, 10, 0));
		// Scrolls one list height at a time until the last row is visible. The loop is capped at
		// 20 steps so a list that never reaches its end cannot loop forever, and it does not
		// scroll at all if the last row is already visible.
		for (int i = 0; i < 20 && l.getLastVisiblePosition() < l.getCount() - 1; i++)
			l.scrollListBy(l.getHeight());
		// settle lets any page request started by the scroll deliver its rows before the caller
		// reads the adapter.
		settle();
	}

	/** Clicks the heart of a visible row. */
	static void heart(Activity a, int row) {
		ListView l = list(a);
		// getChildAt takes an index among the views on screen, so the adapter position is shifted
		// by the first visible position; a row that is off screen gives null and the call throws.
		l.getChildAt(row - l.getFirstVisiblePosition()).findViewById(R.id.fav).performClick();
		settle();
	}

	/** Keeps the app's background tasks from starting until run(held) runs them in turn. */
	static List<Runnable> hold() {
		List<Runnable> held = new ArrayList<>();
		// Every AsyncTask submitted after this call is appended to held instead of running. The
		// override is not undone, so later tasks in the same test are held too.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		return held;
	}

	static void run(List<Runnable> held) throws InterruptedException {
		// The held tasks run in order on a new thread rather than the test thread, so anything
		// they post still waits for the main looper; join returns only after all of them finish.
		Thread t = new Thread(() -> held.forEach(Runnable::run));
		t.start();
		t.join();
		// Clearing the list keeps the next run(held) from running the same tasks twice.
		held.clear();
	}

	static TextView textView(Activity a, int id) {
		return (TextView) a.findViewById(id);
	}

	static String label(Activity a, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids)
			sb.append(textView(a, id).getText()).append(' ');
		return sb.toString().trim();
	}

	/** Opens the investment dialog, enters the amounts and units (0 L, 1 Cr) and presses OK. */
	static void investment(Activity a, String min, int minUnit, String max, int maxUnit) {
		a.findViewById(R.id.investLayout).performClick();
		// Reads the newest dialog, which only works because the click above shows the dialog
		// synchronously.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.minEditView)).setText(min);
		((EditText) d.findViewById(R.id.maxEditView)).setText(max);
		((Spinner) d.findViewById(R.id.minSpinner)).setSelection(minUnit);
		((Spinner) d.findViewById(R.id.maxSpinner)).setSelection(maxUnit);
		// OK copies the values to the filter panel's labels, after the range rules that
		// investmentDialogRules checks.
		d.findViewById(R.id.dialogOk).performClick();
	}

	static void term(Activity a, String min, String max) {
		a.findViewById(R.id.termLayout).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.termMinEditView)).setText(min);
		((EditText) d.findViewById(R.id.termMaxEditView)).setText(max);
		// termDialogRules checks the range rules this OK applies before the labels change.
		d.findViewById(R.id.termDialogOk).performClick();
	}

	@Test
	public void firstPageThenNextPagesOnScrollUntilTheLast() {
		AssestsListActivity a = openList();
		// The first load gives one page of five rows. A favCount of "0" keeps the badge hidden,
		// and the same load fills Global.statlist with six states.
		assertEquals("1 2 3 4 5", ids(a));
		assertEquals("0", AssestsListActivity.favCount);
		assertEquals(View.GONE, textView(a, R.id.favcountTxtView).getVisibility());
		assertEquals(6, Global.statlist.size());
		assertEquals("Andhra Pradesh", Global.statlist.get(0).getName());

		scrollToEnd(a);
		// Each scroll to the end appends the next page: five more rows, then only two, 12 rows in
		// all.
		assertEquals("1 2 3 4 5 6 7 8 9 10", ids(a));
		scrollToEnd(a);
		assertEquals("1 2 3 4 5 6 7 8 9 10 11 12", ids(a));
		// "recordlimit is completed" ends the paging: touching and scrolling again asks nothing
		ListView l = list(a);
		// Scrolling back to the top and down again would request another page if paging were still
		// on, but the count stays at 12.
		l.scrollListBy(-10000);
		scrollToEnd(a);
		assertEquals(12, l.getAdapter().getCount());
	}

	@Test
	public void sortsByPriceUirrAndTermLeftEitherWay() {
		AssestsListActivity a = openList();
		a.findViewById(R.id.sortLayout).performClick();
		// The direction is chosen before the field, because pressing a field button applies the
		// sort with whatever direction is ticked at that moment.
		a.findViewById(R.id.descendingRadioBtn).performClick();
		a.findViewById(R.id.priceBtn).performClick();
		settle();
		assertEquals("10 4 2 7 12", ids(a));
		scrollToEnd(a);
		// The next page continues in the same descending price order, so the sort is carried into
		// each paged request.
		assertEquals("10 4 2 7 12 6 1 8 3 9", ids(a));

		a.findViewById(R.id.sortLayout).performClick();
		a.findViewById(R.id.ascendingRadioBtn).performClick();
		a.findViewById(R.id.termleftBtn).performClick();
		settle();
		// The ascending term-left sort is checked on the values themselves, not on the ids.
		assertEquals("7 9 12 15 17", rows(list(a), Customlist::getTREM_LEFT));

		a.findViewById(R.id.sortLayout).performClick();
		a.findViewById(R.id.descendingRadioBtn).performClick();
		a.findViewById(R.id.uirrBtn).performClick();
		settle();
		String[] uirr = rows(list(a), Customlist::getUIRR_VAL).split(" ");
		// The UIRR values carry a percent sign, which is stripped before parsing. Each value must
		// be no smaller than the one after it, so equal neighbours pass.
		for (int i = 1; i < uirr.length; i++)
			assertTrue(Double.parseDouble(uirr[i - 1].replace("%", "")) >= Double.parseDouble(uirr[i].replace("%", "")));
	}


	@Test
	public void filterViewAssetsThenDefault() {
		AssestsListActivity a = openList();
		a.findViewById(R.id.filerLayoutView).performClick();
		// 50 L to 5 Cr drops 10; term 20..25 drops 12; no Maharashtra drops 3; not yet commenced drops 1
		investment(a, "50", 0, "5", 1);
		term(a, "20", "25");
		a.findViewById(R.id.statSpinner).performClick();
		Dialog states = ShadowDialog.getLatestDialog();
		CheckBox all = (CheckBox) states.findViewById(R.id.chkAll);
		// Ticking All ticks every state row, including the last one (index 5); the six rows match
		// the six states in Global.statlist.
		all.performClick();
		settle();
		ListView rows = (ListView) states.findViewById(R.id.list);
		assertEquals(6, rows.getChildCount());
		assertTrue(((CheckBox) rows.getChildAt(5).findViewById(R.id.cb_category)).isChecked());
		// Unticking the fourth row must clear All, since not every state is still ticked.
		rows.getChildAt(3).findViewById(R.id.cb_category).performClick();
		assertFalse(all.isChecked());
		states.findViewById(R.id.ppaDoneBtn).performClick();
		a.findViewById(R.id.comCheckBox).performClick();
		a.findViewById(R.id.viewAssetsBtn).performClick();
		settle();
		// Only asset 6 passes all four filters together.
		assertEquals("6", ids(a));

		a.findViewById(R.id.filerLayoutView).performClick();
		// Default resets the filters and reloads the unsorted first page.
		a.findViewById(R.id.defaultBtn).performClick();
		settle();
		assertEquals("1 2 3 4 5", ids(a));
		a.findViewById(R.id.filerLayoutView).performClick();
		// The labels are back at their defaults: 0 L to 25 Cr, and a term of 1 to 25.
		assertEquals("0 L 25 Cr 1 25", label(a, R.id.investmentTxtView, R.id.minUnitTxtView,
				R.id.maxinvestmentTxtView, R.id.maxUnitTxtView, R.id.termTxtView, R.id.maxTermTxtView));
		assertFalse(((CheckBox) a.findViewById(R.id.comCheckBox)).isChecked());
		// View Assets after Default asks the default range and every status
		assertEquals("11 5 9 3 8", viewAssets(a));
	}

	/** Presses View Assets in the filter panel and returns the ids it lists. */
	static String viewAssets(Activity a) {
		// The panel is opened first because the View Assets button sits inside it.
		a.findViewById(R.id.filerLayoutView).performClick();
		a.findViewById(R.id.viewAssetsBtn).performClick();
		settle();
		return ids(a);
	}

	@Test
	public void noStatusBoxTickedAsksEveryStatus() {
		AssestsListActivity a = openList();
		a.findViewById(R.id.filerLayoutView).performClick();
		a.findViewById(R.id.opCheckBox).performClick();
		// With one status ticked the first page differs; unticking it again gives "11 5 9 3 8",
		// the same result as asking for every status.
		assertEquals("11 5 9 8 1", viewAssets(a));
		a.findViewById(R.id.filerLayoutView).performClick();
		a.findViewById(R.id.opCheckBox).performClick();
		assertEquals("11 5 9 3 8", viewAssets(a));
	}

	@Test
	public void aNewListPagesAgainAfterAnEndedOne() {
		AssestsListActivity a = openList();
		scrollToEnd(a);
		scrollToEnd(a);
		// The first list is paged to its end before the new sort is applied.
		assertEquals(12, list(a).getAdapter().getCount());
		a.findViewById(R.id.sortLayout).performClick();
		a.findViewById(R.id.priceBtn).performClick();
		settle();
		scrollToEnd(a);
		// After the new sort, one scroll gives ten rows, so the ended state of the old list does
		// not stop paging of the new one.
		assertEquals("11 5 9 3 8 1 6 12 7 2", ids(a));
	}

	@Test
	public void aNextPageKeepsTheRowsInView() {
		AssestsListActivity a = openList();
		scrollToEnd(a);
		assertEquals(10, list(a).getCount());
		// Appending a page keeps the scroll position: the first visible row stays past 0 instead
		// of jumping back to the top.
		assertTrue(list(a).getFirstVisiblePosition() > 0);
		a.findViewById(R.id.sortLayout).performClick();
		a.findViewById(R.id.priceBtn).performClick();
		settle();
		scrollToEnd(a);
		assertEquals(10, list(a).getCount());
		assertTrue(list(a).getFirstVisiblePosition() > 0);
	}

	@Test
	public void aNextPageReachesTheAdapterOnlyWithItsNotice() throws InterruptedException {
		AssestsListActivity a = openList();
		List<Runnable> held = hold();
		scrollToEnd(a);
		// Runs the page request off the UI thread and stops before its result is delivered.
		run(held);
		// the request is done but its result still waits for the UI thread: a list whose adapter
		// has more rows than it was told of throws on its next layout
		assertEquals(list(a).getCount(), list(a).getAdapter().getCount());
		settle();
		a.findViewById(R.id.sortLayout).performClick();
		a.findViewById(R.id.priceBtn).performClick();
		// The sort request is held as well; running it and then settling delivers the sorted first
		// page before the next scroll.
		run(held);
		settle();
		scrollToEnd(a);
		run(held);
		assertEquals(list(a).getCount(), list(a).getAdapter().getCount());
		settle();
		// The rows match the unheld run of the same steps, so holding changes only the timing.
		assertEquals("11 5 9 3 8 1 6 12 7 2", ids(a));
	}

	@Test
	public void investmentDialogRules() {
		AssestsListActivity a = openList();
		a.findViewById(R.id.filerLayoutView).performClick();
		int[] labels = { R.id.investmentTxtView, R.id.minUnitTxtView, R.id.maxinvestmentTxtView, R.id.maxUnitTxtView };
		// An empty minimum counts as 0, and 1500 Cr is cut to 999 Cr without a toast.
		investment(a, "", 0, "1500", 1);
		assertEquals("0 L 999 Cr", label(a, labels));
		assertNull(ShadowToast.getTextOfLatestToast());
		investment(a, "", 0, "", 1);
		// An empty maximum becomes 1 and keeps its Cr unit.
		assertEquals("0 L 1 Cr", label(a, labels));
		investment(a, "30", 1, "10", 0);
		// A 30 Cr minimum is above the 10 L maximum, so the maximum is raised to the minimum's
		// value and unit, and the activity's investDialogTxt is shown as a toast.
		assertEquals("30 L 30 L", label(a, labels));
		assertEquals(a.investDialogTxt, ShadowToast.getTextOfLatestToast());
		investment(a, "5", 0, "3", 0);
		// With the same unit, 5 L over 3 L likewise gives 5 L to 5 L.
		assertEquals("5 L 5 L", label(a, labels));
		// the corrected range is what is asked: no asset costs exactly 5 lakh
		a.findViewById(R.id.viewAssetsBtn).performClick();
		settle();
		assertEquals("No assets match the selected filters.", alert());
		// When nothing matches, the list view is hidden as well as the alert being shown.
		assertEquals(View.GONE, a.findViewById(R.id.assetslistView).getVisibility());
	}

	@Test
	public void termDialogRules() {
		AssestsListActivity a = openList();
		a.findViewById(R.id.filerLayoutView).performClick();
		int[] labels = { R.id.termTxtView, R.id.maxTermTxtView };
		term(a, "0", "30");
		// A minimum of 0 is raised to 1 and a maximum of 30 is lowered to 25, both silently.
		assertEquals("1 25", label(a, labels));
		assertNull(ShadowToast.getTextOfLatestToast());
		term(a, "", "12");
		// An empty minimum becomes 1.
		assertEquals("1 12", label(a, labels));
		term(a, "30", "");
		assertEquals("25 25", label(a, labels));
		// A minimum of 30 is lowered to 25, the empty maximum takes the minimum, and
		// termLeftDialogTxt is shown as a toast.
		assertEquals(a.termLeftDialogTxt, ShadowToast.getTextOfLatestToast());
		term(a, "20", "10");
		// A maximum below the minimum is raised to the minimum.
		assertEquals("20 20", label(a, labels));
	}

	@Test
	public void heartAddsAndRemovesWithTheBadge() {
		AssestsListActivity a = openList();
		TextView badge = textView(a, R.id.favcountTxtView);
		// Row 1 is the second row of the list.
		heart(a, 1);
		assertEquals("Asset added to Wishlist", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());
		// favCount is a static string, read here without going through the view.
		assertEquals("1", AssestsListActivity.favCount);

		// the next load brings the count and the row's heart from the server
		a = openList();
		badge = textView(a, R.id.favcountTxtView);
		assertEquals("1", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		// The heart state of the second row comes back as isClick() on its Customlist.
		assertTrue(((Customlist) list(a).getAdapter().getItem(1)).isClick());
		heart(a, 1);
		assertEquals("Asset removed from Wishlist", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals("0", AssestsListActivity.favCount);
		// A fresh open confirms the removal reached the server as well.
		assertFalse(((Customlist) list(openList()).getAdapter().getItem(1)).isClick());
	}

	@Test
	public void twoHeartsTappedTogetherAddBothAssets() throws InterruptedException {
		AssestsListActivity a = openList();
		List<Runnable> held = hold();
		// Both heart requests are queued before either one runs.
		list(a).getChildAt(0).findViewById(R.id.fav).performClick();
		list(a).getChildAt(1).findViewById(R.id.fav).performClick();
		run(held);
		settle();
		// The badge must count both additions, not just the one that finished last.
		assertEquals("2", text(a, R.id.favcountTxtView));
	}

	@Test
	public void aFailedHeartGoesBackAndSaysSo() {
		AssestsListActivity a = openList();
		String add = Global.ADD_WISH_WEBSERVICE;
		// nothing answers at this address, as when the server cannot be reached
		Global.ADD_WISH_WEBSERVICE = add + "-gone";
		// finally restores the shared static address even if heart throws, so later tests still
		// reach the server.
		try {
			heart(a, 0);
		} finally {
			Global.ADD_WISH_WEBSERVICE = add;
		}
		// After the failed request, the row's heart returns to unticked and the netdetect string
		// is shown in an alert.
		assertFalse(((Customlist) list(a).getAdapter().getItem(0)).isClick());
		assertEquals(a.getString(R.string.netdetect), alert());
	}

	@Test
	public void favouritesOpenFromTheBadgeAndLoseARemovedRow() {
		AssestsListActivity a = openList();
		// With an empty wishlist, the icon only shows a toast and starts nothing, so next(a) is
		// null.
		a.findViewById(R.id.favIcon).performClick();
		assertEquals("Wishlist Empty. \nPlease Add Asset to Wishlist First.", ShadowToast.getTextOfLatestToast());
		assertNull(next(a));

		heart(a, 0);
		heart(a, 1);
		// The badge itself also opens the favourites list.
		a.findViewById(R.id.favcountTxtView).performClick();
		Intent intent = next(a);
		assertEquals(FavListActivity.class.getName(), intent.getComponent().getClassName());
		FavListActivity fav = start(FavListActivity.class, intent);
		assertEquals("1 2", ids(fav));

		// Removing a row in FavListActivity drops it at once and lowers the badge on the asset
		// list to 1.
		heart(fav, 0);
		assertEquals("2", ids(fav));
		assertEquals("1", text(a, R.id.favcountTxtView));
		a.findViewById(R.id.favIcon).performClick();
		// Reopening from the icon lists only the remaining asset.
		assertEquals("2", ids(start(FavListActivity.class, next(a))));
	}
}
