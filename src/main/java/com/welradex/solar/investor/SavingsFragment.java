/*
 * Shows a savings estimate screen for a power purchase agreement (PPA). The PPA terms arrive as
 * fragment arguments and are saved to the "MyPrefs" preferences. The grid and diesel inputs are
 * filled from savings row 1 in the database. Show Savings validates the five inputs, copies them
 * into static Data fields and starts WebserviceHelper action 6; requestFinished formats the
 * returned amount and saves it to both preferences and the database. Text watchers keep
 * checkChangeValue in step with whether the inputs still match the stored row, and the graph
 * button uses that flag to open SolarAnalysisGraph or to ask for a recalculation first.
 */
package com.welradex.solar.investor;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welradex.db.DatabaseHandler;
import com.welradex.util.AlertClass;
import com.welradex.util.ConnectionDetector;
import com.welradex.util.Data;
import com.welradex.util.Global;
import com.welradex.util.RequestReceiver;
import com.welradex.util.Savings;
import com.welradex.util.Solar;
import com.welradex.util.WebserviceHelper;

import java.text.DecimalFormat;
import java.util.List;

public class SavingsFragment extends Fragment implements RequestReceiver {

	/**
	 * Preference keys under which the arguments, the PPA rate and the last formatted savings
	 * amount (Name) are stored in the MyPREFERENCES file.
	 */
	public static final String Name = "nameKey";
	public static final String MyPREFERENCES = "MyPrefs";
	public static final String ppa = "ppakey";
	public static final String annual = "annualkey";
	public static final String cap = "capkey";
	public static final String size = "sizekey";
	public static final String escalation = "escalationkey";
	public static final String pparate = "pparatekey";
	Button savingBtn, savingHomeBtn;
	Context mcontext;
	RequestReceiver reciver;
	EditText pparateEditView;
	EditText gridrateEditView;
	EditText gridescalationEditView;
	EditText monthlydisEditView;
	EditText monthlydiesleEditView;
	TextView savingTxtView, totalSaveTxtView;
	Button ppagrapgBtn;
	String ppaTermTextView;
	String ppaSystemTextView;
	String ppaCapTextView;
	String annualProductionTextView;
	String escalationTextView;
	/**
	 * Only ever holds the offline message shown by the Show Savings button.
	 */
	String result = "";
	SharedPreferences sharedpreferences;
	private ConnectionDetector cd;
	List<Solar> solarList;
	List<Savings> savingList;
	/**
	 * True while the inputs differ from the stored savings row, so a graph would show an
	 * out-of-date result; the graph button reads it.
	 */
	private boolean checkChangeValue;
	/**
	 * Applied after requestFinished truncates the amount to int, so a reply of 12345.9 is
	 * formatted from 12345.
	 */
	DecimalFormat formatter = new DecimalFormat("#,##,###");

	public SavingsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.saving, container, false);
		// Passed to each WebserviceHelper so its reply is delivered to requestFinished below.
		reciver = this;
		Global.isMenuRefreshBtnAvailaible = true;
		// Needed so onPrepareOptionsMenu is called for this fragment.
		setHasOptionsMenu(true);
		Global.checkFragment = 8;
		Global.index = 3;
		mcontext = getActivity();

		// init must run first because it looks up the views and opens the preferences that the
		// later calls use. Watchers are attached last, so the values set by insertValuefromDB do
		// not trigger change checks.
		init(rootView);
		clickListener();
		insertValuefromDB();
		textChangeListener();
		return rootView;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Hides the info item while this screen is shown.
		menu.findItem(R.id.infoBtn).setIcon(R.drawable.cross).setVisible(false);
	}

	/**
	 * Each of the five watchers passes only its own field's id after every edit.
	 * checkChangeTextValue then re-reads the savings table and updates checkChangeValue on every
	 * keystroke.
	 */
	private void textChangeListener() {
		pparateEditView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				checkChangeTextValue(pparateEditView.getId());
			}
		});

		gridrateEditView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				checkChangeTextValue(gridrateEditView.getId());
			}
		});

		gridescalationEditView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				checkChangeTextValue(gridescalationEditView.getId());
			}
		});
		monthlydisEditView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				checkChangeTextValue(monthlydisEditView.getId());
			}
		});
		monthlydiesleEditView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				checkChangeTextValue(monthlydiesleEditView.getId());
			}
		});
	}

	/**
	 * Compares one field with stored row 0, ignoring case, and sets checkChangeValue when they
	 * differ; a match clears it only when the other fields match the row too. With no stored row,
	 * get(0) throws, the catch swallows it, and the flag keeps its previous value.
	 */
	private void checkChangeTextValue(int id) {
		// Reloaded on each edit so the comparison uses the row most recently written by
		// requestFinished.
		DatabaseHandler db = new DatabaseHandler(getActivity());
		savingList = db.getAllSavingList();
		try {
			switch (id) {
			case R.id.pparate:
				if (pparateEditView.getText().toString()
						.equalsIgnoreCase(savingList.get(0).getPpaRate())) {
					// Global.checklatlong is set only when the PPA rate or one of the two grid
					// fields matches; the last two cases leave it untouched.
					Global.checklatlong = true;
					checkChangeValue = false;
				} else
					checkChangeValue = true;
				break;
			case R.id.gridrate:
				if (gridrateEditView.getText().toString()
						.equalsIgnoreCase(savingList.get(0).getGridEnergy())) {
					Global.checklatlong = true;
					checkChangeValue = false;
				} else
					checkChangeValue = true;
				break;
			case R.id.gridescalation:
				if (gridescalationEditView.getText().toString()
						.equalsIgnoreCase(savingList.get(0).getGridEscalation())) {
					Global.checklatlong = true;
					checkChangeValue = false;
				} else
					checkChangeValue = true;
				break;
			case R.id.monthlydis:
				if (monthlydisEditView.getText().toString()
						.equalsIgnoreCase(savingList.get(0).getUnitConsumed()))
					checkChangeValue = false;
				else
					checkChangeValue = true;
				break;
			case R.id.monthlydiesle:
				if (monthlydiesleEditView.getText().toString()
						.equalsIgnoreCase(savingList.get(0).getDieselBill()))
					checkChangeValue = false;
				else
					checkChangeValue = true;
				break;
			}
			// A field back at its stored value must not hide a change made in another field.
			Savings stored = savingList.get(0);
			if (!checkChangeValue)
				checkChangeValue = !(pparateEditView.getText().toString().equalsIgnoreCase(stored.getPpaRate())
						&& gridrateEditView.getText().toString().equalsIgnoreCase(stored.getGridEnergy())
						&& gridescalationEditView.getText().toString().equalsIgnoreCase(stored.getGridEscalation())
						&& monthlydisEditView.getText().toString().equalsIgnoreCase(stored.getUnitConsumed())
						&& monthlydiesleEditView.getText().toString().equalsIgnoreCase(stored.getDieselBill()));
		} catch (Exception e) {
		}
	}

	/**
	 * Restores the last result, the PPA terms and the PPA rate from preferences, then the four
	 * remaining inputs from the database. A key that was never stored leaves its field at its
	 * previous value.
	 */
	private void insertValuefromDB() {
		if (sharedpreferences.contains(Name))
			savingTxtView.setText(sharedpreferences.getString(Name, ""));
		if (sharedpreferences.contains(ppa))
			ppaTermTextView = sharedpreferences.getString(ppa, "");
		if (sharedpreferences.contains(size))
			ppaSystemTextView = sharedpreferences.getString(size, "");
		if (sharedpreferences.contains(escalation))
			escalationTextView = sharedpreferences.getString(escalation, "");
		if (sharedpreferences.contains(cap))
			ppaCapTextView = sharedpreferences.getString(cap, "");
		if (sharedpreferences.contains(annual))
			annualProductionTextView = sharedpreferences.getString(annual, "");
		if (sharedpreferences.contains(pparate))
			pparateEditView.setText(sharedpreferences.getString(pparate, ""));
		// The label shows the PPA term in years followed by the rupee sign, for example "Total
		// Savings for 25 Years (₹)".
		totalSaveTxtView.setText("Total Savings for " + ppaTermTextView
				+ " Years (" + "\u20B9" + ")");
		DatabaseHandler db = new DatabaseHandler(getActivity());
		// With an empty table the four fields keep whatever init left in them.
		if (!(db.getAllSavingList().size() == 0)) {
			// Runs exactly once, so only row 0 of the list is read.
			for (int i = 0; i <= 0; i++) {
				savingList = db.getAllSavingList();
				gridrateEditView.setText(savingList.get(i).getGridEnergy());
				gridescalationEditView.setText(savingList.get(i)
						.getGridEscalation());
				monthlydisEditView.setText(savingList.get(i).getUnitConsumed());
				monthlydiesleEditView.setText(savingList.get(i).getDieselBill());
			}
		}
	}

	/**
	 * Looks up the views and copies the PPA arguments into preferences, so they survive when the
	 * fragment is shown again without arguments.
	 */
	private void init(View rootView) {
		cd = new ConnectionDetector(getActivity());
		sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);
		savingHomeBtn = (Button) rootView.findViewById(R.id.savingHomeBtn);
		savingBtn = (Button) rootView.findViewById(R.id.savingbtn);
		savingTxtView = (TextView) rootView.findViewById(R.id.savingTxtView);
		pparateEditView = (EditText) rootView.findViewById(R.id.pparate);
		gridrateEditView = (EditText) rootView.findViewById(R.id.gridrate);
		gridescalationEditView = (EditText) rootView
				.findViewById(R.id.gridescalation);
		monthlydisEditView = (EditText) rootView.findViewById(R.id.monthlydis);
		monthlydiesleEditView = (EditText) rootView
				.findViewById(R.id.monthlydiesle);
		totalSaveTxtView = (TextView) rootView
				.findViewById(R.id.totalSaveTxtView);
		ppagrapgBtn = (Button) rootView.findViewById(R.id.ppagrapgbtn);
		// getArguments() is null when no bundle was set; the resulting exception is swallowed and
		// the earlier preference values stay.
		try {
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString(ppa, getArguments().getString("ppaterm"));
			editor.putString(cap, getArguments().getString("ppaCap"));
			editor.putString(annual,
					getArguments().getString("annualproduction"));
			editor.putString(size, getArguments().getString("ppaSystem"));
			editor.putString(escalation, getArguments()
					.getString("escalation"));
			editor.putString(pparate, getArguments().getString("pparate"));
			editor.commit();
		} catch (Exception e) {
		}
		// Shows an empty string when no PPA rate has ever been stored; insertValuefromDB sets the
		// same field again afterwards.
		pparateEditView.setText(String.valueOf(sharedpreferences.getString(
				pparate, "")));
		Log.e("", "val " + sharedpreferences.getString(pparate, ""));
		try {
			// Runs before the text watchers exist, so clearing the fields here does not touch
			// checkChangeValue.
			if (Global.isSavingRefreshClicked) {
				resetValues();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Both request paths call this just before starting action 6. The five inputs are taken from
	 * the screen, and the PPA terms from the values insertValuefromDB read from preferences.
	 */
	private void setValueForService() {
		Data.PPARATE = pparateEditView.getText().toString();
		Data.GRIDRATE = gridrateEditView.getText().toString();
		Data.GRIDESCALATION = gridescalationEditView.getText().toString();
		Data.MONTHLYDIS = monthlydisEditView.getText().toString();
		Data.MONTHLYDIESLE = monthlydiesleEditView.getText().toString();
		Data.PPATERM = ppaTermTextView;
		Data.PPAESCALATIONRATE = escalationTextView;
		Data.PPACAP = ppaCapTextView;
		Data.ANUALPRODUCTION = annualProductionTextView;
		Data.SYSTEMSIZE = ppaSystemTextView;
	}

	/**
	 * Clears four of the five inputs (the PPA rate stays), the saved result in preferences and
	 * savings row 1, then clears the refresh flag so the reset happens only once per refresh.
	 */
	private void resetValues() {
		gridrateEditView.setText("");
		gridescalationEditView.setText("");
		monthlydisEditView.setText("");
		monthlydiesleEditView.setText("");
		savingTxtView.setText("");
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(Name, "");
		editor.commit();
		DatabaseHandler db = new DatabaseHandler(getActivity());
		// Uses id 1, the same row requestFinished inserts or updates, so the stored inputs become
		// empty strings rather than being removed.
		db.updateSavings(new Savings(1, "", "", "", "", "", ""));
		Global.isSavingRefreshClicked = false;
	}

	/**
	 * Home replaces the content frame with Navigation_Fragment and selects drawer item 0 to match.
	 */
	private void clickListener() {
		savingHomeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Navigation_Fragment fragobj = new Navigation_Fragment();
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction()
						.replace(R.id.frame_container, fragobj).commit();
				HomeActivity.mDrawerList.setItemChecked(0, true);
				HomeActivity.mDrawerList.setSelection(0);
				getActivity().getActionBar().setTitle("Home");
			}
		});

		savingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Connectivity is checked first, then the fields from top to bottom, and only the
				// first failure is reported. For example, with the grid rate and diesel bill both
				// empty, only the grid rate alert appears.
				if (cd.isConnectingToInternet()) {
					if (!pparateEditView.getText().toString()
							.equalsIgnoreCase("")) {
						if (!gridrateEditView.getText().toString()
								.equalsIgnoreCase("")) {
							if (!gridescalationEditView.getText().toString()
									.equalsIgnoreCase("")) {
								if (!monthlydisEditView.getText().toString()
										.equalsIgnoreCase("")) {
									if (!monthlydiesleEditView.getText()
											.toString()
											.equalsIgnoreCase(
													"")) {
										setValueForService();
										WebserviceHelper web = new WebserviceHelper(reciver,
												getActivity());
										web.setAction(6);
										web.execute();
									} else
										AlertClass
												.Alertmsg(
														"Please fill in Monthly Diesel Bill",
														getActivity());
								} else
									AlertClass.Alertmsg(
											"Please fill in Monthly Discom Units",
											getActivity());
							} else
								AlertClass.Alertmsg(
										"Please fill in Expected Grid Escalation",
										getActivity());
						} else
							AlertClass.Alertmsg(
									"Please fill in Current Grid Energy Rate",
									getActivity());
					} else
						AlertClass.Alertmsg("Please fill in PPA Year Rate",
								getActivity());
				} else {
					result = "Please check your internet connection.";
					AlertClass.Alertmsg(result, getActivity());
				}
			}
		});
		ppagrapgBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DatabaseHandler db = new DatabaseHandler(getActivity());
				// Needs at least one graph row from an earlier response; otherwise the user is
				// asked to run Show Savings first.
				if (db.getGraphList().size() >= 1) {
					// An up-to-date flag still needs a displayed result, because after a reset the
					// flag can be false while the savings text is empty.
					if (!checkChangeValue) {
						if (savingTxtView.getText().toString()
								.equalsIgnoreCase(""))
							AlertClass
									.Alertmsg(
											"Please press Show Savings button first, to get response.",
											getActivity());
						else {
							Global.isAnnualOrSavingGph = true;
							Intent i = new Intent(getActivity(),
									SolarAnalysisGraph.class);
							startActivity(i);
						}
					} else {
						// When the inputs have changed, Yes sends a new request but does not open
						// the graph; the user presses the graph button again after the reply
						// clears the flag.
						AlertDialog.Builder builder1 = new AlertDialog.Builder(
								getActivity());
						builder1.setMessage("Please click on Show Savings.");
						builder1.setCancelable(true);
						builder1.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										setValueForService();
										WebserviceHelper web = new WebserviceHelper(
												reciver, getActivity());
										web.setAction(6);
										web.execute();
									}
								});
						builder1.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										// No keeps the flag set, so the graph stays blocked until
										// a successful recalculation.
										checkChangeValue = true;
										dialog.cancel();
									}
								});
						AlertDialog alert11 = builder1.create();
						alert11.show();
					}
				} else
					AlertClass
							.Alertmsg(
									"Please press Show Savings button first, to get response.",
									getActivity());
			}
		});
	}

	@Override
	public void requestFinished(String[] result) {
		try {
			// result[0] carries the status and result[3] the savings amount; any other status is
			// ignored without a message.
			if (result[0].equalsIgnoreCase("Success")) {
				// A successful response clears the change flag; an edit clears it only when every
				// field is back at the stored values.
				checkChangeValue = false;
				String savingTxt = formatter.format((int) Double
						.parseDouble(result[3]));
				savingTxtView.setText(savingTxt);
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putString(Name, savingTxt);
				editor.commit();

				DatabaseHandler db = new DatabaseHandler(getActivity());
				// Inserts row 1 the first time and updates it afterwards, so the table holds a
				// single savings row that checkChangeTextValue compares against.
				if (db.getAllSavingList().size() == 0)
					db.addToSAVINGS(new Savings(1, pparateEditView.getText()
							.toString().trim(), gridrateEditView.getText()
							.toString(), gridescalationEditView.getText()
							.toString(), monthlydisEditView.getText()
							.toString(), monthlydiesleEditView.getText()
							.toString(), savingTxt));
				else
					db.updateSavings(new Savings(1, pparateEditView.getText()
							.toString().trim(), gridrateEditView.getText()
							.toString(), gridescalationEditView.getText()
							.toString(), monthlydisEditView.getText()
							.toString(), monthlydiesleEditView.getText()
							.toString(), savingTxt));
			} else if (result[0].equalsIgnoreCase("RequestError")) {
				AlertClass.Alertmsg("Invalid request parameters.",
						getActivity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
