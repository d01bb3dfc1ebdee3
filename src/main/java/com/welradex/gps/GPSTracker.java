/*
 * Reads the device's last known position once, in the constructor, and never asks for updates. It
 * tries the GPS provider first and falls back to the network provider. Callers check
 * canGetLocation before trusting the coordinates, and call showSettingsAlert when it is false.
 */
package com.welradex.gps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/*
 * GPSTracker gives the device's last known location, from GPS or the network, and offers the
 * location settings when there is none.
 */
public class GPSTracker {

	private final Context mContext;
	/**
	 * Null when neither provider had a fix or location permission was refused; every getter checks
	 * it.
	 */
	private Location location;

	public GPSTracker(Context context) {
		this.mContext = context;
		try {
			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null)
				location = locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			// Without location permission getLastKnownLocation throws SecurityException; the trace
			// is printed and location stays null.
			e.printStackTrace();
		}
	}

	public boolean canGetLocation() {
		return location != null;
	}

	public double getLatitude() {
		// Returns 0 without a fix, which cannot be told apart from a real 0 degrees; that is why
		// callers test canGetLocation first.
		return location != null ? location.getLatitude() : 0;
	}

	public double getLongitude() {
		return location != null ? location.getLongitude() : 0;
	}

	public void showSettingsAlert() {
		new AlertDialog.Builder(mContext)
				.setTitle("GPS settings")
				.setMessage("GPS is not enabled. Do you want to go to the settings menu?")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Opens the system location settings. Nothing reads the location again on
						// return, so only a new GPSTracker sees a changed setting.
						mContext.startActivity(new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				}).setNegativeButton("Cancel", null).show();
	}
}
