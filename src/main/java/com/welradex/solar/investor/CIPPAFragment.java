/*
 * Runs a form that gathers a client's system inputs, asks a web service for a yearly rate, and
 * hands the inputs on to a savings screen. onCreateView binds the views in init, wires the clicks,
 * and sends action 8 to fetch defaults. It attaches the text watchers last. requestFinished routes
 * each reply by the shared KEY field. The inputs are kept as one database record with id 1, while
 * the truncated rate and the requirement choices go to SharedPreferences. checkChangeTextValue
 * compares the fields with that record to keep checkChangeValue, which the savings button reads to
 * demand a fresh calculation, and checkValidation checks the seven text fields, copies them to
 * Data statics, sends action 7 and saves the record.
 */
package com.welradex.solar.investor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welradex.db.DatabaseHandler;
import com.welradex.gps.GPSTracker;
import com.welradex.util.AlertClass;
import com.welradex.util.CIPPA;
import com.welradex.util.ConnectionDetector;
import com.welradex.util.Data;
import com.welradex.util.Global;
import com.welradex.util.RequestReceiver;
import com.welradex.util.WebserviceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CIPPAFragment extends Fragment implements AdapterView.OnItemSelectedListener,
		RequestReceiver {

	/**
	 * Used both as the preference file name and as the key under which the requirement choices are
	 * saved as comma-separated row texts.
	 */
	public static final String MyPREFERENCES = "MyUserChoice";

	/**
	 * KEY holds the action of the request most recently sent (7 or 8). requestFinished reads it
	 * when a reply arrives, so every reply is handled as the latest action started.
	 */
	int KEY, ppaCapIndex, ppaDepositeIndex, ppaIndex;
	Context context;
	Button ppaDoneBtn, ppaCancelBtn, btnProductionDone, btnSaving,
			ppaHomeBtn, butCalculatePPA;
	private GPSTracker gps;
	private ConnectionDetector cd;
	/**
	 * True when the inputs differ from the stored record. It is set by checkChangeTextValue, the
	 * requirements dialog and action 7 replies, and it is read by the savings button.
	 */
	private boolean checkChangeValue;
	double lat, longi;
	ListView list;
	boolean checkClick;
	/**
	 * Static; assigned in init from the MyPREFERENCES file, and holds the truncated rate under
	 * Name and the requirement choices.
	 */
	public static SharedPreferences sharedpreferences;
	/**
	 * Filled from the action 8 reply: the base EPC and the two tier percentages used by the system
	 * size watcher; all null until that reply succeeds.
	 */
	String epcCost, epcPercentageformin300, epcPercentageformax300;

	public static String[] ppaCapArray, ppaArray, ppaDepositeArray, ppaEscalaret;
	String[] ppaCap, ppaTerm;
	/**
	 * Rows of the requirements dialog. Their texts are what gets saved, so renaming one makes
	 * saved choices stop matching in LoadSelections.
	 */
	String[] requirement = new String[] { "1. Raised Structure (extra steel)",
			"2. More wiring " };
	Resources res;

	SharedPreferences sharedpreferences1;
	Spinner ppaSpiner, ppaCapSpiner, ppaDepositSpiner, ppaEscalationSpiner;
	EditText productionEditView, ppaCapEditView, annualTxtView,
			ppaSystemSizeEditView, epcEditView, nameEditView,
			ppatermleftEditView, calculateEditView, securityEditView;
	TextView ppaYearRateTxtView, ppayearrateTxtView;

	/**
	 * One weight per requirement row, in the same order as requirement.
	 */
	List<Integer> requirArray;
	CheckBox chk;
	public static final String MyPREFERENCES1 = "MyPrefs";
	public static final String Name = "nameKey";
	String result = "";
	String ppaTermtxtContainer = "15";

	RelativeLayout requelayout, annualLayout;
	LinearLayout ppaLayout, capLayout, depositLayout, escalationLayout;
	/**
	 * Records read from the database; only the entry at index 0 is used.
	 */
	List<CIPPA> ppaList;

	TextView spclDialogTxtView, ppatermTxtView, annualView, ppaescalTxtView,
			ppacaptxtView, custmdeoistTxtView,
			spclrequmentTxtView, customername, epccosttxt,
			systemsizeTxtView;
	/**
	 * ppaRateTxtView is a String holding the untruncated rate from the last successful action 7
	 * reply; loadFromDB writes it into the record.
	 */
	String ppaSpinerTxt, ppaCapSpinerTxt,
			ppaEscalationSpinerTxt, ppaDepositSpinerTxt, ppaRateTxtView;
	String ppaSpinerValue, ppaEscalationSpinerValue,
			ppaDepositSpinervalue, ppaCapSpinerValue;
	/**
	 * iCount is the requirement total loaded from saved choices and iCount2 the total after clicks
	 * in the dialog; total is the running sum both are copied from.
	 */
	int iCount, iCount2;
	int total;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ccippa, container, false);
		Global.isMenuRefreshBtnAvailaible = true;
		setHasOptionsMenu(true);
		res = getResources();
		Global.checkFragment = 1;
		Global.index = 2;
		// init must run first: it binds the views and preferences that clickListener, callService
		// and the watchers use.
		init(rootView);
		context = getActivity();
		clickListener();
		callService();
		textChangeListener();
		return rootView;
	}

	/**
	 * Gives each editable field a watcher that reruns checkChangeTextValue for that field after
	 * every edit; the system size watcher also reprices the EPC before its check.
	 */
	private void textChangeListener() {

		ppaSystemSizeEditView.addTextChangedListener(new TextWatcher() {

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
				// EPC is tiered by system size. Below 300 it keeps the base cost. From 300 to 700
				// inclusive the min percentage is taken off, and above 700 the max percentage.
				// Example: base 50000 at size 400 with 10 percent gives 50000 - 5000 = 45000. The
				// result is cut to an int. A size that is not a whole number makes
				// Integer.parseInt throw. Until the action 8 response has set epcCost and both
				// percentages (offline, or before the reply), the EPC is left as it is.
				if (epcCost != null && !ppaSystemSizeEditView.getText().toString()
						.equalsIgnoreCase("")) {
					double val = Double.parseDouble(epcCost);
					double min = Double.parseDouble(epcPercentageformin300);
					double max = Double.parseDouble(epcPercentageformax300);
					Log.e("", "inside..");
					if (Integer.parseInt(ppaSystemSizeEditView.getText()
							.toString()) < 300) {
						epcEditView.setText("" + (int) val);
					}
					if (Integer.parseInt(ppaSystemSizeEditView.getText()
							.toString()) >= 300
							&& Integer.parseInt(ppaSystemSizeEditView.getText()
									.toString()) <= 700) {
						// Another example for the top tier: base 50000 at size 800 with a max of
						// 15 percent gives 50000 - 7500 = 42500.
						double va = (val - ((val * min) / 100));
						epcEditView.setText("" + (int) va);
					}
					if (Integer.parseInt(ppaSystemSizeEditView.getText()
							.toString()) > 700) {
						double va = (val - ((val * max) / 100));
						epcEditView.setText("" + (int) va);
					}
				}

				// Runs after the EPC may have been rewritten; that setText has already run the EPC
				// watcher's own check.
				checkChangeTextValue(ppaSystemSizeEditView.getId());
			}
		});

		epcEditView.addTextChangedListener(new TextWatcher() {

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
				checkChangeTextValue(epcEditView.getId());

			}
		});

		securityEditView.addTextChangedListener(new TextWatcher() {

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
				checkChangeTextValue(securityEditView.getId());

			}
		});

		ppaCapEditView.addTextChangedListener(new TextWatcher() {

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
				checkChangeTextValue(ppaCapEditView.getId());

			}
		});

		ppatermleftEditView.addTextChangedListener(new TextWatcher() {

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
				checkChangeTextValue(ppatermleftEditView.getId());

			}
		});

		nameEditView.addTextChangedListener(new TextWatcher() {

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
				checkChangeTextValue(nameEditView.getId());

			}
		});

	}

	/**
	 * Compares the field with this id against the first stored record and sets checkChangeValue:
	 * true when it differs (ignoring case); on a match, false only when the other fields match the
	 * record too. When there is no stored record or a value is null, the exception is swallowed
	 * and the flag keeps its previous value. Ids with no case here, such as the other three
	 * spinners, change nothing in the switch.
	 */
	private void checkChangeTextValue(int id) {
		DatabaseHandler db = new DatabaseHandler(getActivity());
		// Reads the stored records on every call, so each keystroke in a watched field does a
		// database read.
		ppaList = db.getAllPpaList();
		switch (id) {
		case R.id.nameTxtView:
			try {
				if (nameEditView.getText().toString()
						.equalsIgnoreCase(ppaList.get(0).getName()))
				{
					// Only matches on name, size, EPC and annual production set
					// Global.checklatlong; the other fields leave it as it is.
					Global.checklatlong = true;
					checkChangeValue = false;
				}
				else {
					checkChangeValue = true;
				}
			} catch (Exception e) {

			}
			break;

		case R.id.ppaSystemSizeEditView:

			try {
				if (ppaSystemSizeEditView.getText().toString()
						.equalsIgnoreCase(ppaList.get(0).getSystem_Size()))
				{
					Global.checklatlong = true;
					checkChangeValue = false;
				}
				else {
					checkChangeValue = true;
				}
			} catch (Exception e) {

			}
			break;

		case R.id.epcEditView:

			try {
				if (epcEditView.getText().toString()
						.equalsIgnoreCase(ppaList.get(0).getEpc())) {
					Global.checklatlong = true;
					checkChangeValue = false;
				}

				else {
					checkChangeValue = true;
				}
			} catch (Exception e) {

			}
			break;

		case R.id.ppatermleftEditView:

			try {
				if (ppatermleftEditView.getText().toString()
						.equalsIgnoreCase(ppaList.get(0).getPpa_Term()))
					checkChangeValue = false;
				else {
					checkChangeValue = true;
				}
			} catch (Exception e) {

			}
			break;

		case R.id.annualTxyView:

			try {
				if (annualTxtView.getText().toString()
						.equalsIgnoreCase(ppaList.get(0).getAnnual_Production()))
				{
					Global.checklatlong = true;
					checkChangeValue = false;
				}

				else {
					checkChangeValue = true;
				}
			} catch (Exception e) {

			}
			break;

		case R.id.ppaCapEditView:

			try {
				if (ppaCapEditView.getText().toString().equalsIgnoreCase(ppaList.get(0)
						.getPpa_Cap()))
					checkChangeValue = false;
				else {
					checkChangeValue = true;
				}
			} catch (Exception e) {

			}
			break;

		case R.id.securityEditView:

			try {
				if (securityEditView.getText().toString()
						.equalsIgnoreCase(ppaList.get(0).getPpa_Deposit_Tenure()))
					checkChangeValue = false;
				else {
					checkChangeValue = true;
				}
			} catch (Exception e) {

			}
			break;

		case R.id.escalationSpiner:

			try {
				// ppaEscalationSpinerValue stays null until the escalation spinner reports a
				// selection; the NullPointerException then lands in the catch.
				if (ppaEscalationSpinerValue.equalsIgnoreCase(ppaList.get(0)
						.getPpa_Escalation()))
					checkChangeValue = false;
				else {
					checkChangeValue = true;
				}
			} catch (Exception e) {

			}

			break;

		default:
			break;
		}
		// A field back at its stored value must not hide a change made in another field.
		try {
			CIPPA stored = ppaList.get(0);
			if (!checkChangeValue)
				checkChangeValue = !(nameEditView.getText().toString().equalsIgnoreCase(stored.getName())
						&& ppaSystemSizeEditView.getText().toString().equalsIgnoreCase(stored.getSystem_Size())
						&& epcEditView.getText().toString().equalsIgnoreCase(stored.getEpc())
						&& ppatermleftEditView.getText().toString().equalsIgnoreCase(stored.getPpa_Term())
						&& annualTxtView.getText().toString().equalsIgnoreCase(stored.getAnnual_Production())
						&& ppaCapEditView.getText().toString().equalsIgnoreCase(stored.getPpa_Cap())
						&& securityEditView.getText().toString().equalsIgnoreCase(stored.getPpa_Deposit_Tenure())
						&& ppaEscalationSpinerValue.equalsIgnoreCase(stored.getPpa_Escalation()));
		} catch (Exception e) {

		}
	}


	private void callService() {
		cd = new ConnectionDetector(getActivity());
		// Sets KEY to 8 before sending so requestFinished reads the defaults reply. Offline, only
		// an alert shows: no defaults arrive, and since insertValuefromDB runs only from that
		// reply, the stored record is not loaded either.
		if (cd.isConnectingToInternet()) {
			KEY = 8;
			WebserviceHelper web = new WebserviceHelper(this, getActivity());
			web.setAction(8);
			web.execute();

		} else {
			AlertClass.Alertmsg(getResources().getString(R.string.netdetect)
					,getActivity());
		}
	}

	/**
	 * Fills the form from saved state. It is called after the action 8 defaults are set, so stored
	 * values replace them: the rate comes from preferences and the inputs from the first record.
	 * An "annual" argument, if present, overrides the production last.
	 */
	private void insertValuefromDB() {
		if (sharedpreferences.contains(Name)) {

			ppaYearRateTxtView.setText(sharedpreferences.getString(Name, ""));
		}
		DatabaseHandler db = new DatabaseHandler(getActivity());
		if (db.getAllPpaList().size() != 0) {
			// Runs once, for the first record only.
			for (int i = 0; i <= 0; i++) {
				ppaList = db.getAllPpaList();
				nameEditView.setText(ppaList.get(i).getName());
				// Setting the size fires its watcher, which reprices the EPC from the tier because
				// epcCost is already set. The EPC setText below then puts the stored EPC back, so
				// the stored value wins.
				ppaSystemSizeEditView.setText(ppaList.get(i).getSystem_Size());
				annualTxtView.setText(ppaList.get(i).getAnnual_Production());
				Log.e("", "" + ppaList.get(i).getEpc());
				epcEditView.setText(ppaList.get(i).getEpc());
				ppatermleftEditView.setText("" + ppaList.get(i).getPpa_Term());
				// The escalation is stored as a spinner position string, as written in
				// onItemSelected, so it is parsed back into an index. A non-numeric value throws
				// to the catch in requestFinished.
				ppaEscalationSpiner.setSelection(Integer.parseInt(ppaList.get(i)
						.getPpa_Escalation()));
				ppaCapEditView.setText(ppaList.get(i).getPpa_Cap());
				securityEditView.setText(ppaList.get(i)
						.getPpa_Deposit_Tenure());

			}
		}
		try {
			// getArguments() returns null when no arguments were set; that throws here and is only
			// logged. Example: an argument of "1234.7" sets the field to "1234".
			String annual = this.getArguments().getString("annual");
			annualTxtView.setText(""
					+ (int) Double.parseDouble(annual));
		} catch (Exception e) {
			Log.e("", "exc "+e.getMessage());
		}
	}

	/**
	 * Restores the checked rows from the saved texts and rebuilds total and iCount. With both rows
	 * saved, row 0 adds 1 with the select-all box off. Row 1 then makes all rows checked, so total
	 * is recomputed as 1 + 2 = 3 and the box goes on. With only row 1 saved, total is 2.
	 */
	private void LoadSelections() {
		ArrayList<String> selectedItems = new ArrayList<String>();
		if (sharedpreferences.contains(MyPREFERENCES)) {
			String[] savedItems = sharedpreferences.getString(
					MyPREFERENCES, "").split(",");

			selectedItems.addAll(Arrays.asList(savedItems));

			// Relies on setAtaptor having bound list and its adapter for the current dialog.
			int count = list.getAdapter().getCount();
			total =0;
			for (int i = 0; i < count; i++) {
				String currentItem = (String) list.getAdapter().getItem(i);
				if (selectedItems.contains(currentItem)) {

					list.setItemChecked(i, true);
					int checkedCount = getCheckedItemCount();
					if (list.getCount() == checkedCount) {
						chk.setChecked(true);
						total = 0;
						for (int j = 0; j < count; j++) {
							total = total + requirArray.get(j);
						}
						
					} else {
						chk.setChecked(false);
						total +=requirArray.get(i);
					}
				} else
					list.setItemChecked(i, false);
				Log.e("", "total " + total);
				// iCount is updated after every row, so it ends with the total after the last row;
				// when the key is absent it keeps its old value.
				iCount =total;
			}
		}
	}


	/**
	 * Wires the requirements dialog: a multiple-choice list, a select-all box, Done and Cancel.
	 * iCount is the baseline total and iCount2 the total after clicks; they differ only when the
	 * selection changed. An unchanged selection and Cancel leave the flag as it was before.
	 */
	private void setAtaptor(final Dialog spclDialog) {
		final boolean changedBefore = checkChangeValue;
		ppaDoneBtn = (Button) spclDialog.findViewById(R.id.ppaDoneBtn);
		ppaCancelBtn = (Button) spclDialog.findViewById(R.id.ppaCancelBtn);
		list = (ListView) spclDialog.findViewById(R.id.list);

		chk = (CheckBox) spclDialog.findViewById(R.id.chkAll);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_list_item_multiple_choice,
				requirement);
		list.setAdapter(adapter);

		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Select-all sets every row to the box's state. Because an unchecked row resets
				// the sum, total ends at the sum of all weights (3) when the box is on and at 0
				// when it is off.
				checkClick = true;
				CheckBox chk = (CheckBox) v;
				total = 0;
				int itemCount = list.getCount();

				for (int i = 0; i < itemCount; i++) {

					list.setItemChecked(i, chk.isChecked());
					if (list.isItemChecked(i))
						total = total + requirArray.get(i);
					else
						total = 0;
				}
				iCount2 = total;
			}
		};

		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				int checkedCount = getCheckedItemCount();
				// ArrayAdapter ids equal positions, so the id is the row index. The weight is
				// added on check and taken off on uncheck: from 1 with row 0 checked, checking row
				// 1 gives 3.
				int clickedPosition = (int) arg3;
				checkClick = true;
				if (clickedPosition == 0) {
					if (list.isItemChecked(clickedPosition)) {
						total = total + requirArray.get(clickedPosition);
					} else
						total -= requirArray.get(clickedPosition);

				}
				if (clickedPosition == 1) {
					if (list.isItemChecked(clickedPosition)) {
						total = total + requirArray.get(clickedPosition);
					} else
						total -= requirArray.get(clickedPosition);

				}
				iCount2 = total;
				if (iCount == iCount2) {
					checkChangeValue = changedBefore;
				} else {
					checkChangeValue = true;
				}
				// checkedCount was read at the start of this handler; the select-all box follows
				// whether every row is checked.
				if (list.getCount() == checkedCount)
					chk.setChecked(true);
				else
					chk.setChecked(false);
			}
		};

		ppaDoneBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String selected = "";
				int cntChoice = list.getCount();

				SparseBooleanArray sparseBooleanArray = list
						.getCheckedItemPositions();

				// Saves the checked texts once per checked row, and each save writes the same full
				// list. With none checked, ClearSelections stores an empty string, which
				// LoadSelections then matches to no row.
				for (int i = 0; i < cntChoice; i++) {
					if (sparseBooleanArray.get(i)) {
						selected += list.getItemAtPosition(i).toString() + "\n";

						SaveSelections();
					}
				}

				if (selected.equalsIgnoreCase(""))
					ClearSelections();
				if (!checkClick) {
					checkChangeValue = false;
				}
				if (iCount == iCount2) {
					checkChangeValue = changedBefore;
				} else {
					checkChangeValue = true;
				}
				spclDialog.cancel();
			}
		});

		ppaCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				checkChangeValue = changedBefore;
				spclDialog.cancel();
			}
		});
		final CheckBox chkAll = (CheckBox) spclDialog.findViewById(R.id.chkAll);
		chkAll.setOnClickListener(clickListener);
		list.setOnItemClickListener(itemClickListener);

	}

	/**
	 * Unchecks every row, then saves, which leaves an empty string under the key.
	 */
	private void ClearSelections() {
		int count = list.getAdapter().getCount();
		for (int i = 0; i < count; i++)
			list.setItemChecked(i, false);
		SaveSelections();
	}

	private void SaveSelections() {
		SharedPreferences.Editor prefEditor = sharedpreferences.edit();

		String savedItems = getSavedItems();
		prefEditor.putString(MyPREFERENCES, savedItems);
		// commit writes synchronously, so the choice is stored before the dialog closes.
		prefEditor.commit();
	}

	/**
	 * Joins the checked row texts with commas in row order, e.g. "1. Raised Structure (extra
	 * steel),2. More wiring " when both are checked. No row text contains a comma, so the split in
	 * LoadSelections gets them back intact.
	 */
	private String getSavedItems() {
		String savedItems = "";

		int count = list.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			if (list.isItemChecked(i)) {
				if (savedItems.length() > 0) {
					savedItems += ("," + list.getItemAtPosition(i));
				} else
					savedItems += list.getItemAtPosition(i);
			}
		}

		return savedItems;
	}

	/**
	 * Wires the production dialog: it opens with the current annual production, and Done copies a
	 * non-empty value back and reruns the check. Tapping the calculate field leaves for the solar
	 * analysis screen.
	 */
	private void setProductionAtaptor(final Dialog spclDialog) {
		btnProductionDone = (Button) spclDialog
				.findViewById(R.id.productionDoneBtn);
		productionEditView = (EditText) spclDialog
				.findViewById(R.id.productionEditView);
		productionEditView.setText(annualTxtView.getText().toString());
		calculateEditView = (EditText) spclDialog
				.findViewById(R.id.calculateEditView);
		btnProductionDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (productionEditView.getText().toString()
						.equalsIgnoreCase(""))
					Toast.makeText(getActivity(),
							"Please press calculate to determine annual production.",
							Toast.LENGTH_SHORT).show();
				else {
					annualTxtView.setText(productionEditView.getText());
					checkChangeTextValue(annualTxtView.getId());
					spclDialog.cancel();
				}
			}
		});

		// The annual field gets its watcher only here, so its typed edits are compared only once
		// the production dialog has been set up.
		annualTxtView.addTextChangedListener(new TextWatcher() {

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
				checkChangeTextValue(annualTxtView.getId());
			}
		});

		calculateEditView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Replaces this screen with the solar analysis screen, passing a "ppa" argument
				// and setting the two globals, then selects drawer item 2 and retitles the bar.
				SolarAnalysisFragment fragobj = new SolarAnalysisFragment();
				Global.checkBackForProduction = true;
				FragmentManager fragmentManager1 = getFragmentManager();
				Bundle args = new Bundle();
				Global.checkValueFromPPA = true;
				args.putString("ppa", "ppa");
				fragobj.setArguments(args);

				fragmentManager1.beginTransaction()
						.replace(R.id.frame_container, fragobj).commit();
				HomeActivity.mDrawerList.setItemChecked(2, true);
				HomeActivity.mDrawerList.setSelection(2);
				getActivity().getActionBar().setTitle("Solar Analysis");
				spclDialog.cancel();
			}
		});

	}

	/**
	 * Wires all clicks: the layouts open their spinners, two layouts open the requirement and
	 * production dialogs, and the buttons calculate, go to savings or go home. The label handlers
	 * do nothing.
	 */
	private void clickListener() {
		ppaLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ppaSpiner.performClick();
				Log.e("", "calling");
			}
		});

		escalationLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ppaEscalationSpiner.performClick();
				Log.e("", "calling");
			}
		});
		capLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ppaCapSpiner.performClick();
				Log.e("", "calling");
			}
		});

		depositLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ppaDepositSpiner.performClick();
				Log.e("", "calling");
			}
		});

		requelayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// A new dialog is built on each tap. setAtaptor binds list, chk and the buttons to
				// it, and LoadSelections needs those fields.
				final Dialog spclDialog = new Dialog(getActivity());
				spclDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				spclDialog.setContentView(R.layout.ccippareqirmentdialog);
				setAtaptor(spclDialog);
				if (sharedpreferences.contains(MyPREFERENCES))
					LoadSelections();
				spclDialog.show();
			}
		});

		// Three paths. With no rate yet, an alert asks for a calculation. With changed inputs, the
		// flag is cleared and a prompt shows: "Yes" recalculates, and "No" or dismissing it sets the
		// flag again. Otherwise it moves to savings with the current inputs.
		btnSaving.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (ppaYearRateTxtView.getText().toString()
						.equalsIgnoreCase("")) {
					AlertClass.Alertmsg("First calculate PPA Rate",
							getActivity());
				} else if (checkChangeValue) {
					checkChangeValue = false;
					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							getActivity());
					builder1.setMessage("Please click on calculate.");
					builder1.setCancelable(true);
					builder1.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									checkValidation();
								}
							});
					builder1.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									checkChangeValue = true;
									dialog.cancel();
								}
							});
					builder1.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							checkChangeValue = true;
						}
					});
					AlertDialog alert11 = builder1.create();
					alert11.show();

				} else {
					SavingsFragment fragobj = new SavingsFragment();

					FragmentManager fragmentManager2 = getFragmentManager();
					Bundle args = new Bundle();
					// The rate passed on is the truncated one saved in preferences; the escalation
					// goes as the spinner text, not its position.
					args.putString("pparate",
							sharedpreferences.getString(Name, ""));
					args.putString("ppaterm", ppatermleftEditView.getText()
							.toString());
					args.putString("escalation", ppaEscalationSpinerTxt);
					args.putString("ppaCap", ppaCapEditView.getText()
							.toString());
					args.putString("annualproduction", annualTxtView.getText()
							.toString());
					args.putString("ppaSystem",
							ppaSystemSizeEditView.getText().toString());

					fragobj.setArguments(args);
					fragmentManager2.beginTransaction()
							.replace(R.id.frame_container, fragobj).commit();
					HomeActivity.mDrawerList.setItemChecked(3, true);
					HomeActivity.mDrawerList.setSelection(3);
					getActivity().getActionBar().setTitle("Savings");
				}

			}
		});

		annualLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				final Dialog spclDialog = new Dialog(getActivity());
				spclDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				spclDialog.setContentView(R.layout.productiondialog);
				setProductionAtaptor(spclDialog);
				spclDialog.show();
				// Saves the current inputs as the stored record when the dialog opens, so later
				// checks compare against these values.
				loadFromDB();

			}
		});

		ppaHomeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Home replaces this screen with the navigation screen and selects drawer item 0.
				Navigation_Fragment fragobj = new Navigation_Fragment();
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction()
						.replace(R.id.frame_container, fragobj).commit();
				HomeActivity.mDrawerList.setItemChecked(0, true);
				HomeActivity.mDrawerList.setSelection(0);
				getActivity().getActionBar().setTitle("Home");
			}
		});

		butCalculatePPA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				checkValidation();

			}
		});

		customername.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		epccosttxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		systemsizeTxtView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		ppatermTxtView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		annualView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		ppaescalTxtView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		ppacaptxtView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		custmdeoistTxtView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		spclrequmentTxtView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		ppayearrateTxtView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

	}

	private void init(View view) {
		gps = new GPSTracker(getActivity());

		// check if GPS enabled
		if (gps.canGetLocation()) {

			lat = gps.getLatitude();
			longi = gps.getLongitude();
		}
		spclDialogTxtView = (TextView) view
				.findViewById(R.id.spclDialogTxtView);

		btnSaving = (Button) view.findViewById(R.id.but_cal_saving);

		ppaSpiner = (Spinner) view.findViewById(R.id.ppaSpiner);

		ppaCapSpiner = (Spinner) view.findViewById(R.id.ppaCapSpiner);
		ppaDepositSpiner = (Spinner) view
				.findViewById(R.id.ppaDepositSpiner);
		ppaEscalationSpiner = (Spinner) view
				.findViewById(R.id.escalationSpiner);
		ppaCapEditView = (EditText) view.findViewById(R.id.ppaCapEditView);
		annualTxtView = (EditText) view.findViewById(R.id.annualTxyView);
		ppaHomeBtn = (Button) view.findViewById(R.id.but_Home);
		ppaSystemSizeEditView = (EditText) view
				.findViewById(R.id.ppaSystemSizeEditView);
		epcEditView = (EditText) view.findViewById(R.id.epcEditView);
		nameEditView = (EditText) view.findViewById(R.id.nameTxtView);
		ppatermleftEditView = (EditText) view
				.findViewById(R.id.ppatermleftEditView);
		productionEditView = (EditText) view
				.findViewById(R.id.productionEditView);
		securityEditView = (EditText) view.findViewById(R.id.securityEditView);
		ppaYearRateTxtView = (TextView) view.findViewById(R.id.ppayearrate);
		butCalculatePPA = (Button) view.findViewById(R.id.but_calculate);
		requelayout = (RelativeLayout) view.findViewById(R.id.requelayout);
		annualLayout = (RelativeLayout) view.findViewById(R.id.annualLayout);
		ppaLayout = (LinearLayout) view.findViewById(R.id.ppaLayout);
		escalationLayout = (LinearLayout) view
				.findViewById(R.id.escalationLayout);
		capLayout = (LinearLayout) view.findViewById(R.id.capLayout);
		depositLayout = (LinearLayout) view.findViewById(R.id.depositeLayout);
		customername = (TextView) view.findViewById(R.id.clientTxtView);
		epccosttxt = (TextView) view.findViewById(R.id.epcTxtView);
		systemsizeTxtView = (TextView) view
				.findViewById(R.id.systemsizeTxtView);
		annualView = (TextView) view.findViewById(R.id.annualTxtView);
		ppatermTxtView = (TextView) view.findViewById(R.id.ppatermTxtView);
		ppaescalTxtView = (TextView) view.findViewById(R.id.ppaescalTxtView);
		ppacaptxtView = (TextView) view.findViewById(R.id.ppacaptxtView);
		custmdeoistTxtView = (TextView) view
				.findViewById(R.id.custmdepoistTxtView);
		spclrequmentTxtView = (TextView) view
				.findViewById(R.id.spclrequmentTxtView);
		ppayearrateTxtView = (TextView) view.findViewById(R.id.ppayearrateTxtView);
		// sharedpreferences1 opens the MyPREFERENCES1 file; the rate and choices live in the other
		// file.
		sharedpreferences1 = getActivity().getSharedPreferences(MyPREFERENCES1,
				Context.MODE_PRIVATE);
		sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);
		requirArray = new ArrayList<Integer>();
		// One weight per requirement row, the row's number: each selection has its own total.
		requirArray.addAll(Arrays.asList(1, 2));
		// On a refresh, resetValues clears the rate and the saved choices. An exception there is
		// swallowed, and the refresh flag then stays set.
		if (Global.isppaRefreshClicked) {
			try {
			resetValues();
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * Clears the shown rate and the saved rate. It then builds a requirements dialog that is never
	 * shown, only so setAtaptor binds the list that ClearSelections needs. The refresh flag is
	 * cleared last.
	 */
	private void resetValues() {
		ppaYearRateTxtView.setText("");
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(Name, "");
		editor.commit();
		final Dialog spclDialog = new Dialog(getActivity());
		spclDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		spclDialog.setContentView(R.layout.ccippareqirmentdialog);
		setAtaptor(spclDialog);
		if (sharedpreferences.contains(MyPREFERENCES))
			ClearSelections();
		Global.isppaRefreshClicked = false;
	}

	/**
	 * Fields are checked in form order, and the first empty one gets the alert. Online, the term
	 * is clamped to 5 to 25 years: the field is rewritten, an alert shows and no request is sent,
	 * so a term of 3 becomes 5 and the user must press again. The deposit must be 1 to 12 (alert
	 * only). A term or deposit that is not a whole number throws here.
	 */
	private void checkValidation() {
		if (!nameEditView.getText().toString().equalsIgnoreCase("")) {
			if (!ppaSystemSizeEditView.getText().toString()
					.equalsIgnoreCase("")) {
				if (!epcEditView.getText().toString().equalsIgnoreCase("")) {
					if (!ppatermleftEditView.getText().toString()
							.equalsIgnoreCase("")) {
						if (!annualTxtView.getText().toString()
								.equalsIgnoreCase("")) {
							if (!ppaCapEditView.getText().toString()
									.equalsIgnoreCase("")) {
								if (!securityEditView.getText().toString()
										.equalsIgnoreCase("")) {
									cd = new ConnectionDetector(getActivity());

									if (cd.isConnectingToInternet()) {
										if (Integer.parseInt(ppatermleftEditView
												.getText().toString()) < 5) {
											ppatermleftEditView.setText("5");
											AlertClass
													.Alertmsg("Minimum no. of Years should be 5",getActivity());
										} else if (Integer
												.parseInt(ppatermleftEditView
														.getText().toString()) > 25) {
											ppatermleftEditView.setText("25");
											AlertClass
													.Alertmsg("Maximum no. of Years should be 25",getActivity());
										} else if (Integer
												.parseInt(securityEditView
														.getText().toString()) < 1) {
											AlertClass
													.Alertmsg("Minimum value of Security Deposit is 1",getActivity());
										} else if (Integer
												.parseInt(securityEditView
														.getText().toString()) > 12) {
											AlertClass
													.Alertmsg("Maxmimum value of Security Deposit is 12",getActivity());
										} else {
											// Copies the inputs to the shared Data statics before
											// sending action 7; the escalation goes as spinner
											// text.
											Data.CIPPASYSTEMSIZE = ppaSystemSizeEditView
													.getText().toString();
											Data.CIPPAANUALPRODUCTION = annualTxtView
													.getText().toString();
											Data.CIPPAPPATERM = ppatermleftEditView
													.getText().toString();
											Data.CIPPAESCALATION = ppaEscalationSpinerTxt;
											Data.CIPPACAP = ppaCapEditView
													.getText().toString();
											Data.CIPPCUSTDEPT = securityEditView
													.getText().toString();

											Data.CIPPEPC = epcEditView.getText()
													.toString();

											Data.CLIENTNAME = nameEditView
													.getText().toString();

											// KEY is set just before sending so the reply is
											// handled as action 7.
											KEY = 7;
											WebserviceHelper web = new WebserviceHelper(
													CIPPAFragment.this,
													getActivity());
											web.setAction(7);
											web.execute();

											// The record is saved right after sending, before any
											// reply, so its rate is the one from the previous
											// successful reply.
											loadFromDB();
										}

									} else {
										result = "Please check your internet connection.";
										AlertClass.Alertmsg(result,getActivity());
									}

								} else {
									result = "Please fill in Security Deposit";
									AlertClass.Alertmsg(result,getActivity());
								}

							} else {
								result = "Please fill in PPA Cap";
								AlertClass.Alertmsg(result,getActivity());

							}

						} else {
							result = "Please fill in Annual Production";
							AlertClass.Alertmsg(result,getActivity());

						}

					} else {
						result = "Please fill in PPA Term";
						AlertClass.Alertmsg(result,getActivity());
					}

				} else {
					result = "Please fill in EPC";
					AlertClass.Alertmsg(result,getActivity());
				}
			} else {
				result = "Please fill in System Size";
				AlertClass.Alertmsg(result,getActivity());
			}
		} else {
			result = "Please fill in Client Name";
			AlertClass.Alertmsg(result,getActivity());
		}

	}

	/**
	 * Keeps a single record with id 1: inserts it when the table is empty, otherwise updates it.
	 * It stores the escalation as a position string, the requirement total as text and the full
	 * rate string, which is null before any successful reply.
	 */
	private void loadFromDB() {

		DatabaseHandler db = new DatabaseHandler(getActivity());
		if (db.getAllPpaList().size() == 0) {
			db.addToCIPPA(new CIPPA(1, nameEditView.getText().toString().trim(),
					ppaSystemSizeEditView.getText().toString(), annualTxtView
					.getText().toString(), ppatermleftEditView.getText()
					.toString(), ppaEscalationSpinerValue, ppaCapEditView
					.getText().toString(), securityEditView.getText()
					.toString(), "" + total, ppaRateTxtView,epcEditView.getText().toString()));
		} else {
			db.updatePPA(new CIPPA(1, nameEditView.getText().toString().trim(),
					ppaSystemSizeEditView.getText().toString(),
					annualTxtView.getText().toString(),
					ppatermleftEditView.getText().toString(),
					ppaEscalationSpinerValue,
					ppaCapEditView.getText().toString(),
					securityEditView.getText().toString(), "" + total,
					ppaRateTxtView,epcEditView.getText().toString()));

		}
	}

	/**
	 * Counts the checked rows by position; the list must already be bound by setAtaptor.
	 */
	private int getCheckedItemCount() {
		int cnt = 0;
		SparseBooleanArray positions = list.getCheckedItemPositions();
		int itemCount = list.getCount();

		for (int i = 0; i < itemCount; i++) {
			if (positions.get(i)) {
				cnt++;
			}
		}
		return cnt;
	}

	/**
	 * Stores the position, its string form and the item text for the spinner, then reruns the
	 * change check. A Spinner also reports its first selection after an adapter is set, and the
	 * setSelection in insertValuefromDB lands here too.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		switch (arg0.getId()) {

		case R.id.ppaSpiner:
			ppaIndex = position;
			ppaSpinerValue = String.valueOf(position);
			ppaSpinerTxt = ppaSpiner.getSelectedItem()
					.toString();
			checkChangeTextValue(ppaSpiner.getId());
			break;

		case R.id.ppaCapSpiner:
			ppaCapIndex = position;
			ppaCapSpinerValue = String.valueOf(position);
			ppaCapSpinerTxt = ppaCapSpiner.getSelectedItem()
					.toString();
			checkChangeTextValue(ppaCapSpiner.getId());
			break;

		case R.id.ppaDepositSpiner:
			ppaDepositeIndex = position;
			ppaDepositSpinervalue = String.valueOf(position);
			ppaDepositSpinerTxt = ppaDepositSpiner.getSelectedItem()
					.toString();
			checkChangeTextValue(ppaDepositSpiner.getId());
			break;

		case R.id.escalationSpiner:
			ppaEscalationIndex = position;
			ppaEscalationSpinerValue = String.valueOf(position);
			ppaEscalationSpinerTxt = ppaEscalationSpiner.getSelectedItem()
					.toString();
			checkChangeTextValue(ppaEscalationSpiner.getId());
			break;

		default:
			break;
		}

	}

	int ppaEscalationIndex;

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Routes by KEY, not by the reply itself. Action 7 carries the rate in result[0] and the
	 * status in result[1]. Action 8 carries the status in result[4], then the EPC base,
	 * epcPercentageformax300, epcPercentageformin300, deposit, production and cap in result[5] to
	 * result[10]. Any exception, such as a shorter array, is printed and dropped.
	 */
	@Override
	public void requestFinished(String[] result) {
		try {
			
			switch (KEY) {

			case 7:
				// Cleared before the status is read, so a failed reply also clears it.
				checkChangeValue = false;
				String ppa = "" + result[0];
				if (result[1].equalsIgnoreCase("Success")) {
					ppaRateTxtView = ppa;
					try {
						// Cuts the rate to two decimals without rounding: "12.3456" becomes
						// "12.34" and "12.349" becomes "12.34". With one decimal ("12.3") the end
						// index passes the length, so the catch keeps the full text. A rate with
						// no point ("125") is kept whole.
						int end = ppaRateTxtView.indexOf(".") < 0 ? ppaRateTxtView.length()
								: ppaRateTxtView.indexOf(".") + 3;
						ppaYearRateTxtView.setText(""
								+ ppaRateTxtView.substring(0, end));
						ppa = "" + ppaRateTxtView.substring(0, end);

					} catch (Exception e) {
						ppaYearRateTxtView.setText(""+ppaRateTxtView);
						ppa = "" + ppaRateTxtView;
					}

					// The truncated rate saved here is what the savings button passes on and
					// insertValuefromDB shows again.
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString(Name, ppa);
					editor.commit();
				} else if (result[1].equalsIgnoreCase("RequestError")) {
					AlertClass.Alertmsg("Invalid request parameters.",getActivity());
				}

				break;

			case 8:

				// Statuses other than Success and RequestError change nothing.
				if (result[4].equalsIgnoreCase("Success")) {
					epcCost = result[5];
					ppaSpiner.setAdapter(new MyAdapter(getActivity(),
							R.layout.custom_spinner, ppaArray));
					ppaSpiner.setOnItemSelectedListener(this);
					// Setting the EPC runs its watcher's check now. The percentages are assigned
					// only after this line, and the size watcher reprices only when the size
					// changes.
					epcEditView.setText("" + epcCost);
					epcPercentageformin300 = result[7];
					epcPercentageformax300 = result[6];
					securityEditView.setText("" + result[8]);
					annualTxtView.setText("" + result[9]);
					ppaCapEditView.setText(""+ result[10]);
					ppaEscalationSpiner.setAdapter(new MyAdapter(
							getActivity(), R.layout.custom_spinner,
							ppaEscalaret));
					ppaEscalationSpiner.setOnItemSelectedListener(this);
					try {
						// Runs last so stored values replace these defaults; its errors are
						// swallowed.
						insertValuefromDB();
					} catch (Exception e) {

					}

				} else if (result[4].equalsIgnoreCase("RequestError")) {
					AlertClass.Alertmsg("Invalid request parameters.",getActivity());
				}

				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draws the same row layout for the closed spinner and for its drop-down. A new row is
	 * inflated on each call, and array[position] goes into its brand text view.
	 */
	@SuppressWarnings("unused")
	public class MyAdapter extends ArrayAdapter<String> {

		String[] array;
		int id;

		public MyAdapter(Context context, int textViewResourceId, String[] obj) {
			super(context, textViewResourceId, obj);
			id = textViewResourceId;
			array = obj;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {

			LayoutInflater inflater = getActivity().getLayoutInflater();
			View row = inflater.inflate(id, parent, false);

			TextView brand = (TextView) row.findViewById(R.id.brand);

			brand.setText(array[position]);

			return row;

		}

	}

}
