/*
 * Validates the two fields, stores them in the shared Data fields, and runs WebserviceHelper
 * action 1, which calls requestFinished with the reply split into fields. On success, result[2] is
 * the role: it is saved with the credentials and picks the next screen. Otherwise result[3] is
 * shown as the message.
 */
package com.welradex.solar.investor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welradex.investor.AdminHome;
import com.welradex.util.AlertClass;
import com.welradex.util.Data;
import com.welradex.util.Global;
import com.welradex.util.RequestReceiver;
import com.welradex.util.WebserviceHelper;

/**
 * Login with mobile number and password (action 1). A successful login is saved in "solarprefer"
 * so that the splash screen logs in by itself next time.
 */
public class LoginActivity extends Activity implements RequestReceiver {
	EditText ed_no, ed_pasword;
	Button but_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginactivity);
		// Data.DEVICE is filled from Global.getDeviceId on every creation, before the button can
		// start a request.
		Data.DEVICE = Global.getDeviceId(getApplicationContext());
		ed_no = (EditText) findViewById(R.id.ed_no);
		ed_pasword = (EditText) findViewById(R.id.ed_pasword);
		but_login = (Button) findViewById(R.id.but_login);
		but_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are trimmed, so input of only spaces counts as empty and gets the
				// matching alert; the mobile number is checked first.
				String mobile = ed_no.getText().toString().trim();
				String password = ed_pasword.getText().toString().trim();
				if (mobile.length() == 0) {
					AlertClass.Alertmsg("Please Enter Mobile No", LoginActivity.this);
				} else if (password.length() == 0) {
					AlertClass.Alertmsg("Please Enter Password", LoginActivity.this);
				} else {
					// Stored in Data before execute; requestFinished later saves these same Data
					// values to the preferences.
					Data.MOBILE = mobile;
					Data.PASSWORD = password;
					WebserviceHelper web = new WebserviceHelper(LoginActivity.this,
							LoginActivity.this);
					web.setAction(1);
					web.execute();
				}
			}
		});
	}

	@Override
	public void requestFinished(String[] result) {
		// A null reply shows the R.string.netdetect message and leaves the user on this screen.
		if (result == null) {
			AlertClass.Alertmsg(getResources().getString(R.string.netdetect), this);
		} else if (result[0].equalsIgnoreCase("Success")) {
			SharedPreferences.Editor editor = getSharedPreferences("solarprefer",
					Context.MODE_PRIVATE).edit();
			// Role and credentials go to "solarprefer"; commit writes them synchronously, before
			// the next screen starts.
			editor.putString("status", result[2]);
			editor.putString("phone_no", Data.MOBILE);
			editor.putString("password", Data.PASSWORD);
			editor.commit();
			Intent intent;
			// The role match ignores case: "investor" and "bd" pick their overviews. Any other
			// role, including an empty one, goes to AdminHome.
			if (result[2].equalsIgnoreCase("Investor")) {
				intent = new Intent(this, InvesterOverviewActivity.class);
			} else if (result[2].equalsIgnoreCase("BD")) {
				intent = new Intent(this, BDOverviewActivity.class);
			} else {
				intent = new Intent(this, AdminHome.class);
			}
			intent.putExtra("status", result[2]);
			startActivity(intent);
			// finish takes login off the back stack, so back from the next screen does not return
			// here.
			finish();
		} else {
			// The "" + prefix turns a null result[3] into the text "null" instead of passing null
			// to the alert.
			AlertClass.Alertmsg("" + result[3], this);
		}
	}
}
