// Start of the app: launches SplashActivity under Robolectric (the stand-in for the device) against
// the stand-in server, follows it to the screen it reaches and prints that screen and its texts.
package com.welradex.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welradex.AppTestBase;
import com.welradex.solar.investor.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		String user = System.getProperty("start.user");
		if (user != null) {
			RuntimeEnvironment.getApplication().getSharedPreferences("solarprefer",
					Context.MODE_PRIVATE).edit().putString("status", "saved")
					.putString("phone_no", user)
					.putString("password", System.getProperty("start.password", "")).commit();
		}
		Activity screen = start(SplashActivity.class);
		Thread.sleep(1500);
		settle();
		Intent next = shadowOf(screen).getNextStartedActivity();
		if (next != null) {
			screen = start(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next);
		}
		System.out.println("Screen reached: " + screen.getClass().getSimpleName());
		if (screen.getActionBar() != null)
			System.out.println("Title: " + screen.getActionBar().getTitle());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() != null ? "[" + text.getHint() + "]" : "";
			if (shown.length() > 0)
				System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				print(group.getChildAt(i));
		}
	}
}
