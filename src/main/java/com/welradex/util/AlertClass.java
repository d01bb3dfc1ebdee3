package com.welradex.util;

import android.app.AlertDialog;
import android.content.Context;

/*
 * AlertClass shows a message to the user in a dialog with an OK button.
 */
public class AlertClass {

	public static void Alertmsg(String message, Context context) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
}
