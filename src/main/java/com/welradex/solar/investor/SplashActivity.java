/*
 * Shows a splash screen and, after a one-second delay, decides where the user goes. If the
 * "solarprefer" preferences hold a "status" key, the saved phone number and password are copied
 * into Data, and a WebserviceHelper request is started with this activity as its receiver.
 * Otherwise, or on any error, LoginActivity opens. requestFinished then sends a successful reply
 * to a home screen chosen by the role in result[2], and any other reply back to login.
 */
package com.welradex.solar.investor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.welradex.investor.AdminHome;
import com.welradex.investor.InvestorHome;
import com.welradex.util.Data;
import com.welradex.util.Global;
import com.welradex.util.RequestReceiver;
import com.welradex.util.WebserviceHelper;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity implements RequestReceiver {
	String deviceId;
	protected boolean _active = true;
	ProgressBar progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		Data.DEVICE = Global.getDeviceId(getApplicationContext());
		progress = (ProgressBar) this.findViewById(R.id.progressBar);
		// Runs once after 1000 ms on the Timer's background thread, so view work is posted to the
		// UI thread. The task cancels its Timer, so the thread ends once it has run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				try {
					SharedPreferences sharedpreferences = getSharedPreferences(
							"solarprefer", Context.MODE_PRIVATE);
					// Only the presence of "status" is checked, not its value.
					if (sharedpreferences.contains("status")) {
						// A missing phone number or password is read as an empty string and still
						// used.
						Data.MOBILE = sharedpreferences.getString("phone_no",
								"");
						Data.PASSWORD = sharedpreferences.getString("password",
								"");

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progress.setVisibility(View.VISIBLE);
								progress.animate();
								Global.checkLoginCallNot = true;
								WebserviceHelper we = new WebserviceHelper(
										SplashActivity.this,
										SplashActivity.this);
								we.setAction(1);
								we.execute();
							}
						});

					} else {
						startActivity(new Intent(SplashActivity.this,
								LoginActivity.class));
						// finish takes the splash off the back stack, so Back cannot return to it;
						// every route below does the same.
						finish();
					}

				} catch (Exception e) {
					e.printStackTrace();
					Log.e("", "e " + e.getMessage());
					startActivity(new Intent(SplashActivity.this,
							LoginActivity.class));
					finish();
				}
			}
		}, 1000);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void requestFinished(String[] result) {
		try {
			System.out.println(result);
			// The status is compared ignoring case, and result[2] is read only on success.
			if (result[0].equalsIgnoreCase("Success")) {
				progress.clearAnimation();
				if (result[2].equalsIgnoreCase("Investor")) {
					Intent hh = new Intent(SplashActivity.this,
							InvestorHome.class);
					startActivity(hh);
					finish();
				} else if (result[2].equalsIgnoreCase("BD")) {
					Intent sub = new Intent(SplashActivity.this,
							HomeActivity.class);
					startActivity(sub);
					finish();
				} else {
					// Any role other than Investor or BD, including an unexpected value, opens
					// AdminHome.
					Intent sub = new Intent(SplashActivity.this,
							AdminHome.class);
					startActivity(sub);
					finish();
				}
			} else {
				// ValidationError or any other status: the user logs in by hand.
				Intent sub = new Intent(SplashActivity.this, LoginActivity.class);
				startActivity(sub);
				finish();
			}

		} catch (Exception e) {
			// No reply (result or its status is null): the user logs in by hand.
			e.printStackTrace();
			startActivity(new Intent(SplashActivity.this, LoginActivity.class));
			finish();
		}
	}
}
