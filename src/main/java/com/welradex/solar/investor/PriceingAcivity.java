/*
 * Builds a price breakdown screen from Intent extras: a unit price and unit count for the
 * inverter, battery and solar parts, the model names, a string count and a "balence" size value.
 * onCreate binds the views, parses the extras, labels the inverter model with an amp rating chosen
 * from the string count, then calls SetValueNSum. That method multiplies each price by its count,
 * gets a balance-of-system cost from calculateBalanceSystem and shows the grand total. The home
 * button goes back to HomeActivity with the task cleared.
 */
package com.welradex.solar.investor;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;

public class PriceingAcivity extends Activity {

	private Button home_return;
	int noofstrings;
	double smallValue, mediumValue, largeValue, utilityValue, miniValue,
			balanceTotal;
	/**
	 * The grouping size comes from the last separator, so this groups every three digits, for
	 * example 1234567 becomes "1,234,567". Fractions are rounded half-even to a whole number.
	 */
	DecimalFormat formatter = new DecimalFormat("#,##,###");
	private TextView inverter_total;
	private TextView balance_total;
	private TextView battery_total;
	private TextView solar_total;
	private TextView all_total;
	private float batteryunit;
	private int solarunit;
	private int invunit;
	private TextView battryunittxt;
	private TextView invunittxt;
	private TextView solrunittxt;
	TextView invprice;
	TextView solrprice;
	TextView battryprice;
	private int inv_calreq;
	private int batt_calreq;
	private int solar_calreq;
	TextView invertModelTxtView;
	TextView solarModelTxtView;
	TextView battModelTxtView;
	String totalTxtView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pricingactivity);
		// This must run first, because every setText call below uses the fields it assigns.
		getView();
		// One try block covers every parse. If an extra is missing or not numeric, the parsing
		// stops there and later fields keep 0. In that case noofstrings also stays 0, so no
		// inverter label is set.
		try {
			inv_calreq = Integer.parseInt(getIntent().getStringExtra(
					"inv_calreq"));
			batt_calreq = Integer.parseInt(getIntent().getStringExtra(
					"batt_calreq"));
			solar_calreq = Integer.parseInt(getIntent().getStringExtra(
					"solar_calreq"));
			noofstrings = getIntent().getIntExtra("noofstrings", 1);
			invunit = Integer.parseInt(getIntent().getStringExtra("invunit"));
			solarunit = Integer.parseInt(getIntent().getStringExtra(
					"solarunit"));
			batteryunit = Float.parseFloat(getIntent().getStringExtra(
					"batteryunit"));
			totalTxtView = getIntent().getStringExtra("balence");
		} catch (Exception e) {
		}

		// The rating depends on the string count: 1 gives 20 Amp, 2 gives 40 Amp and 3 or more
		// gives 60 Amp. A count of 0 or less leaves the label unchanged.
		if (noofstrings == 1)
			invertModelTxtView.setText("("
					+ getIntent().getStringExtra("invmodel") + "- 20 Amp)");
		else if (noofstrings == 2)
			invertModelTxtView.setText("("
					+ getIntent().getStringExtra("invmodel") + "- 40 Amp)");
		else if (noofstrings >= 3)
			invertModelTxtView.setText("("
					+ getIntent().getStringExtra("invmodel") + "- 60 Amp)");
		solarModelTxtView.setText("("
				+ getIntent().getStringExtra("solmodel") + ")");
		battModelTxtView.setText("("
				+ getIntent().getStringExtra("battmodel") + ")");
		// Each amount is unit price times units, for example 1500 × 2 = 3000 for the inverter. The
		// int products wrap silently on overflow.
		SetValueNSum(inv_calreq * invunit, batt_calreq * batteryunit,
				solar_calreq * solarunit, getIntent()
						.getStringExtra("syssize"));
		onclickListener();

	}

	private void onclickListener() {
		home_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(PriceingAcivity.this, HomeActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				else
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// setFlags replaces any earlier flags, so this set is the one used on every
				// platform version.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(i);
				// finish removes this screen so it is not left under the new HomeActivity.
				finish();
			}
		});

	}

	private void getView() {
		inverter_total = (TextView) findViewById(R.id.inv_total);
		balance_total = (TextView) findViewById(R.id.balance_total);
		battery_total = (TextView) findViewById(R.id.battery_total);
		solar_total = (TextView) findViewById(R.id.solar_total);
		all_total = (TextView) findViewById(R.id.all_total);
		invprice = (TextView) findViewById(R.id.invprice);
		solrprice = (TextView) findViewById(R.id.solrprice);
		battryprice = (TextView) findViewById(R.id.battryprice);
		battryunittxt = (TextView) findViewById(R.id.battryunit);
		invunittxt = (TextView) findViewById(R.id.invunit);
		solrunittxt = (TextView) findViewById(R.id.solrunit);
		invertModelTxtView = (TextView) findViewById(R.id.invertModelTxtView);
		solarModelTxtView = (TextView) findViewById(R.id.solarModelTxtView);
		battModelTxtView = (TextView) findViewById(R.id.battModelTxtView);
		home_return = (Button) findViewById(R.id.home_return);
	}

	private void SetValueNSum(int inverterAmount, float batteryAmount,
			int solarAmount, String syssize) {
		try {
			String invertertotal = formatter.format(inverterAmount);
			String batterytotal = formatter.format(batteryAmount);
			String solartotal = formatter.format(solarAmount);
			inverter_total.setText("" + invertertotal);
			battery_total.setText("" + batterytotal);
			solar_total.setText("" + solartotal);
			invunittxt.setText("" + invunit);
			solrunittxt.setText("" + solarunit);
			// The battery count is shown truncated: 2.7 units shows as "2".
			battryunittxt.setText("" + (int) batteryunit);
			// This call also writes balance_total itself. A non-numeric "balence" value throws
			// here, and the catch below then leaves the grand total and unit prices unset.
			double result = calculateBalanceSystem(totalTxtView);

			// The balance is truncated before it is added, and the sum is a float. For example
			// 5000 + 450.5 + 3000 + 1989 = 10439.5, which formats half-even as "10,440".
			float total = solarAmount + batteryAmount
					+ inverterAmount + (int) result;
			String totaltxt = formatter.format(total);

			all_total.setText("" + totaltxt);

			String invresult = formatter.format(inv_calreq);
			String battresult = formatter.format(batt_calreq);
			String solaresult = formatter.format(solar_calreq);

			invprice.setText("" + invresult);
			battryprice.setText("" + battresult);
			solrprice.setText("" + solaresult);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The value is multiplied by a rate that falls as the value grows. For example 5000 falls
	 * below 10000, so 5000 × 19.13 = 95650. Negative values use the first tier. A null or
	 * non-numeric value throws NumberFormatException to the caller, and every tier stores its
	 * result in the miniValue field.
	 */
	public double calculateBalanceSystem(String totalTxtView) {

		if (Integer.parseInt(totalTxtView) < 1000) {
			// mini (< 1000) = 19.89
			miniValue = Integer.parseInt(totalTxtView) * 19.89;
			String result = formatter.format(miniValue);
			balance_total.setText("" + result);
		} else if (Integer.parseInt(totalTxtView) < 10000) {
			// small (< 10000) = 19.13
			miniValue = Integer.parseInt(totalTxtView) * 19.13;
			String result = formatter.format(miniValue);
			balance_total.setText("" + result);
		} else if (Integer.parseInt(totalTxtView) < 100000) {
			// medium (< 100000) = 18.05
			miniValue = Integer.parseInt(totalTxtView) * 18.05;
			String result = formatter.format(miniValue);
			balance_total.setText("" + result);
		} else if (Integer.parseInt(totalTxtView) < 1000000) {
			// large (< 1000000) = 14.44
			miniValue = Integer.parseInt(totalTxtView) * 14.44;
			String result = formatter.format(miniValue);
			balance_total.setText("" + result);
		} else {
			// utility = 11.22
			miniValue = Integer.parseInt(totalTxtView) * 11.22;
			String result = formatter.format(miniValue);
			balance_total.setText("" + result);

		}

		// The field is returned, so it also keeps the last computed balance for later reads.
		return miniValue;
	}

}
