/*
 * Sizes a solar setup from a table of household loads. Each appliance row multiplies a watt figure
 * by a unit count into a row total, and the six row totals are summed into a full load. That load,
 * scaled by a capacity percentage, gives an inverter rating, a panel size and a battery figure.
 * Setup runs in a fixed order: find the views, fill preset rows from the system size in the
 * launching Intent, compute the totals once, then attach the text watchers and click listeners.
 * The field can_load is shared by all these paths, and the done button forwards it to
 * SystemConfiguration.
 */
package com.welradex.solar.investor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

public class LoadDetailActivity extends Activity {
	TextView typeetextView, sizetextView;
	/**
	 * Each appliance row pairs a watt field with a unit count. capacitytot is a percentage applied
	 * to the full load, since every use divides by 100, and hrneed is the number of hours the
	 * battery calculation multiplies by.
	 */
	private EditText fanwatt, fanunit, tubewatt, tubeunit, cflwatt, cflunit,
			computerwatt, computerunit, tvwatt, tvunit, othrwatt, otherunit,hrneed,capacitytot;
	/**
	 * The inverter rating is the load divided by this factor, so it comes out about a quarter
	 * larger than the load.
	 */
	static float PF = 0.8f;
	Button refreshBtn,loaddoneBtn;
	/**
	 * totalSum reads these row totals back as text, so each must hold an integer string for the
	 * grand total to update.
	 */
	private TextView fantot, tubetot, cfltot, computertot, tvtot, othrtot;
	/**
	 * The full load is editable, so a typed value bypasses the row totals and is scaled by the
	 * same watcher as a computed one.
	 */
	private EditText fulltot;
    TextView totalTxtView;
    /**
     * Stays empty unless the Intent supplies it. It picks the preset and is forwarded unchanged to
     * SystemConfiguration.
     */
    String sysSize = "";
	private TextView invertr,sizesolar,battry_capecity;
	/**
	 * totalSum writes the raw row sum here. The full-load and capacity watchers overwrite it with
	 * the capacity-scaled figure, or with 0 on unparsable input, so its meaning depends on which
	 * path ran last. The start value of 400 is only seen if no path has assigned it yet.
	 */
	int inverterSize,can_load = 400;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loaddetail);

		getViews();

	}

	private void getViews() {
		fantot = (TextView) findViewById(R.id.fantot);
		tubetot = (TextView) findViewById(R.id.tubetot);
		cfltot = (TextView) findViewById(R.id.cfltot);
		computertot = (TextView) findViewById(R.id.computertot);
		tvtot = (TextView) findViewById(R.id.tvtot);
		othrtot = (TextView) findViewById(R.id.othrtot);
		// Both presets leave the other row blank, so its total is seeded with 0 to keep totalSum's
		// parse from failing.
		othrtot.setText("0");
		fulltot = (EditText) findViewById(R.id.fulltot);
        totalTxtView=(TextView) findViewById(R.id.totalTxtView);

		fanwatt = (EditText) findViewById(R.id.fanwatt);
		fanunit = (EditText) findViewById(R.id.fanunit);
		tubeunit = (EditText) findViewById(R.id.tubeunit);
		tubewatt = (EditText) findViewById(R.id.tubewatt);
		cflunit = (EditText) findViewById(R.id.cflunit);
		cflwatt = (EditText) findViewById(R.id.cflwatt);
		computerunit = (EditText) findViewById(R.id.computerunit);
		computerwatt = (EditText) findViewById(R.id.computerwatt);
		tvunit = (EditText) findViewById(R.id.tvunit);
		tvwatt = (EditText) findViewById(R.id.tvwatt);
		otherunit = (EditText) findViewById(R.id.otherunit);
		othrwatt = (EditText) findViewById(R.id.othrwatt);
		hrneed = (EditText) findViewById(R.id.hrneed);
		refreshBtn = (Button) findViewById(R.id.refreshBtn);
		capacitytot = (EditText) findViewById(R.id.capacitytot);
		loaddoneBtn = (Button) findViewById(R.id.load_done);
		invertr = (TextView) findViewById(R.id.invertr);
		sizesolar = (TextView) findViewById(R.id.sizesolar);
		battry_capecity = (TextView) findViewById(R.id.battry_capecity);
        sizetextView = (TextView) findViewById(R.id.sizetextView);
        typeetextView = (TextView) findViewById(R.id.typetextView);
        // With no extras, b is null and the exception is swallowed. sysSize then stays empty, no
        // preset matches, and the fields keep their layout values.
        try {
			Bundle b = getIntent().getExtras();
			sysSize = b.getString("syssize");
			String sysType = b.getString("systype");
			sizetextView.setText("Size: "+sysSize);
			typeetextView.setText("Type: "+sysType);
		} catch (Exception e) {
		}
        // The presets are applied before any watcher exists, so on this first call they do not
        // cascade. totalSum then fills the full-load field and the outputs without capacity
        // scaling, because the full-load watcher is not attached yet either.
        setEditTextValue();
        totalSum();
        textChangeListener();
        clickListener();

	}
	
	private void setEditTextValue() {
		// Matching is an exact, case-insensitive comparison against the two labels, and any other
		// size leaves every field unchanged. When this is called from the refresh button, the
		// watchers are attached, so each setText here recomputes its row and the grand total.
		if(sysSize.equalsIgnoreCase("Mini (<1 kW)")){
			Log.e("","if");
			fanwatt.setText("80");
			fanunit.setText("1");
			tubewatt.setText("40");
			tubeunit.setText("1");
			cflwatt.setText("20");
			cflunit.setText("1");
			computerwatt.setText("60");
			computerunit.setText("1");
			tvwatt.setText("200");
			tvunit.setText("1");
			// A capacity of 100 means the full load is used unscaled.
			capacitytot.setText("100");
			othrwatt.setText("");
			otherunit.setText("");
			hrneed.setText("4");
		}else if(sysSize.equalsIgnoreCase("Small (1-10kW)")){
			Log.e("","else");
			fanwatt.setText("80");
			fanunit.setText("5");
			tubewatt.setText("40");
			tubeunit.setText("5");
			cflwatt.setText("20");
			cflunit.setText("7");
			computerwatt.setText("60");
			computerunit.setText("1");
			tvwatt.setText("200");
			tvunit.setText("1");
			capacitytot.setText("100");
			othrwatt.setText("");
			otherunit.setText("");
			hrneed.setText("4");
			// These totals are written directly because, on the first call, no watcher exists to
			// derive them: 80 × 5 gives 400, tube 40 × 5 gives 200 and CFL 20 × 7 gives 140.
			fantot.setText(""
					+ (Integer.parseInt(fanwatt.getText().toString()) * Integer
							.parseInt(fanunit.getText().toString())));
			tubetot.setText(""
					+ (Integer.parseInt(tubewatt.getText().toString()) * Integer
							.parseInt(tubeunit.getText().toString())));
			cfltot.setText(""
					+ (Integer.parseInt(cflwatt.getText().toString()) * Integer
							.parseInt(cflunit.getText().toString())));
		}
		
	}

	private void clickListener() {
		// Refresh reapplies the preset for the current size, replacing any edits to the preset
		// fields, then recomputes the totals.
		refreshBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				setEditTextValue();
				totalSum();
			}
		});
	}

	void textChangeListener() {
		// Seeds the battery display once, before any watcher runs. The figure is the scaled load
		// times hours, times 1.1, divided by 608, shown to two decimals in the device locale. For
		// 1000 W at 100% and 4 h, that is 4000 × 1.1 / 608 ≈ 7.24.
		int bc = calculatBatteryCapacity(Integer.parseInt(fulltot.getText().toString()) * Integer.parseInt(capacitytot.getText().toString()) / 100);
		battry_capecity.setText(""+String.format("%.2f", (bc * (1.1) / 608)));
        // Tapping the total label re-sums the six row totals into the full-load field, which fires
        // that field's watcher.
        totalTxtView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				can_load = (Integer.parseInt(fantot.getText().toString()) +
						Integer.parseInt(tubetot.getText().toString()) +
						Integer.parseInt(cfltot.getText().toString()) +
						Integer.parseInt(computertot.getText().toString()) +
						Integer.parseInt(tvtot.getText().toString()) +
						Integer.parseInt(othrtot.getText().toString())) ;
				fulltot.setText(""+can_load);
			}
		});
		// Runs when the user types a load and also whenever totalSum or the total label writes the
		// field. The load is scaled by the capacity percentage with integer division, so 1000 W at
		// 50 gives 500. That scaled value becomes can_load and the panel size, and is the basis
		// for the inverter and battery figures.
		fulltot.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					int value = calculatInverterSize(Integer.parseInt(fulltot.getText().toString()) * Integer.parseInt(capacitytot.getText().toString()) / 100);
					can_load=Integer.parseInt(fulltot.getText().toString()) * Integer.parseInt(capacitytot.getText().toString()) / 100;
					int bc = calculatBatteryCapacity(Integer.parseInt(fulltot.getText().toString()) * Integer.parseInt(capacitytot.getText().toString()) / 100);
					invertr.setText("" + value);
					sizesolar.setText(""+ (Integer.parseInt(fulltot.getText().toString()) * Integer.parseInt(capacitytot.getText().toString()) / 100));
					battry_capecity.setText(""+String.format("%.2f", (bc * (1.1) / 608)));
				} catch (java.lang.NumberFormatException e) {
					can_load=0;
					invertr.setText("0");
					sizesolar.setText("0");
					battry_capecity.setText("0");
				} catch (Exception e) {
				}
			}
		});
// Repeats the full-load computation, so changing the percentage alone is enough to refresh the
// outputs.
capacitytot.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					int value = calculatInverterSize(Integer.parseInt(fulltot.getText().toString()) * Integer.parseInt(capacitytot.getText().toString()) / 100);
					can_load=Integer.parseInt(fulltot.getText().toString()) * Integer.parseInt(capacitytot.getText().toString()) / 100;
					int bc = calculatBatteryCapacity(Integer.parseInt(fulltot.getText().toString()) * Integer.parseInt(capacitytot.getText().toString()) / 100);
					invertr.setText("" + value);
					sizesolar.setText(""+ (Integer.parseInt(fulltot.getText().toString()) * Integer.parseInt(capacitytot.getText().toString()) / 100));
					battry_capecity.setText(""+String.format("%.2f", (bc * (1.1) / 608)));
				} catch (java.lang.NumberFormatException e) {
					can_load=0;
					invertr.setText("0");
					sizesolar.setText("0");
					battry_capecity.setText("0");
				} catch (Exception e) {
				}
			}
		});
		// Both fields of a row share one watcher body: recompute that row's total, then the grand
		// total.
		fanwatt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			
			}

			@Override
			public void afterTextChanged(Editable s) {
				calculation();
				totalSum();
			}
		});
		fanunit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				calculation();
				totalSum();
			}
		});
		// The tube row uses calculation1, and the same pairing follows for CFL (2), computer (3),
		// TV (4) and other (5).
		tubewatt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				calculation1();
				totalSum();
			}
		});
		tubeunit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				calculation1();
				totalSum();
			}
		});
		cflwatt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				calculation2();
				totalSum();
			}
		});
		cflunit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				calculation2();
				totalSum();
			}
		});
		computerwatt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				calculation3();
				totalSum();
			}
		});
		computerunit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				calculation3();
				totalSum();
			}
		});
		tvwatt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				calculation4();
				totalSum();
			}
		});
		tvunit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				calculation4();
				totalSum();
			}
		});
		othrwatt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				calculation5();
				totalSum();
			}
		});
		otherunit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				calculation5();
				totalSum();

			}

		});
		hrneed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// Hours affect only the battery, so the inverter and panel figures are left as
					// they are. The load is the full load at the percentage, as in the watchers above
					// (can_load already holds it scaled, so scaling can_load again halved it at 50%).
					int bc = calculatBatteryCapacity(Integer.parseInt(fulltot.getText().toString()) * Integer.parseInt(capacitytot.getText().toString()) / 100);
					battry_capecity.setText(""+String.format("%.2f", (bc * (1.1) / 608)));
				} catch (java.lang.NumberFormatException e) {
					// full load or capacity field is empty or not a number
					battry_capecity.setText("0");
				}
			}

		});
		
		loaddoneBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Extras carry the inverter size as an int, the load as an int, and the battery as
				// an already formatted string, with a point whatever the device language, since
				// SystemConfiguration parses it with Float.parseFloat.
				Intent i = new Intent(LoadDetailActivity.this, SystemConfiguration.class);
				// Recomputed from can_load at press time, so the forwarded figures follow
				// whichever path last set it. An empty or non-numeric hours field gives a battery
				// of 0.00.
				int value = calculatInverterSize(can_load);
				int bc = calculatBatteryCapacity(can_load);
				i.putExtra("inverterval", value);
				i.putExtra("solarsize", can_load);
				i.putExtra("baterycap", String.format(Locale.US, "%.2f", (bc * (1.1) / 608)));
				i.putExtra("syssize", sysSize);
				startActivity(i);
			}
		});

	}

	/**
	 * Sets the fan row total to units × watts. If a parse fails, an empty unit field shows the
	 * watt text and an empty watt field shows the unit text, so watt 80 with an empty unit gives
	 * 80. Both empty gives 0. If both are filled but one is not a number, the previous total
	 * stays.
	 */
	void calculation() {
		try {
			int result = (Integer.parseInt(fanunit.getText().toString()) * Integer
					.parseInt(fanwatt.getText().toString()));
			fantot.setText("" + result);
		} catch (Exception e) {
			if (fanunit.getText().toString().equalsIgnoreCase("")) {
				fantot.setText("" + fanwatt.getText().toString());
			}
			if (fanwatt.getText().toString().equalsIgnoreCase("")) {
				fantot.setText("" + fanunit.getText().toString());
			}
			if (fanwatt.getText().toString().equalsIgnoreCase("")
					&& fanunit.getText().toString().equalsIgnoreCase("")) {
				fantot.setText("0");
			}
		}
	}

	/**
	 * Applies the same rule as calculation, for the tube row.
	 */
	void calculation1() {
		try {
			int result = (Integer.parseInt(tubeunit.getText().toString()) * Integer
					.parseInt(tubewatt.getText().toString()));
			tubetot.setText("" + result);
		} catch (Exception e) {
			if (tubeunit.getText().toString().equalsIgnoreCase("")) {
				tubetot.setText("" + tubewatt.getText().toString());
			}
			if (tubewatt.getText().toString().equalsIgnoreCase("")) {
				tubetot.setText("" + tubeunit.getText().toString());
			}
			if (tubewatt.getText().toString().equalsIgnoreCase("")
					&& tubeunit.getText().toString().equalsIgnoreCase("")) {
				tubetot.setText("0");
			}
		}
	}
/**
 * Divides in float and casts back to int, which drops any fraction.
 */
private int calculatInverterSize(int sum){
	    
		return (int) ((sum)/PF);
	}
/**
 * Multiplies the load by the hours field, so 500 W for 4 h returns 2000. An empty or non-numeric
 * hours field leaves the result at 0.
 */
private int calculatBatteryCapacity(int sum){
	int size = 0;
	try {
		int hrs = Integer.parseInt(hrneed.getText().toString());
		size = sum * hrs;
	} catch (Exception e) {
	}
		return size;
	}
	/**
	 * Applies the same rule as calculation, for the CFL row.
	 */
	void calculation2() {
		try {
			int result = (Integer.parseInt(cflunit.getText().toString()) * Integer
					.parseInt(cflwatt.getText().toString()));
			cfltot.setText("" + result);
		} catch (Exception e) {
			if (cflunit.getText().toString().equalsIgnoreCase("")) {
				cfltot.setText("" + cflwatt.getText().toString());
			}
			if (cflwatt.getText().toString().equalsIgnoreCase("")) {
				cfltot.setText("" + cflunit.getText().toString());
			}
			if (cflwatt.getText().toString().equalsIgnoreCase("")
					&& cflunit.getText().toString().equalsIgnoreCase("")) {
				cfltot.setText("0");
			}
		}
	}

	/**
	 * Applies the same rule as calculation, for the computer row.
	 */
	void calculation3() {
		try {
			int result = (Integer.parseInt(computerunit.getText().toString()) * Integer
					.parseInt(computerwatt.getText().toString()));
			computertot.setText("" + result);
		} catch (Exception e) {
			if (computerunit.getText().toString().equalsIgnoreCase("")) {
				computertot.setText("" + computerwatt.getText().toString());
			}
			if (computerwatt.getText().toString().equalsIgnoreCase("")) {
				computertot.setText("" + computerunit.getText().toString());
			}
			if (computerwatt.getText().toString().equalsIgnoreCase("")
					&& computerunit.getText().toString().equalsIgnoreCase("")) {
				computertot.setText("0");
			}
		}
	}

	/**
	 * Applies the same rule as calculation, for the TV row.
	 */
	void calculation4() {
		try {
			int result = (Integer.parseInt(tvunit.getText().toString()) * Integer
					.parseInt(tvwatt.getText().toString()));
			tvtot.setText("" + result);
		} catch (Exception e) {
			if (tvunit.getText().toString().equalsIgnoreCase("")) {
				tvtot.setText("" + tvwatt.getText().toString());
			}
			if (tvwatt.getText().toString().equalsIgnoreCase("")) {
				tvtot.setText("" + tvunit.getText().toString());
			}
			if (tvwatt.getText().toString().equalsIgnoreCase("")
					&& tvunit.getText().toString().equalsIgnoreCase("")) {
				tvtot.setText("0");
			}
		}
	}

	/**
	 * Applies the same rule as calculation, for the other row.
	 */
	void calculation5() {
		try {
			int result = (Integer.parseInt(otherunit.getText().toString()) * Integer
					.parseInt(othrwatt.getText().toString()));
			othrtot.setText("" + result);
		} catch (Exception e) {
			if (otherunit.getText().toString().equalsIgnoreCase("")) {
				othrtot.setText("" + othrwatt.getText().toString());
			}
			if (othrwatt.getText().toString().equalsIgnoreCase("")) {
				othrtot.setText("" + otherunit.getText().toString());
			}
			if (othrwatt.getText().toString().equalsIgnoreCase("")
					&& otherunit.getText().toString().equalsIgnoreCase("")) {
				othrtot.setText("0");
			}
		}
	}

	/**
	 * If any row total fails to parse, the exception is swallowed and can_load, the full-load
	 * field and the outputs all keep their previous values.
	 */
	void totalSum() {
		try {
			can_load = (Integer.parseInt(fantot.getText().toString())
					+ Integer.parseInt(tubetot.getText().toString())
					+ Integer.parseInt(cfltot.getText().toString())
					+ Integer.parseInt(computertot.getText().toString())
					+ Integer.parseInt(tvtot.getText().toString()) + Integer
					.parseInt(othrtot.getText().toString()));
			// Once the full-load watcher is attached, this setText runs it immediately, replacing
			// can_load with the capacity-scaled figure, so the lines below work from that value.
			// On the first call from getViews, no watcher is attached and the raw sum is used.
			fulltot.setText("" + can_load);
			int value = calculatInverterSize(can_load);
			int bc = calculatBatteryCapacity(can_load);
			invertr.setText("" + value);
			sizesolar.setText(""+can_load);
			battry_capecity.setText(""+String.format("%.2f", (bc * (1.1) / 608)));
		} catch (Exception e) {

		}
	}
}
