/*
 * Robolectric tests that walk the app from the splash and login screens to the overview and home
 * screens, checking which activity each step starts. Credentials are saved in the "solarprefer"
 * SharedPreferences. savedLogin stores a login there and then calls splash, which starts
 * SplashActivity, waits, settles, and returns the intent it launched. login types into the two
 * fields and clicks the button. Some tests change static fields of Global and Data, and one of
 * them restores its change in a finally block.
 */
package com.welradex.solar.investor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.welradex.AppTestBase;
import com.welradex.investor.AdminHome;
import com.welradex.investor.AssestsListActivity;
import com.welradex.investor.InvestorHome;
import com.welradex.util.Data;
import com.welradex.util.Global;
import com.welradex.util.WebserviceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartAndLoginTest extends AppTestBase {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("solarprefer",
				Context.MODE_PRIVATE);
	}

	private static Intent splash() throws InterruptedException {
		Activity splash = start(SplashActivity.class);
		// Waits in real time before settle, so that SplashActivity has moved on by the time next
		// reads the intent it started.
		Thread.sleep(1300);
		settle();
		return next(splash);
	}

	private static Intent savedLogin(String mobile, String password) throws Exception {
		// commit writes at once, so the values are stored before the splash reads them. The status
		// value only has to be present: the same "x" leads to three different homes in
		// savedLoginOpensTheHomeOfTheRole, so the role comes from the server's answer.
		prefs().edit().putString("status", "x").putString("phone_no", mobile)
				.putString("password", password).commit();
		return splash();
	}

	private static LoginActivity login(String mobile, String password) {
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.ed_no)).setText(mobile);
		((EditText) login.findViewById(R.id.ed_pasword)).setText(password);
		login.findViewById(R.id.but_login).performClick();
		settle();
		return login;
	}

	@Test
	public void splashWithoutSavedLoginOpensLogin() throws Exception {
		assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
	}

	@Test
	public void savedLoginOpensTheHomeOfTheRole() throws Exception {
		// Each number and password pair stands for one role, and that role alone picks the home
		// screen.
		assertEquals(InvestorHome.class.getName(),
				savedLogin("9876500001", "invest123").getComponent().getClassName());
		assertEquals(HomeActivity.class.getName(),
				savedLogin("9876500002", "plan123").getComponent().getClassName());
		assertEquals(AdminHome.class.getName(),
				savedLogin("9876500003", "admin123").getComponent().getClassName());
	}

	@Test
	public void refusedSavedLoginOpensLogin() throws Exception {
		assertEquals(LoginActivity.class.getName(),
				savedLogin("9876500001", "wrong").getComponent().getClassName());
	}

	@Test
	public void savedLoginWithoutAnAnswerOpensLogin() throws Exception {
		String url = Global.LOGIN_WEBSERVICE;
		// the stand-in server answers an unknown path with 404 and no body
		Global.LOGIN_WEBSERVICE = Global.WEB_URL + "nologin";
		try {
			assertEquals(LoginActivity.class.getName(),
					savedLogin("9876500001", "invest123").getComponent().getClassName());
		} finally {
			Global.LOGIN_WEBSERVICE = url;
		}
	}

	@Test
	public void eachRequestRunsItsOwnAction() {
		LoginActivity login = start(LoginActivity.class);
		// A one-slot array, so that the lambda can store the result; a plain local variable can't
		// be assigned from inside a lambda.
		String[][] got = new String[1][];
		Data.MOBILE = "9876500002";
		Data.PASSWORD = "plan123";
		WebserviceHelper first = new WebserviceHelper(result -> got[0] = result, login);
		first.setAction(1);
		// A second helper sets action 3 after the first one sets action 1. If the helpers shared
		// one action, the first would run 3 and got[0][2] would not be "BD".
		new WebserviceHelper(result -> { }, login).setAction(3);
		first.execute();
		settle();
		assertEquals("BD", got[0][2]);
	}

	@Test
	public void loginSavesItAndOpensTheOverviewOfTheRole() {
		// login returns the activity, and next gives the intent it started; that intent's "status"
		// extra carries the role.
		Intent next = next(login("9876500002", "plan123"));
		assertEquals(BDOverviewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("BD", next.getStringExtra("status"));
		assertEquals("9876500002", prefs().getString("phone_no", null));
		assertEquals("plan123", prefs().getString("password", null));
		assertTrue(prefs().contains("status"));

		next = next(login("9876500001", "invest123"));
		assertEquals(InvesterOverviewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(AdminHome.class.getName(),
				next(login("9876500003", "admin123")).getComponent().getClassName());
	}

	@Test
	public void wrongPasswordAndEmptyFieldsAreTold() {
		LoginActivity login = login("9876500001", "wrong");
		// A refused login starts nothing, so next gives null, and no status is saved.
		assertEquals(null, next(login));
		assertFalse(prefs().contains("status"));
		assertTrue(alert().length() > 0);

		// Each empty field gives its own alert text.
		login("", "invest123");
		assertEquals("Please Enter Mobile No", alert());
		login("9876500001", "");
		assertEquals("Please Enter Password", alert());
	}

	@Test
	public void overviewDoneGoesToTheHomeOfTheStatus() {
		Activity overview = start(InvesterOverviewActivity.class,
				new Intent().putExtra("status", "investor"));
		overview.findViewById(R.id.overview_done).performClick();
		assertEquals(InvestorHome.class.getName(), next(overview).getComponent().getClassName());

		overview = start(BDOverviewActivity.class, new Intent().putExtra("status", "BD"));
		overview.findViewById(R.id.overview_done).performClick();
		assertEquals(HomeActivity.class.getName(), next(overview).getComponent().getClassName());
	}

	@Test
	public void adminOpensBothSides() {
		Activity admin = start(AdminHome.class);
		admin.findViewById(R.id.investor_btn).performClick();
		Intent next = next(admin);
		assertEquals(InvesterOverviewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("investor", next.getStringExtra("status"));
		admin.findViewById(R.id.bd_btn).performClick();
		next = next(admin);
		assertEquals(BDOverviewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("BD", next.getStringExtra("status"));
	}

	@Test
	public void investorHomeOpensTheAssetListToLoad() {
		Activity home = start(InvestorHome.class);
		// Cleared first, so the assertion below can only pass if the click set the flag.
		Global.checkWebservice = false;
		home.findViewById(R.id.view_asset_btn).performClick();
		assertEquals(AssestsListActivity.class.getName(), next(home).getComponent().getClassName());
		assertTrue(Global.checkWebservice);
	}
}
