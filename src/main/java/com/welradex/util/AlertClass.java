/*
 * Alertmsg chooses the display by context type: an Activity gets a dialog whose OK button only
 * dismisses it, and any other context gets a long Toast.
 */
package com.welradex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/*
 * AlertClass shows a message to the user in a dialog with an OK button, or as a Toast when the
 * context cannot host a dialog (not an Activity, such as the application context).
 */
public class AlertClass {

	public static void Alertmsg(String message, Context context) {
		// A dialog needs an Activity window, while a Toast can be shown from any context.
		if (!(context instanceof Activity)) {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			return;
		}
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
}
