/*
 * Builds a solar system configuration. It reads the required inverter rating, panel wattage and
 * battery capacity from the starting intent. Once a web-service request (action 4) finishes, it
 * fills three model spinners and a strings spinner and suggests a unit count for each.
 * requestFinished picks the first inverter whose rating reaches the requirement, derives the
 * battery requirement from that model's voltage, and calls getLargestValue to choose a battery
 * model. Spinner callbacks and text watchers then keep counts, totals, prices and model names in
 * step through shared fields such as the selected indices, noofstrings, unit and
 * nofBatteriesinSeries. The done button sends the chosen prices, units and model names on to
 * PriceingAcivity.
 */
package com.welradex.solar.investor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.welradex.util.AlertClass;
import com.welradex.util.ConnectionDetector;
import com.welradex.util.RequestReceiver;
import com.welradex.util.WebserviceHelper;

public class SystemConfiguration extends Activity implements OnItemSelectedListener , RequestReceiver {
	/**
	 * Selected positions in the inverter, panel and battery spinners; each indexes the matching
	 * parallel static arrays of names, ratings and prices.
	 */
	int invertIndex,solarIndex,battIndex=0;
	EditText invertereditTextView,solarEditTextView,batteryEditTextView; // usermanual entered editText view
	TextView invertertotalTxtView,solarTotalTxtView,batteryTotalTxtView,battry_string;
	Spinner spinner,solarSpinner,baterrySpinner;
	private String invModelNameTxt;
	private String solarModelNameTxt;
	private String battModelNameTxt;
	private String batteryprice;
	private String invunit,solarunit,batteryunit;
	private String inverterprice,solarprice;
	private String sysSize;
	private TextView inv_calreq,solar_calreq,batt_calreq;
	private ConnectionDetector cd;
	float solarSize;
	float inverterVal;
	String batteryCapacity;
	Button load_done;
	/**
	 * Battery strings needed: the required capacity divided by the chosen model's rating, so it
	 * can be fractional (300 over 150 gives 2.0, 300 over 200 gives 1.5); the strings spinner
	 * replaces it with a whole count.
	 */
	float noofstrings=0;
	private Spinner stringed;
	private int fittingInverterIndex;
	// model names, ratings and prices
	public static String[] inverteArray,solarNameArray,solarWatt,batteryNameArray,invpriceVal,invpriceVal40,invpriceVal60,soalpriceVal,battpriceVal,inverterVoltAmpier,inverterV,battryAmpier;
	String[] batteryArray= {"1", "2", "3"};
	LinearLayout invertermodelLayout;
	String result ="";
	/**
	 * Battery unit count prepared before a battery spinner callback; onItemSelected shows a
	 * positive value once and then resets it to 0.
	 */
	private int unit;
	boolean isCalled;
	/**
	 * Batteries per string: the selected inverter's voltage over 12, so 48 over 12 gives 4.
	 */
	float nofBatteriesinSeries;
	int arraySize;
	float[] largerRatings;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_config);

		try {
			getViews();
			Bundle extras = getIntent().getExtras(); 
			// If the intent carries no extras, this throws and the catch below skips the remaining
			// setup, leaving the model names and battery price unset.
			sysSize = extras.getString("syssize");

			// keep only the part of the name before the dash
			invModelNameTxt = inverteArray[0].substring(0,inverteArray[0].indexOf("-"));
			solarModelNameTxt = solarNameArray[0].substring(0,solarNameArray[0].indexOf("-"));
			battModelNameTxt = batteryNameArray[0].substring(0,batteryNameArray[0].indexOf("-"));
			// The starting battery price is that of the first model in the list.
			batteryprice=battpriceVal[0];
		} catch (Exception e) {
		}
		cd = new ConnectionDetector(this);
		// Without a connection no request is started here, so requestFinished does not run: the
		// spinners stay empty and the done button and text watchers are not attached.
		if (cd.isConnectingToInternet()) {
			WebserviceHelper web = new WebserviceHelper(this, this);
			web.setAction(4);
			web.execute();
	
		} else {

			AlertClass.Alertmsg("Please check your internet connection.", this);
			result = "Please check your internet connection.";
		}

	}

	/**
	 * Picks a battery model for the required capacity in batt_calreq. An exact rating match is
	 * selected; otherwise the first index with a larger rating is. Larger requirements are split
	 * across strings: above 220 up to 400 the target is halved, above 400 up to 600 it is
	 * divided by three, and above 600 the last model is used. Returns the required value unchanged.
	 */
	private float getLargestValue() {
		// Set when a rating equals the requirement exactly; it blocks the fallback to the first
		// larger rating.
		boolean checkVal	=false;

		largerRatings = new float[battryAmpier.length];  
		int k,j;
		float max =Float.parseFloat(batt_calreq.getText().toString());

		// Each rating above the requirement is recorded at its own index in largerRatings, with
		// zeros elsewhere; for ratings {100,150,200} and a requirement of 120 this gives
		// {0,150,200}.
		for(int i=0;i<battryAmpier.length;i++){

			if(Float.parseFloat(battryAmpier[i])>Float.parseFloat(batt_calreq.getText().toString())){

				largerRatings[i]=Float.parseFloat(battryAmpier[i]);
				arraySize++;
				battTempIndex=i;
			}else if(Float.parseFloat(battryAmpier[i])==Float.parseFloat(batt_calreq.getText().toString())){
				
				battTempIndex=i;
				baterrySpinner.setSelection(i);
				checkVal=true;
			}
		}
		// The first nonzero entry is the lowest-index larger rating, which is index 1 in the
		// example above; b stops later entries from overriding it.
		if(checkVal==false){
			boolean b=false;
			for(j=0; j<largerRatings.length; j++){
				if(largerRatings[j]!=0 && b==false){
					battTempIndex=j;
					baterrySpinner.setSelection(j);
					b=true;	
				}

			}
		}

		// The range tests depend only on the requirement, so for a given requirement the same
		// branch runs for each qualifying rating; the branch above 600 runs on the first pass and
		// ends the loop.
		for(int i=0;i<battryAmpier.length;i++){

			// From 201 to 220, any model rated below the requirement makes the last model the
			// choice.
			if(Float.parseFloat(battryAmpier[i])<Float.parseFloat(batt_calreq.getText().toString())  && Float.parseFloat(batt_calreq.getText().toString())>200 && Float.parseFloat(batt_calreq.getText().toString())<=220){
				baterrySpinner.setSelection(battryAmpier.length-1);
			}

			if(Float.parseFloat(battryAmpier[i])<Float.parseFloat(batt_calreq.getText().toString()) && Float.parseFloat(batt_calreq.getText().toString())>220 && Float.parseFloat(batt_calreq.getText().toString())<=400){
				// A requirement of 300 gives a target of 150 per string, so a model rated 150 is
				// an exact match.
				float perStringTarget=Float.parseFloat(batt_calreq.getText().toString())/2;

				for( k=0;k<battryAmpier.length;k++){

					if(Float.parseFloat(battryAmpier[k])>perStringTarget){

						largerRatings[k]=Float.parseFloat(battryAmpier[k]);
						arraySize++;
						battTempIndex=k;
					}else if(Float.parseFloat(battryAmpier[k])==perStringTarget){

						battTempIndex=k;
						baterrySpinner.setSelection(k);
						checkVal=true;
					}
				}
				if(checkVal==false){
					boolean b=false;
					for(j=0; j<largerRatings.length; j++){
						if(largerRatings[j]!=0 && b==false){
							battTempIndex=j;
							baterrySpinner.setSelection(j);
							b=true;	
						}

					}
				}
			}

			if(Float.parseFloat(battryAmpier[i])<Float.parseFloat(batt_calreq.getText().toString()) && Float.parseFloat(batt_calreq.getText().toString())>400 && Float.parseFloat(batt_calreq.getText().toString())<=600){
				// A requirement of 540 gives a target of 180 per string.
				float perStringTarget=Float.parseFloat(batt_calreq.getText().toString())/3;

				for( k=0;k<battryAmpier.length;k++){

					if(Float.parseFloat(battryAmpier[k])>perStringTarget){

						largerRatings[k]=Float.parseFloat(battryAmpier[k]);
						arraySize++;
						battTempIndex=k;
					}else if(Float.parseFloat(battryAmpier[k])==perStringTarget){

						battTempIndex=k;
						baterrySpinner.setSelection(k);
						checkVal=true;
					}
				}
				if(checkVal==false){
					boolean b=false;
					for(j=0; j<largerRatings.length; j++){
						if(largerRatings[j]!=0 && b==false){
							baterrySpinner.setSelection(j);
							b=true;	
						}

					}
				}
			}
			// With a requirement of 900, a last rating of 200 and a 24 V inverter, noofstrings is
			// 4.5, the strings spinner moves to its last position, and unit is (int)(2 × 4.5) = 9.
			if(Float.parseFloat(batt_calreq.getText().toString())>600){
				baterrySpinner.setSelection(battryAmpier.length-1);
				nofBatteriesinSeries=(Float.parseFloat(inverterV[spinner.getSelectedItemPosition()]))/12;
				noofstrings=Float.parseFloat(batt_calreq.getText().toString())/Float.parseFloat(battryAmpier[battryAmpier.length-1]);
				if((int)noofstrings>=3){
					stringed.setSelection(batteryArray.length-1);
				}else{
					// Below 3, the truncated count is used directly as the spinner position.
					stringed.setSelection((int)noofstrings);
				}
				unit=(int)(nofBatteriesinSeries*noofstrings);
				isCalled=true;	
				batteryEditTextView.setText(""+unit);
				// Leaves the loop so the values set here are not overwritten by later passes.
				break;
			}
		}


		// max holds the requirement parsed at the start, so callers get the same figure shown in
		// batt_calreq.
		return max;
	}

	private void getViews() {
		// Extras are read as ints and widened to float; a missing bundle leaves inverterVal and
		// solarSize at 0 and batteryCapacity null.
		try {
			Bundle extras = getIntent().getExtras();
			inverterVal = extras.getInt("inverterval");
			solarSize = extras.getInt("solarsize");
			batteryCapacity=extras.getString("baterycap");
		} catch (Exception e) {

		}
		inv_calreq = (TextView) findViewById(R.id.inv_calreq);
		solar_calreq = (TextView) findViewById(R.id.solar_calreq);
		batt_calreq = (TextView) findViewById(R.id.batt_calreq);
		invertermodelLayout = (LinearLayout) findViewById(R.id.invertermodel);
		load_done = (Button) findViewById(R.id.load_done);
		invertereditTextView = (EditText) findViewById(R.id.inverterEditText);
		solarEditTextView = (EditText) findViewById(R.id.solarEditTextView);
		batteryEditTextView = (EditText) findViewById(R.id.batteryEditTextView);
		invertertotalTxtView =	(TextView) findViewById(R.id.inverterTotalTextView);
		solarTotalTxtView =	(TextView) findViewById(R.id.solarTotalTextView);
		batteryTotalTxtView = (TextView) findViewById(R.id.batteryTotalTextView);
		battry_string = (TextView) findViewById(R.id.battry_string);
		// The requirements are shown truncated to whole numbers.
		inv_calreq.setText(""+(int)inverterVal);
		solar_calreq.setText(""+(int)solarSize);

		spinner = (Spinner) findViewById(R.id.spinner);
		solarSpinner = (Spinner) findViewById(R.id.solarSpinner);
		baterrySpinner = (Spinner) findViewById(R.id.batterySpinner);
		stringed = (Spinner) findViewById(R.id.stringed);
	}

	private void clickListener() {
		load_done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The inverter price list follows the rounded-up string count: one string uses
				// invpriceVal, two use invpriceVal40, and three or more use invpriceVal60; at 0 or
				// below, inverterprice keeps its last value.
				if((int) Math.ceil(noofstrings)==1){
					
					inverterprice=invpriceVal[invertIndex];
				}else if((int) Math.ceil(noofstrings)==2){
					
					inverterprice=invpriceVal40[invertIndex];
				}else if((int) Math.ceil(noofstrings)>=3){
					
					inverterprice=invpriceVal60[invertIndex];
				}
				// String.valueOf turns unset fields into the text "null" rather than throwing.
				Intent i = new Intent(SystemConfiguration.this, PriceingAcivity.class);
				i.putExtra("inv_calreq", String.valueOf(inverterprice));
				i.putExtra("solar_calreq", String.valueOf(solarprice));
				i.putExtra("noofstrings",(int)Math.ceil(noofstrings));
				i.putExtra("batt_calreq", batteryprice);
				i.putExtra("balence", solarTotalTxtView.getText().toString());
				i.putExtra("syssize", sysSize);
				i.putExtra("invunit",String.valueOf(invunit));
				i.putExtra("solarunit",String.valueOf(solarunit));
				i.putExtra("batteryunit",String.valueOf(batteryunit));
				i.putExtra("invmodel",String.valueOf(invModelNameTxt));
				i.putExtra("solmodel",String.valueOf(solarModelNameTxt));
				i.putExtra("battmodel",String.valueOf(battModelNameTxt));
				startActivity(i);

			}
		});
		// The dialog only shows a layout; nothing from it is read back here.
		invertermodelLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Dialog dialog = new Dialog(SystemConfiguration.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.invertermoduledialog);
				
				dialog.show();
			}
		});
		invertereditTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit, including the setText calls made by the spinner callbacks,
				// so programmatic changes also refresh the total.
				inverterCalculation(invertereditTextView.getText().toString());
			}


		});
		solarEditTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				solarCalculation(solarEditTextView.getText().toString());
			}
		});
		batteryEditTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// When a spinner callback sets the battery text, this refreshes batteryprice and
				// batteryunit.
				batteryCalculation();
			}
		});

	}

	public float inverterCalculation(String invertervalue) {
		float result=0;
		try{
			// Multiplies the count by the model's rating, so 4 × 1500 = 6000; empty or non-numeric
			// text throws, the exception is ignored, 0 is returned and the total shown stays as it
			// was.
			result=Integer.parseInt(invertervalue)*Integer.parseInt(inverterVoltAmpier[invertIndex]);
			invunit=invertereditTextView.getText().toString();
			invertertotalTxtView.setText(""+(int)Math.ceil(result));
		}catch(Exception e){

		}
		return result;
	}

	public float solarCalculation(String solarEditValue) {
		float result=0;
		try{
			// Works the same way with panel wattage, and also picks up the panel price, so
			// solarprice is set only once a valid count is typed or set.
			result=Integer.parseInt(solarEditValue)*Integer.parseInt(solarWatt[solarIndex]);
			solarTotalTxtView.setText(""+(int)Math.ceil(result));
			solarprice=soalpriceVal[solarIndex];
			solarunit=solarEditTextView.getText().toString();
		}catch(Exception e){
			
		}
		return result;
	}

	private void batteryCalculation() {
		// Uses battIndex at the moment of the edit, so the battery spinner must set battIndex
		// before it writes the count.
		batteryprice=battpriceVal[battIndex];
		batteryunit=batteryEditTextView.getText().toString();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int selectdPos, long id) {
		// Dispatches on which spinner fired, since all four share this listener.
		switch (parent.getId()) {
		case R.id.spinner:

			invertIndex = selectdPos;
			invertereditTextView.setFocusable(true);

			// Units needed are the requirement over the model rating, rounded up: 5000 over 1500
			// is 3.33, giving 4 units and a total of 6000.
			float result = inverterVal / Integer.parseInt(inverterVoltAmpier[invertIndex]);

			invertereditTextView.setText(""+(int) Math.ceil(result));
			int inResult = (int) Math.ceil(result) * Integer.parseInt(inverterVoltAmpier[invertIndex]);
			invertertotalTxtView.setText(""+ inResult);
			invModelNameTxt = inverteArray[invertIndex].substring(0,inverteArray[invertIndex].indexOf("-")); // keep only the part before the dash

			nofBatteriesinSeries=(Float.parseFloat(inverterV[spinner.getSelectedItemPosition()]))/12;
			battry_string.setText(""+(int)nofBatteriesinSeries);
			// Battery units are the per-string count times the strings chosen, so a 24 V inverter
			// with two strings gives 2 × 2 = 4.
			unit= (int) (nofBatteriesinSeries*Float.parseFloat(batteryArray[stringed.getSelectedItemPosition()]));
			isCalled=true;	
			batteryEditTextView.setText(""+unit);

			// required battery capacity: value/voltage*1000
			float batteryCapacitytemp=(1000*(Float.parseFloat(batteryCapacity)/(Integer.parseInt(inverterV[invertIndex]))));
			// A capacity figure of 4.8 with a 24 V model shows 200; getLargestValue and the
			// battery callbacks read this value back.
			batt_calreq.setText(""+(int) Math.ceil(batteryCapacitytemp));
			break;
		case R.id.solarSpinner:
			solarIndex = selectdPos;
			solarEditTextView.setFocusable(true);

			// A 3000 requirement with 250 W panels gives 12 panels and a total of 3000.
			float solarUnits = solarSize / Integer.parseInt(solarWatt[solarIndex]);
			
			solarEditTextView.setText(""+(int) Math.ceil(solarUnits));
			int solarResult = (int) Math.ceil(solarUnits) * Integer.parseInt(solarWatt[solarIndex]);
			solarTotalTxtView.setText(""+ solarResult);
			solarModelNameTxt = solarNameArray[solarIndex].substring(0,solarNameArray[solarIndex].indexOf("-")); // keep only the part before the dash
			break;

		case R.id.batterySpinner:
			battIndex = selectdPos;

			
			batteryEditTextView.setFocusable(true);
			nofBatteriesinSeries=(Float.parseFloat(inverterV[spinner.getSelectedItemPosition()]))/12;
			// String count for this model: 300 over 150 gives 2.0.
			noofstrings=Float.parseFloat(batt_calreq.getText().toString())/Float.parseFloat(battryAmpier[battIndex]);

			// A positive unit prepared elsewhere is used once; otherwise the count is the series
			// size times the rounded-up string count.
			if(unit>0){
				batteryEditTextView.setText(""+unit);
				unit=0;
			}else{

				batteryEditTextView.setText(""+(int)(nofBatteriesinSeries*Math.ceil(noofstrings)));
			}
			battModelNameTxt = batteryNameArray[battIndex].substring(0,batteryNameArray[battIndex].indexOf("-")); // keep only the part before the dash
			batteryprice=battpriceVal[battIndex];
			
			
			// Position i is i+1 strings: the count is rounded up, as for the units above (1.0 is 1).
			if((int)noofstrings>=3){
				stringed.setSelection(batteryArray.length-1);
			}else{
				stringed.setSelection(Math.max(0, (int)Math.ceil(noofstrings)-1));
			}
			
			int stringpos=stringed.getSelectedItemPosition();
			int battpos=baterrySpinner.getSelectedItemPosition();
			// The total capacity is refreshed from both spinner positions right after the strings
			// spinner is moved.
			calculateTotalBatteryCapacity(stringpos,battpos);
			// The final count follows the chosen strings position and overrides the text set
			// above.
			unit=(int) (nofBatteriesinSeries*Float.parseFloat(batteryArray[stringed.getSelectedItemPosition()]));
			isCalled=true;	
			batteryEditTextView.setText(""+unit);
			break;
		case R.id.stringed:
			int stringpos1=stringed.getSelectedItemPosition();
			int battpos1=baterrySpinner.getSelectedItemPosition();
			calculateTotalBatteryCapacity(stringpos1,battpos1);
			// From here on, noofstrings is a whole count taken from the spinner, and it also
			// drives the inverter price list on the done button.
			noofstrings=Integer.parseInt(batteryArray[stringed.getSelectedItemPosition()]);
			if(unit>0){
				batteryEditTextView.setText(""+unit);
				unit=0;
			}else{

				batteryEditTextView.setText(""+(int)(nofBatteriesinSeries*Math.ceil(noofstrings)));
			}
			// The last setText wins, so the shown count is the series size times the chosen
			// strings.
			unit=(int) (nofBatteriesinSeries*noofstrings);
			isCalled=true;	
			batteryEditTextView.setText(""+unit);
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
	
	int battTempIndex;

	public float calculateTotalBatteryCapacity(int stringp,int battPos) {
		
		// For the position holding "2" and a rating of 150, the total is 300; the product is
		// truncated to a whole number.
		float total=(int)(Integer.parseInt(batteryArray[stringp])*Float.parseFloat(battryAmpier[battPos]));
		batteryTotalTxtView.setText(""+(int)total);
		return total;
	}

	/** {This Method is used to get the request Result} */

	@Override
	public void requestFinished(String[] result) {
		// An exception in any step below aborts the rest, including attaching the button and text
		// watchers at the end.
		try {
			baterrySpinner.setAdapter(new MyAdapter(SystemConfiguration.this, R.layout.custom_spinner, batteryNameArray));
			baterrySpinner.setOnItemSelectedListener(SystemConfiguration.this);
			solarSpinner.setAdapter(new MyAdapter(SystemConfiguration.this, R.layout.custom_spinner, solarNameArray));
			solarSpinner.setOnItemSelectedListener(SystemConfiguration.this);
			ArrayAdapter<String> ad = new ArrayAdapter<String>(SystemConfiguration.this,R.layout.string_spinner,R.id.brand,batteryArray );
			stringed.setAdapter(ad);
			stringed.setOnItemSelectedListener(this);

			// Picks the first inverter whose rating reaches the requirement. Above 7500 the last
			// one is used. If none reaches it, fittingInverterIndex keeps its previous value, 0 at first.
			for(int i = 0;i<inverterVoltAmpier.length;i++){

				if(inverterVal > 7500){

					fittingInverterIndex = inverterVoltAmpier.length - 1;
				}else if(Integer.parseInt(inverterVoltAmpier[i])>=inverterVal){
					fittingInverterIndex=i;
					break;
				}
			}
			final MyAdapter invdapter =new MyAdapter(SystemConfiguration.this, R.layout.custom_spinner, inverteArray);
			spinner.setAdapter(invdapter);
			spinner.setOnItemSelectedListener(SystemConfiguration.this);
			// getPosition returns the first index holding an equal name, which is
			// fittingInverterIndex unless an earlier entry has the same text.
			int spinnerPostion = invdapter.getPosition(inverteArray[fittingInverterIndex]);
			spinner.setSelection(spinnerPostion);
			// required battery capacity: value/voltage*1000
			float batteryCapacitytemp=(1000*(Float.parseFloat(batteryCapacity)/(Integer.parseInt(inverterV[fittingInverterIndex]))));
			batt_calreq.setText(""+(int) Math.ceil(batteryCapacitytemp));
			// These fields use the first model rather than the fitting one; the inverter spinner's
			// selection callback then rewrites them from the selected model.
			float result1= inverterVal / Integer.parseInt(inverterVoltAmpier[0]);
			invertereditTextView.setText(""+(int) Math.ceil(result1));
			int inResult = (int) Math.ceil(result1) * Integer.parseInt(inverterVoltAmpier[0]);
			invertertotalTxtView.setText(""+ inResult);


			float solarResult= solarSize / Integer.parseInt(solarWatt[0]);
			solarEditTextView.setText(""+(int) Math.ceil(solarResult));
			int solResult = (int) Math.ceil(solarResult) * Integer.parseInt(solarWatt[0]);
			solarTotalTxtView.setText(""+solResult);
			// Captures the count already shown, before any battery edit happens.
			batteryunit = batteryEditTextView.getText().toString();

			// Runs after batt_calreq and the inverter selection are set, because it reads both.
			getLargestValue();

			// Attached last, so the watchers do not fire for the texts set above.
			clickListener();
		} catch (Exception e) {

		}
	}
	/**
	 * Spinner adapter that renders both the closed view and the dropdown rows from one layout id,
	 * placing each entry's text in the R.id.brand view.
	 */
	public class MyAdapter extends ArrayAdapter<String> {
		int id;
		String[] array;
		public MyAdapter(Context context, int textViewResourceId,String[] objects) {
			super(context, textViewResourceId, objects);
			id = textViewResourceId;
			array = objects;
		}

		public View getDropDownView(int position, View convertView,ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
		public View getCustomView(int position, View convertView,ViewGroup parent) {

			LayoutInflater inflater = getLayoutInflater();
			// A new row is inflated on every call; convertView is not reused.
			View row = inflater.inflate(id, parent, false);
			TextView brand = (TextView) row.findViewById(R.id.brand);
			brand.setText(array[position]);
			return row;

		}
	}
}
