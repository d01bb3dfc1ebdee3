/*
 * Tests for the interest form. Proceed checks name, e-mail and mobile in that order, reports the
 * first problem in an alert and leaves the form open; only a valid set is sent, recorded in
 * StandInServer.interests, and the form then closes. A second test gives the location manager a
 * last fix, so the form's address lookup runs, and checks the form still opens when no address is
 * found for it.
 */
package com.welradex.investor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.welradex.AppTestBase;
import com.welradex.solar.investor.R;
import com.welradex.stub.StandInServer;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class IntrestExpressTest extends AppTestBase {

	@Test
	public void formChecksNameMailAndMobileThenSendsAndCloses() throws Exception {
		IntrestExpress form = start(IntrestExpress.class);
		// Each row holds name, e-mail, mobile and the expected alert, and fixes the problem the
		// row before reported, which pins the order of the checks.
		String[][] steps = { { "", "", "", "Please Enter Name" }, { "Asha", "", "", "Please Enter E-Mail ID" },
				{ "Asha", "asha@mail", "", "Please Enter Valid E-Mail ID" },
				{ "Asha", "asha@mail.com", "", "Please Enter Mobile No" },
				{ "Asha", "asha@mail.com", "98765", "Please Enter Valid Mobile No" } };
		for (String[] s : steps) {
			((EditText) form.findViewById(R.id.nameEditView)).setText(s[0]);
			((EditText) form.findViewById(R.id.emailEditView)).setText(s[1]);
			((EditText) form.findViewById(R.id.mobileEditView)).setText(s[2]);
			form.findViewById(R.id.proceedBtn).performClick();
			settle();
			assertEquals(s[3], alert());
			assertFalse(form.isFinishing());
		}
		((EditText) form.findViewById(R.id.mobileEditView)).setText("9876543210");
		form.findViewById(R.id.proceedBtn).performClick();
		settle();
		assertTrue(form.isFinishing());
		JSONObject sent = StandInServer.interests.get(0);
		// The first recorded body carries the three fields under the keys investorname, email and
		// mobileno.
		assertEquals("Asha asha@mail.com 9876543210", sent.getString("investorname") + " "
				+ sent.getString("email") + " " + sent.getString("mobileno"));
	}

	@Test
	public void formOpensWhenGeocoderFindsNoAddressForTheLastFix() {
		LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
		// With enabledOnly false, a provider name is returned even when none is enabled.
		String provider = lm.getBestProvider(new Criteria(), false);
		Location fix = new Location(provider);
		fix.setLatitude(23.02);
		fix.setLongitude(72.57);
		shadowOf(lm).setLastKnownLocation(provider, fix);
		IntrestExpress form = start(IntrestExpress.class);
		assertFalse(form.isFinishing());
	}
}
