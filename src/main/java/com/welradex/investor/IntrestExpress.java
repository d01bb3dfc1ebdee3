/*
 * Collects a name, e-mail, mobile number and country code on a form, checks them in order, copies
 * them with the current date and time into the static Data fields, and starts WebserviceHelper
 * action 9 with this activity as the receiver. The helper reports back through requestFinished,
 * which closes the screen on success or shows the returned error. On creation, init reads the last
 * known location fix, if there is one, and passes it straight to onLocationChanged. That method
 * reverse-geocodes the fix into Data.CURRENTLOCATION.
 */
package com.welradex.investor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welradex.solar.investor.R;
import com.welradex.util.AlertClass;
import com.welradex.util.Data;
import com.welradex.util.Global;
import com.welradex.util.RequestReceiver;
import com.welradex.util.WebserviceHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class IntrestExpress extends Activity implements RequestReceiver,LocationListener{
	EditText investerName,investerMail,mob_No,ctryCodeEditView;
	Button proceed;
	Context context;
	String regPhonExp = "^/+[0-9]{10,13}$";
	 private LocationManager locationManager;
	 private String provider;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intrestpress);
		init();
        clickListener();
	}
	public void init(){
		context =this;
		investerName=(EditText) findViewById(R.id.nameEditView);
		investerMail=(EditText) findViewById(R.id.emailEditView);
		mob_No=(EditText) findViewById(R.id.mobileEditView);
		proceed=(Button)findViewById(R.id.proceedBtn);
		ctryCodeEditView = (EditText) findViewById(R.id.countryCodeEditView);
		 // Passing false to getBestProvider lets a disabled provider be chosen too; with no cached
		 // fix for it, location stays null and Data.CURRENTLOCATION is not touched here.
		 locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    	 Criteria criteria = new Criteria();
         provider = locationManager.getBestProvider(criteria, false);
         Location location = locationManager.getLastKnownLocation(provider);
         if (location != null) {
             System.out.println("Provider " + provider + " has been selected.");
             onLocationChanged(location);
         }
	
	}
	private void clickListener() {
		proceed.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				// Checks run top to bottom and only the first failure is shown: with both name and
				// e-mail empty, only the name alert appears. A value made of spaces is not empty
				// and passes the empty checks; the country code field is not checked at all.
				if(investerName.getText().toString().equalsIgnoreCase(""))
				{
				 AlertClass.Alertmsg("Please Enter Name", IntrestExpress.this);
				}
				else if(investerMail.getText().toString().equalsIgnoreCase("")){
				       AlertClass.Alertmsg("Please Enter E-Mail ID",IntrestExpress.this);
				    }			  
				 else if(!Global.isValid(investerMail.getText().toString())){
				        AlertClass.Alertmsg("Please Enter Valid E-Mail ID", IntrestExpress.this);
				  }
				 
				 else if(mob_No.getText().toString().equalsIgnoreCase(""))
				 {
					 AlertClass.Alertmsg("Please Enter Mobile No", IntrestExpress.this);
				 }
				 else if(!Global.isPhoneNumberValid(mob_No.getText().toString()))
				 {
				 AlertClass.Alertmsg("Please Enter Valid Mobile No", IntrestExpress.this);
				 }
				 else
				 {
					 // Both strings come from the same Calendar instant, so date and time agree;
					 // hh is the 12-hour clock, so 15:45 is stored as "03:45 PM", with the marker
					 // text taken from the default locale.
					 Calendar c = Calendar.getInstance(); 
					 SimpleDateFormat dateFormate = new SimpleDateFormat("dd-MM-yyyy");
					 String date=dateFormate.format(c.getTime());
					 Data.DATE=date;
					 SimpleDateFormat timeFormate = new SimpleDateFormat("hh:mm a");
					 String time=timeFormate.format(c.getTime());
					 Data.TIME=time;
					 Data.INVESTORNAME=investerName.getText().toString();
					 Data.MOBNUMBER=mob_No.getText().toString();	
					 Data.INTERESTEMAIL = investerMail.getText().toString();
					 Data.COUNTRYCODE= ctryCodeEditView.getText().toString();
					
					// All Data fields are written above before execute starts the request; the
					// activity is passed both as the receiver for requestFinished and as the
					// context.
					WebserviceHelper web =new WebserviceHelper(IntrestExpress.this,
							 IntrestExpress.this);
					web.setAction(9);
					web.execute();
				
				 }
				
			}
		});
		
	}
	@Override
	public void requestFinished(String[] result) {
		// Results other than Success or RequestError are ignored and the form stays open; for
		// RequestError the message is read from result[1].
		if(result[0].equalsIgnoreCase("Success")){
			finish();
			
		}else if(result[0].equalsIgnoreCase("RequestError")){
			   AlertClass.Alertmsg(""+result[1], context);
		}

		
	}
	@Override
	public void onLocationChanged(Location location) {
		  double lat = location.getLatitude();
          double lng = location.getLongitude();
          Geocoder geoCoder = new Geocoder(this, Locale.getDefault());
          StringBuilder builder = new StringBuilder();
          try
          {
              // Asks for at most one address. Only element 0 is read; with none found,
              // Data.CURRENTLOCATION is left as it was.
              List<Address> address = geoCoder.getFromLocation(lat, lng, 1);
              if (address.isEmpty())
                  return;

              // The index is that of the last line, hence the <= bound; each line is followed by a
              // space, so lines "A" and "B" give "A B ". An address with no lines returns -1, and
              // an empty string is stored.
              int maxLines = address.get(0).getMaxAddressLineIndex();
              for (int i = 0; i <= maxLines; i++)
              {
                  String addressStr = address.get(0).getAddressLine(i);
                  builder.append(addressStr);
                  builder.append(" ");
              }

              String fnialAddress = builder.toString(); //This is the complete address.
              Data.CURRENTLOCATION=fnialAddress;
              Log.e("","fnialAddress "+fnialAddress);
          }
          catch (IOException e)
          {
              Log.e("","Exception ");
          }
          catch (NullPointerException e)
          {
          	// A null list from the geocoder makes address.isEmpty() throw and lands here, leaving
          	// Data.CURRENTLOCATION unchanged.
          	Log.e("","Exception 2 ");
          }
		
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	@Override
	public void onProviderEnabled(String provider) {
		
	}
	@Override
	public void onProviderDisabled(String provider) {
		
	}
	
	
}
