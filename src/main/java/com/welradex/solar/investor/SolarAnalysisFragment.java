/*
 * On creation the fragment records itself in the Global flags, restores the last inputs and annual
 * results from DatabaseHandler, and shows the current location. Calculate reads the location
 * again, checks the connection, and sends the inputs through ProductionTask. The reply reaches
 * requestFinished on the UI thread, which updates the screen and the three stored single-row
 * tables. The graph button opens SolarAnalysisGraph only once monthly values are stored.
 */
package com.welradex.solar.investor;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.welradex.db.DatabaseHandler;
import com.welradex.gps.GPSTracker;
import com.welradex.util.AlertClass;
import com.welradex.util.ConnectionDetector;
import com.welradex.util.Global;
import com.welradex.util.PricingTool;
import com.welradex.util.Solar;
import com.welradex.util.WebserviceHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Solar analysis: production of the entered system at the device's location, asked from the
 * PVWatts-style service Global.PRODUCTION_WEBSERVICE. Inputs (solar), annual results (solartool)
 * and the monthly values (solarlist, plotted by SolarAnalysisGraph) are stored under id 1 and
 * restored on the next visit. Opened from the PPA terms production dialog, the annual production
 * goes back there.
 */
public class SolarAnalysisFragment extends Fragment {

	private EditText dcSystemEditView, lossesEditView, tiltEditView,
			azimuthEditView;
	private Spinner moduleSpinner, arrayTypeSpinner;
	private TextView latitudeTxtView, longitudeTxtView, acEnergyTxtView,
			radiationTxtView;
	/**
	 * Replaced on every setLocation call, so Calculate sends the coordinates read at that click.
	 */
	private GPSTracker gps;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.solaranalysisactivity,
				container, false);
		setHasOptionsMenu(true);
		// 3 is the code HomeActivity's refresh item uses to rebuild this screen.
		Global.checkFragment = 3;
		// Back returns to PPA terms, and a result goes there, only when its production dialog
		// opened this screen (argument "ppa"); any other way in clears both flags.
		if (getArguments() == null || getArguments().getString("ppa") == null) {
			Global.checkBackForProduction = false;
			Global.checkValueFromPPA = false;
		}
		// Back goes to PPA terms (3) only while checkBackForProduction is still set; otherwise it
		// goes to the menu screen (0).
		Global.index = Global.checkBackForProduction ? 3 : 0;
		init(rootView);
		DatabaseHandler db = new DatabaseHandler(getActivity());
		// A refresh blanks the stored inputs and results before they are restored.
		if (Global.isrefresClick) {
			db.deleteSolarTable();
			// After the table is cleared, updateSolar is given row 1 with an empty DC size,
			// spinner codes "0", and blank losses, tilt and azimuth.
			db.updateSolar(new Solar(1, "", "0", "0", "", "", ""));
			Global.isrefresClick = false;
		}
		List<Solar> solar = db.getAllValues();
		if (solar.size() != 0) {
			dcSystemEditView.setText(solar.get(0).getDcSystem());
			// The stored codes are the spinner positions requestFinished saved; for example, "1"
			// selects the second module type. They must parse as integers.
			moduleSpinner.setSelection(Integer.parseInt(solar.get(0)
					.getModuleType()));
			arrayTypeSpinner.setSelection(Integer.parseInt(solar.get(0)
					.getArrayType()));
			lossesEditView.setText(solar.get(0).getSystemLosse());
			tiltEditView.setText(solar.get(0).getTilt());
			azimuthEditView.setText(solar.get(0).getAzimuth());
		}
		// Annual AC energy and solar radiation come from the separate tool table, written by the
		// last successful calculation.
		List<PricingTool> tool = db.getValuesFromToolTable();
		if (tool.size() != 0) {
			acEnergyTxtView.setText(tool.get(0).getAcAnnual());
			radiationTxtView.setText(tool.get(0).getSolradAnnual());
		}
		// Runs on every creation, so a device without a fix gets the settings dialog each time the
		// screen opens.
		setLocation();
		clickListener(rootView);
		return rootView;
	}

	private void init(View view) {
		dcSystemEditView = (EditText) view.findViewById(R.id.Dcsys);
		lossesEditView = (EditText) view.findViewById(R.id.Sysloss);
		tiltEditView = (EditText) view.findViewById(R.id.Tilt);
		azimuthEditView = (EditText) view.findViewById(R.id.Azimuth);
		latitudeTxtView = (TextView) view.findViewById(R.id.Latitude);
		longitudeTxtView = (TextView) view.findViewById(R.id.Longitude);
		acEnergyTxtView = (TextView) view.findViewById(R.id.ac_energy);
		radiationTxtView = (TextView) view.findViewById(R.id.s_radiation);
		// Spinner positions are the service's module_type and array_type codes.
		moduleSpinner = (Spinner) view.findViewById(R.id.spinner);
		moduleSpinner.setAdapter(ArrayAdapter.createFromResource(
				getActivity(), R.array.module_array, R.layout.string_spinner));
		arrayTypeSpinner = (Spinner) view.findViewById(R.id.arrayTypespinner);
		arrayTypeSpinner.setAdapter(ArrayAdapter.createFromResource(
				getActivity(), R.array.type_array, R.layout.string_spinner));
	}

	/**
	 * Shows the device's location, or offers the location settings when there is none.
	 */
	private boolean setLocation() {
		gps = new GPSTracker(getActivity());
		// Returning false with the dialog shown makes Calculate stop before any request is sent
		// without a location.
		if (!gps.canGetLocation()) {
			gps.showSettingsAlert();
			return false;
		}
		// Concatenating with "" gives Java's default double text, e.g. 23.0225, or 0.0.
		latitudeTxtView.setText("" + gps.getLatitude());
		longitudeTxtView.setText("" + gps.getLongitude());
		return true;
	}

	private void clickListener(View view) {
		view.findViewById(R.id.but_done).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The location is read again here, so a fix that appeared after the screen
						// opened is used.
						if (!setLocation())
							return;
						if (!new ConnectionDetector(getActivity())
								.isConnectingToInternet()) {
							AlertClass.Alertmsg(getResources().getString(
									R.string.netdetect), getActivity());
							return;
						}
						// The service checks the values and answers errors[] for bad ones.
						WebserviceHelper web = new WebserviceHelper();
						// EditText values are sent as typed; the two spinners send their 0-based
						// positions as the codes.
						web.addParam("lat", "" + gps.getLatitude());
						web.addParam("lon", "" + gps.getLongitude());
						web.addParam("system_capacity", dcSystemEditView
								.getText().toString());
						web.addParam("module_type",
								"" + moduleSpinner.getSelectedItemPosition());
						web.addParam("losses", lossesEditView.getText()
								.toString());
						web.addParam("array_type", ""
								+ arrayTypeSpinner.getSelectedItemPosition());
						web.addParam("tilt", tiltEditView.getText().toString());
						web.addParam("azimuth", azimuthEditView.getText()
								.toString());
						// Global.PRODUCTION_WEBSERVICE plus "?" is the base given to buildUrl, and
						// the resulting address is what ProductionTask fetches.
						new ProductionTask().execute(web
								.buildUrl(Global.PRODUCTION_WEBSERVICE + "?"));
					}
				});

		view.findViewById(R.id.graphbtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// get() returns the stored monthly list; at least one row means an earlier
						// calculation succeeded.
						if (new DatabaseHandler(getActivity()).get().size() >= 1) {
							// Cleared before SolarAnalysisGraph starts, so the graph reads it as
							// false.
							Global.isAnnualOrSavingGph = false;
							startActivity(new Intent(getActivity(),
									SolarAnalysisGraph.class));
						} else
							AlertClass.Alertmsg(
									"Please press Calculate first, to get the production.",
									getActivity());
					}
				});
	}

	/**
	 * Shows and stores outputs.ac_annual and solrad_annual, and outputs.ac_monthly rounded to
	 * whole numbers, as SolarAnalysisGraph parses them. Then goes back to PPA terms with the
	 * annual production when they asked for it.
	 */
	private void requestFinished(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// When the reply has an errors array, only its first message is shown, and nothing is
			// displayed or stored.
			if (json.has("errors")) {
				AlertClass.Alertmsg(json.getJSONArray("errors").getString(0),
						getActivity());
				return;
			}
			JSONObject outputs = json.getJSONObject("outputs");
			JSONArray monthly = outputs.getJSONArray("ac_monthly");
			ArrayList<String> list = new ArrayList<String>();
			// Math.round gives a long, so 1234.6 is stored as "1235" and 1234.4 as "1234".
			for (int i = 0; i < monthly.length(); i++)
				list.add("" + Math.round(monthly.getDouble(i)));
			// getString keeps the service's own number text, so the screen and the stored row show
			// it unrounded.
			String acAnnual = outputs.getString("ac_annual");
			String solrad = outputs.getString("solrad_annual");
			acEnergyTxtView.setText(acAnnual);
			radiationTxtView.setText(solrad);

			DatabaseHandler db = new DatabaseHandler(getActivity());
			Solar solar = new Solar(1, dcSystemEditView.getText().toString(),
					"" + moduleSpinner.getSelectedItemPosition(), ""
							+ arrayTypeSpinner.getSelectedItemPosition(),
					lossesEditView.getText().toString(), tiltEditView.getText()
							.toString(), azimuthEditView.getText().toString());
			// Each of the three tables holds one row with id 1: the first success inserts it and
			// later ones update it in place.
			if (db.getAllValues().size() == 0)
				db.addToSolar(solar);
			else
				db.updateSolar(solar);
			if (db.get().size() == 0)
				db.addIntoList(list);
			else
				db.updateList(list);
			PricingTool tool = new PricingTool(1, acAnnual, solrad);
			if (db.getValuesFromToolTable().size() == 0)
				db.addIntoToolTable(tool);
			else
				db.updateToolTAble(tool);

			// The flag is cleared before switching, so a later calculation on a reopened analysis
			// screen stays here unless the PPA dialog sets it again.
			if (Global.checkValueFromPPA) {
				Global.checkValueFromPPA = false;
				Fragment fragobj = new CIPPAFragment();
				// The annual AC energy reaches CIPPAFragment as its "annual" argument.
				Bundle args = new Bundle();
				args.putString("annual", acAnnual);
				fragobj.setArguments(args);
				getFragmentManager().beginTransaction()
						.replace(R.id.frame_container, fragobj).commit();
				// Row 3 is the drawer position HomeActivity also checks for the PPA terms screens.
				HomeActivity.mDrawerList.setItemChecked(3, true);
				HomeActivity.mDrawerList.setSelection(3);
				getActivity().getActionBar().setTitle("Customer PPA Terms");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * GET of the url built by WebserviceHelper.buildUrl; the reply text, or null when the
	 * service could not be reached.
	 */
	private class ProductionTask extends AsyncTask<String, Void, String> {

		/**
		 * Built from getActivity when the task object is created, so the task must be made while
		 * the fragment is attached.
		 */
		ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please Wait..");
			// Not cancelable, so the screen stays blocked until the reply arrives.
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected String doInBackground(String... url) {
			try {
				// Runs on the task's background thread; the whole response body is read into one
				// string.
				return EntityUtils.toString(new DefaultHttpClient().execute(
						new HttpGet(url[0])).getEntity());
			} catch (Exception e) {
				// Any network or read error becomes null, which onPostExecute passes on unchanged.
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is closed before the reply is handled, so an alert from requestFinished
			// appears on its own.
			if (dialog.isShowing())
				dialog.cancel();
			requestFinished(result);
		}
	}
}
