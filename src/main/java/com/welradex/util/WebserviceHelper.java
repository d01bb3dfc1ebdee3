/*
 * Runs one of nine numbered JSON requests on an AsyncTask background thread, chosen by action, and
 * hands a String array of selected reply fields to a RequestReceiver on the UI thread.
 * onPreExecute clears the error state and shows a non-cancelable progress dialog unless
 * Global.checkLoginCallNot is set. doInBackground builds a JSON body, Base64-encodes it under
 * "data", posts it, and decodes the Base64 "res" field of the reply. onPostExecute closes the
 * dialog and calls requestFinished. Besides the returned array, most actions write parsed lists
 * into static fields of screens, into Global, or into the local database. addParam and buildUrl
 * form a separate query-string helper that doInBackground does not use.
 */
package com.welradex.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.welradex.db.DatabaseHandler;
import com.welradex.investor.AssestsListActivity;
import com.welradex.investor.AssetsViewLevelActivity;
import com.welradex.investor.FavListActivity;
import com.welradex.solar.investor.CIPPAFragment;
import com.welradex.solar.investor.ProjectPlanningFragment;
import com.welradex.solar.investor.SystemConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The task takes no inputs, because everything a request needs is read from the action field,
 * Data, Global and screen statics. The String[] result is null for an unknown action, for failed
 * transport, and for action 4.
 */
public class WebserviceHelper extends AsyncTask<Void, Void, String[]> {

	ProgressDialog mProgressDialog;
	/**
	 * Called unconditionally in onPostExecute, so every task that is executed needs a non-null
	 * receiver.
	 */
	private RequestReceiver receiver;
	private String method = null;
	/**
	 * Backs the query string built by urlMethod. It is a HashMap, so adding a key a second time
	 * replaces its value and the pair order in the URL is unspecified.
	 */
	private Map<String, String> paramMap = new HashMap<String, String>();
	private boolean error_flag = false;
	private String errorMessage;
	/**
	 * Rebuilt from the base address on every buildUrl call.
	 */
	private String url = null;
	/**
	 * Each task keeps its own action. Set it before execute() is called.
	 */
	public int action;
	/**
	 * Used to create the progress dialog, and as the DatabaseHandler context in actions 5 and 6.
	 */
	Context mcont;
	/**
	 * Scratch field for the row being parsed. Each reply row gets a fresh instance before it is
	 * stored.
	 */
	Customlist customList;
	/**
	 * Only the (receiver, context) constructor creates this dialog, and both onPreExecute and
	 * onPostExecute dereference it.
	 */
	ProgressDialog dialog;

	public WebserviceHelper() {
	}

	public WebserviceHelper(RequestReceiver receiver, Context mcontext) {
		this.receiver = receiver;
		this.mcont = mcontext;
		dialog = new ProgressDialog(mcontext);
		
	}

	/**
	 * Sets no context, so neither the dialog nor the DatabaseHandler used by actions 5 and 6 is
	 * available to a task built this way.
	 */
	WebserviceHelper(RequestReceiver receiver, String method) {
		this.receiver = receiver;
		this.method = method;
	}

	/**
	 * Runs at the start of each execution, so errors_occurred and getErrorMessage report only the
	 * current run.
	 */
	private void clearErrors() {
		errorMessage = null;
		error_flag = false;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * Values are URL-encoded later, in urlMethod, so pass them here unencoded.
	 */
	public void addParam(String key, String value) {
		paramMap.put(key, value);
	}

	@Override
	protected void onPreExecute() {
		clearErrors();

		dialog.setMessage("Please Wait..");
		dialog.setCancelable(false);
		// Setting Global.checkLoginCallNot suppresses the dialog for a single task, because
		// onPostExecute resets the flag to false.
		if (!Global.checkLoginCallNot)
			dialog.show();

	}

	@SuppressWarnings({ "deprecation", "resource" })
	@Override
	protected String[] doInBackground(Void... params) {
		// A new client is created for each run, so no connection state carries over between tasks.
		HttpClient httpclient = new DefaultHttpClient();
		// jo holds the request fields, and jo1 is the envelope that is actually sent.
		JSONObject jo = new JSONObject();
		JSONObject jo1 = new JSONObject();
		String responsejosn;
		byte[] bytes;
		String string;
		String[] responseParm;
		HttpResponse response = null;
		InputStream inputStream;
		InputStreamReader inputStreamReader;
		BufferedReader bufferedReader;
		StringBuilder stringBuilder;
		String bufferedStrChunk = null;

		// Dispatch uses this task's action. Case 3 breaks out to the project planning request
		// after the switch. Every other case returns from inside the switch.
		switch (action) {
		// Login. Credentials and the device id come from Data.
		case 1:
			// Slot 0 holds status, slot 2 role and slot 3 message. Slot 1 is never filled and
			// stays null.
			responseParm = new String[4];
			HttpPost httppost = new HttpPost(Global.LOGIN_WEBSERVICE);

			try {
				// Every request carries this same fixed crcode value next to its own fields.
				jo.put("crcode", "aWxlYWRzeW5hcHNlIzEwfEVhc3Rlcm4jMTA1");
				jo.put("username", Data.MOBILE);
		
				jo.put("password", Data.PASSWORD);
				jo.put("deviceid", Data.DEVICE);
			
				// NO_WRAP keeps the encoded text on one line, and URL_SAFE uses '-' and '_' in
				// place of '+' and '/'. The reply is decoded with DEFAULT flags instead.
				jo1.put("data", Base64.encodeToString(jo.toString().getBytes(),
						Base64.NO_WRAP | Base64.URL_SAFE));
				StringEntity se = new StringEntity(jo1.toString());
				se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));

				httppost.setEntity(se);
				httppost.setHeader("Content-type", "application/json");

				HttpResponse response1 = httpclient.execute(httppost);
				inputStream = response1.getEntity().getContent();
				inputStreamReader = new InputStreamReader(inputStream);
				bufferedReader = new BufferedReader(inputStreamReader);
				stringBuilder = new StringBuilder();

				// readLine drops line breaks, and the accumulated text is parsed again after every
				// line. For a reply split over two lines, the first parse fails with a
				// JSONException that is only printed, and the second parse of both lines joined
				// succeeds. The slots keep the values from the last successful parse.
				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);

					String responsee = stringBuilder.toString();

					JSONObject json;
					try {
						json = new JSONObject(responsee);

						// the actual payload is Base64-encoded JSON under "res"
						responsejosn = json.getString("res");
						bytes = Base64.decode(responsejosn, Base64.DEFAULT);
						string = new String(bytes, "UTF-8");

						JSONObject json1;
						json1 = new JSONObject(string);
						responseParm[0] = json1.getString("status");
						responseParm[2] = json1.getString("role");
						responseParm[3] = json1.getString("message");
						

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			} catch (Exception e) {
				// Any failure here, including transport errors, makes the receiver get null.
				return null;

			}
			// If no read produced valid JSON, the array is returned with all slots null.
			return responseParm;

		// Paged asset list. The page offset is sent as count from Data.GETASSETSCOUNT.
		case 2:
			// Slots: 0 status, 1 message, 2 count, 3 recordstatus, 4 favcount.
			responseParm = new String[5];
			HttpPost httppost1 = new HttpPost(Global.GETALL_ASSETS_WEBSERVICE);
			try {
				try {
					jo.put("crcode", "aWxlYWRzeW5hcHNlIzEwfEVhc3Rlcm4jMTA1");
					jo.put("signature", Global.signatureTxtValue);
					jo.put("count", Data.GETASSETSCOUNT);
				
					jo1.put("data", Base64.encodeToString(jo.toString()
							.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
					StringEntity se = new StringEntity(jo1.toString());
					se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
							"application/json"));

					httppost1.setEntity(se);
					httppost1.setHeader("Content-type", "application/json");
					response = httpclient.execute(httppost1);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			
			  inputStream = response.getEntity().getContent();
			  inputStreamReader
			  = new InputStreamReader(inputStream);
			  bufferedReader = new
			  BufferedReader(inputStreamReader);
			  
			  stringBuilder = new StringBuilder();
			  
			  // Same reparse-per-line loop as the login action.
			  while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
			  stringBuilder.append(bufferedStrChunk);
			  
			 String responsee = stringBuilder.toString();
			
			  JSONObject json; try { json = new JSONObject(responsee);
			  
			  
			  responsejosn = json.getString("res"); bytes =
			  Base64.decode(responsejosn, Base64.DEFAULT); string = new String(bytes,
			  "UTF-8");
			  
			  JSONObject json1; json1 = new JSONObject(string);
			  responseParm[0] = json1.getString ("status");
			  responseParm[1] = json1.getString ("message");
			  responseParm[3] = json1.getString ("recordstatus");
			  responseParm[4] = json1.getString ("favcount");
			  
			  // A fresh list replaces the previous one only for the first page (count 0); later
			  // pages are added to it, as the server pages by offset.
			  if (Data.GETASSETSCOUNT == 0) {
			  AssestsListActivity.arrList = null; AssestsListActivity.arrList = new
			  ArrayList<Customlist>(); }
			  
			  JSONArray reponse_overview_array =
			  json1.getJSONArray("response_data");
			  // arrList backs the visible list, so this page's rows are added on the UI thread,
			  // before requestFinished runs.
			  final ArrayList<Customlist> page = new ArrayList<Customlist>();
			  // Every field is read with a getter that throws when the key is missing. One bad row
			  // therefore skips the rest of the block, and neither this page nor the state list
			  // nor the count is applied.
			  for (int l = 0; l < reponse_overview_array.length(); l++) {
			  
			  JSONObject jos = reponse_overview_array.getJSONObject(l);
			  
			  customList = new Customlist();
			  
			  customList.setID(jos.getString("assetid"));
			  customList
			  .setSERIAL_NUMBER(jos.getString("serialnumber"));
			  customList.setCUSTOMER(jos.getString("customertype"));
			  customList.setSTATE_NAME(jos.getString("state"));
			  customList.setINSTALL_DATE(jos
			  .getString("installeddate"));
			  customList.setTREM_LEFT(jos.getString("termleft"));
			  customList.setRUPEES(jos.getString("price"));
			  customList.setASSETS_POWER(jos.getString("assetpower"));
			  customList.setASSETS_UNIT(jos.getString("powerunit"));
			  customList.setUIRR_VAL(jos.getString("uirrval"));
			  customList.setASSETS_IMAGE(jos.getString("asseturl"));
			  // The favourite flag becomes the row's initial click state.
			  boolean clickCheck=jos.getBoolean("favourite_asset");
			  customList.setClick(clickCheck);
			  page.add(customList);
			  
			  }
			  new Handler(Looper.getMainLooper()).post(new Runnable() {
				  public void run() { AssestsListActivity.arrList.addAll(page); } });
			  
			  
			  // The state list is replaced only when it already exists. Each state starts
			  // unselected.
			  if (Global.statlist != null) { Global.statlist = null; Global.statlist =
			  new ArrayList<StateBean>(); } JSONArray response_state_data =
			  json1.getJSONArray("response_state_data"); for (int i = 0; i <
			  response_state_data.length(); i++) {
			  
			  // Each array element is read as a string and parsed again as an object.
			  String per = response_state_data.getString(i); JSONObject batobj = new
			  JSONObject(per);
			  
			  StateBean search = new StateBean();
			  
			  search.setName(batobj.getString("state"));
			  search.setClick(false); Global.statlist.add(search); }
			  
			 // Written last, so a count is reported only when the rows and states all parsed.
			 responseParm[2] = json1.getString("count");
			  
			  } catch (JSONException e) {
			  
			  e.printStackTrace(); } } } catch (Exception e) {
			  // IO or protocol failures, and any other non-JSON exception, give the receiver null.
			  e.printStackTrace();
			  // on failure, the receiver gets null
			  return null; } 
			return
			  responseParm;
			 

		case 3:
			// Project planning is handled after the switch.
			break;
		// System configuration options. Results are published through SystemConfiguration arrays.
		case 4:
			// The raw JSON text of the six arrays is kept in slots 0 to 5 while they are parsed.
			responseParm = new String[6];
			httppost = new HttpPost(Global.SYSTEM_REQU_WEBSERVICE);

			try {
				jo.put("crcode", "aWxlYWRzeW5hcHNlIzEwfEVhc3Rlcm4jMTA1");
				jo.put("signature", Global.signatureTxtValue);

			
				jo1.put("data", Base64.encodeToString(jo.toString().getBytes(),
						Base64.NO_WRAP | Base64.URL_SAFE));
				StringEntity se = new StringEntity(jo1.toString());
				se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));

				httppost.setEntity(se);
				httppost.setHeader("Content-type", "application/json");
				response = httpclient.execute(httppost);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			// Stays null if getContent throws.
			inputStream = null;
			try {
				inputStream = response.getEntity().getContent();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			inputStreamReader = new InputStreamReader(inputStream);
			bufferedReader = new BufferedReader(
					inputStreamReader);

			stringBuilder = new StringBuilder();

			try {

				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);

					String responsee = stringBuilder.toString();

					JSONObject json;
					try {
						json = new JSONObject(responsee);

						responsejosn = json.getString("res");
						bytes = Base64.decode(responsejosn, Base64.DEFAULT);
						string = new String(bytes, "UTF-8");
					
						JSONObject json1 = new JSONObject(string);
				
						responseParm[0] = json1
								.getString("response_battery_array");

						JSONArray jArray = new JSONArray(responseParm[0]);
						// Three parallel arrays sized to the reply replace the previous ones.
						// Index i of each describes the same battery, for example model, price and
						// power of entry 0.
						SystemConfiguration.batteryNameArray = new String[jArray
								.length()];
						SystemConfiguration.battpriceVal = new String[jArray
								.length()];
						SystemConfiguration.battryAmpier = new String[jArray
								.length()];

						for (int i = 0; i < jArray.length(); i++) {
							String batteryStr = jArray.getString(i);
							JSONObject batobj = new JSONObject(batteryStr);
							
						
							String batModelStr = batobj.getString("batterymodel");
							SystemConfiguration.batteryNameArray[i] = batModelStr;
							
							
						
							
							String batPriceStr = batobj.getString("batteryprice");
							SystemConfiguration.battpriceVal[i] = batPriceStr;
							
						
							
							String batAmpireStr = batobj.getString("batterypower");
							SystemConfiguration.battryAmpier[i] = batAmpireStr;
							
							
						}

						responseParm[1] = json1
								.getString("response_solar_array");
						JSONArray jArray1 = new JSONArray(responseParm[1]);
						// Solar panel arrays follow the same scheme: name, wattage and price share
						// an index.
						SystemConfiguration.solarNameArray = new String[jArray1
								.length()];
						SystemConfiguration.solarWatt = new String[jArray1
								.length()];
						SystemConfiguration.soalpriceVal = new String[jArray1.length()];
						for (int i = 0; i < jArray1.length(); i++) {
							String batteryStr = jArray1.getString(i);
							JSONObject batobj = new JSONObject(batteryStr);
							
						
							SystemConfiguration.solarNameArray[i] = batobj.getString("solarmodel");
							
						
							
							String solarPowerStr = batobj.getString("solarpower");
							SystemConfiguration.solarWatt[i] = solarPowerStr;
							
							String solarPriceStr = batobj.getString("solarprice");
							SystemConfiguration.soalpriceVal[i] = solarPriceStr;
							
							
						}

						responseParm[2] = json1.getString
								("response_inverter_array");
						JSONArray jArray2 = new JSONArray(responseParm[2]);
						// Inverter arrays hold model, voltage and power at a shared index.
						SystemConfiguration.inverteArray = new String[jArray2
								.length()];
						SystemConfiguration.inverterV = new String[jArray2
								.length()];
						SystemConfiguration.inverterVoltAmpier = new String[jArray2
								.length()];

						for (int i = 0; i < jArray2.length(); i++) {
							String batteryStr = jArray2.getString(i);
							JSONObject batobj = new JSONObject(batteryStr);
							
						
							String invModelStr = batobj.getString("invertermodel");
							SystemConfiguration.inverteArray[i] = invModelStr;
							
							
						
							
							String invVoltStr = batobj.getString("invertervolt");
							SystemConfiguration.inverterV[i] = invVoltStr;
							
						
							
							String invVoltAmpireStr = batobj.getString("inverterpower");
							SystemConfiguration.inverterVoltAmpier[i] = invVoltAmpireStr;
							
							
						}
						responseParm[3] = json1
								.getString("reponse_invertor_price_array");
				
						JSONArray jArray3 = new JSONArray(responseParm[3]);
					
						// Each of the three inverter price lists is rebuilt separately, one price
						// per element.
						SystemConfiguration.invpriceVal = new String[jArray3.length()];

						for (int i = 0; i < jArray3.length(); i++) {
							String batteryStr = jArray3.getString(i);
							JSONObject batobj = new JSONObject(batteryStr);
							
						
							SystemConfiguration.invpriceVal[i] = batobj.getString("inverterprice");
							
							
						}
						
						
						
						responseParm[4] = json1
								.getString("reponse_invertor_price_40_array");
				
						JSONArray jArray4 = new JSONArray(responseParm[4]);
					
						// Second inverter price list, built the same way from its own key.
						SystemConfiguration.invpriceVal40 = new String[jArray4.length()];

						for (int i = 0; i < jArray4.length(); i++) {
							String batteryStr = jArray4.getString(i);
							JSONObject batobj = new JSONObject(batteryStr);
							
						
							SystemConfiguration.invpriceVal40[i] = batobj.getString("inverterprice");
							
							
						}
						
						
						 
						  responseParm[5] = json1
						  .getString("reponse_invertor_price_60_array");
						  
						  JSONArray jArray5 = new JSONArray(responseParm[5]);
                         
						
						  // Third inverter price list, built the same way from its own key.
						  SystemConfiguration.invpriceVal60 = new String[jArray5.length()];
						  
						  for (int i = 0; i < jArray5.length(); i++) { String batteryStr =
						  jArray5.getString(i); JSONObject batobj = new JSONObject(batteryStr);
						  
						  
						  SystemConfiguration.invpriceVal60[i] = batobj.getString("inverterprice");
						  
						  
						  }
						 
						 
						 
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			// The receiver gets null even when parsing succeeds. Callers read the
			// SystemConfiguration arrays instead.
			return null;
			
		// Paged favourites list. The offset comes from Data.GETFAVCOUNT.
		case 5:
			// Slots: 0 status, 1 message, 2 count, 3 recordstatus.
			String viewFavParm[] = new String[4];
			 httppost = new HttpPost(Global.VIEW_FAVLIST_WEBSERVICE);
			try {
				try {
					jo.put("crcode", "aWxlYWRzeW5hcHNlIzEwfEVhc3Rlcm4jMTA1");
					jo.put("signature", Global.signatureTxtValue);
					jo.put("count", Data.GETFAVCOUNT);
					
					jo1.put("data", Base64.encodeToString(jo.toString()
							.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
					StringEntity se = new StringEntity(jo1.toString());
					se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
							"application/json"));
			
					httppost.setEntity(se);
					httppost.setHeader("Content-type", "application/json");
			
					response = httpclient.execute(httppost);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			
			  inputStream = response.getEntity().getContent();
			  inputStreamReader
			  = new InputStreamReader(inputStream); bufferedReader = new
			  BufferedReader(inputStreamReader); stringBuilder = new
			  StringBuilder();

			
			
			  while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
			  stringBuilder.append(bufferedStrChunk);
			 
			  String responsee = stringBuilder.toString();
			
			  JSONObject json; try { json = new JSONObject(responsee);
			  
			  responsejosn = json.getString("res"); bytes =
			  Base64.decode(responsejosn, Base64.DEFAULT); string = new String(bytes,"UTF-8");
			  
			  JSONObject json1; json1 = new JSONObject(string);
				
			  viewFavParm[0] = json1.getString ("status");
			  viewFavParm[1] = json1.getString ("message");
			  viewFavParm[3] = json1.getString
			  ("recordstatus");
			  
			  // A handler is created for each successful parse of the accumulated reply.
			  DatabaseHandler db = new DatabaseHandler(mcont);
			  JSONArray reponse_overview_array =
			  json1.getJSONArray("response_data"); for (int l = 0; l <
			  reponse_overview_array.length(); l++) {
			   JSONObject jos = reponse_overview_array.getJSONObject(l);
			  customList = new Customlist();
			  
			  customList.setID(jos.getString("assetid"));
			  customList
			  .setSERIAL_NUMBER(jos.getString("serialnumber"));
			  customList.setCUSTOMER(jos.getString("customertype"));
			  customList.setSTATE_NAME(jos.getString("state"));
			  customList.setINSTALL_DATE(jos
			  .getString("installeddate"));
			  customList.setTREM_LEFT(jos.getString("termleft"));
			  customList.setRUPEES(jos.getString("price"));
			  customList.setASSETS_POWER(jos.getString("assetpower"));
			  customList.setASSETS_UNIT(jos.getString("powerunit"));
			  customList.setUIRR_VAL(jos.getString("uirrval"));
			  customList.setASSETS_IMAGE(jos.getString("asseturl"));
			  
			  // Rows are appended to the existing list, not replacing it, and each one is also
			  // stored through addInfo. The favourite flag is not read for these rows.
			  FavListActivity.arrList.add(customList);
			   db.addInfo(customList);
			  
			  }
			  
			  // Set after all rows are stored, so it stays null if any row fails to parse.
			  viewFavParm[2] = json1.getString("count");
			  
			  } catch (JSONException e) {
			  
			  e.printStackTrace(); } } } catch (Exception e) {
			  e.printStackTrace(); return null; } return
			  viewFavParm;
			 

		// Savings calculation from the PPA and grid inputs held in Data.
		case 6:
			// Slots: 0 status, 1 signature, 2 message, 3 total_savings, 4 RequestError, 5 raw
			// graph array. Slot 6 is never filled.
			String savingParm[] = new String[7];
			httppost = new HttpPost(Global.SHOW_SAVING_WEBSERVICE);

			try {

				try {
					jo.put("crcode", "aWxlYWRzeW5hcHNlIzEwfEVhc3Rlcm4jMTA1");
					
					jo.put("signature", Global.signatureTxtValue);

					jo.put("ppayearrate", Data.PPARATE);
					jo.put("gridenergyrate", Data.GRIDRATE);
					jo.put("expectedgridescalation", Data.GRIDESCALATION);
					jo.put("monthlyunitsconsumed", Data.MONTHLYDIS);
					jo.put("monthlydieselbill", Data.MONTHLYDIESLE);
					jo.put("ppaterm", Data. PPATERM);
					jo.put("ppaescalationrate", Data.PPAESCALATIONRATE);
					jo.put("ppacap", Data.PPACAP);
					jo.put("annualprod", Data.ANUALPRODUCTION);
					jo.put("systemsize", Data.SYSTEMSIZE);
					jo1.put("data", Base64.encodeToString(jo.toString()
							.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));

					StringEntity se = new StringEntity(jo1.toString());
					se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
							"application/json"));

					httppost.setEntity(se);
					httppost.setHeader("Content-type", "application/json");

					response = httpclient.execute(httppost);
		
				} catch (JSONException e) {
					e.printStackTrace();
				}

			
			  inputStream = response.getEntity().getContent();
			  inputStreamReader
			  = new InputStreamReader(inputStream); bufferedReader = new
			  BufferedReader(inputStreamReader); stringBuilder = new
			  StringBuilder();
			  
			 
			  
			  while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
			  stringBuilder.append(bufferedStrChunk);
			  
				String responsee = stringBuilder.toString();
	
				JSONObject json;
				try {
					json = new JSONObject(responsee);
				
				  
				  responsejosn = json.getString("res"); bytes =
				  Base64.decode(responsejosn, Base64.DEFAULT); string = new String(bytes,
				  "UTF-8");
				  
				  JSONObject json1; json1 = new JSONObject(string);
				  savingParm[0] = json1.getString("status");
				  savingParm[1] = json1.getString("signature");
				  savingParm [2] = json1.getString("message");
				  savingParm[3] = json1.getString("total_savings");
				  // RequestError is optional. When the key is absent the exception is swallowed
				  // and slot 4 stays null.
				  try
				  {
				  savingParm[4] = json1.getString("RequestError");
				  }
				  catch(Exception e)
				  {
			
				  }
				  savingParm [5] = json1.getString("graph_val_array");
				  
				  
				  JSONArray jArray2 = new JSONArray(savingParm[5]);
				  
				  String batteryStr;
					JSONObject batobj;
					ArrayList<String> list = new ArrayList<String>();
					// Graph values are stored in the database rather than returned, one
					// "graph_val" string per array element.
					DatabaseHandler db = new DatabaseHandler(mcont);
					// Runs before the emptiness check, so the branch chosen depends on what
					// getGraphList returns after this delete.
					db.deleteRoutesTable();
					if(db.getGraphList().size()==0)
					{ 
				
					
					for (int i = 0; i < jArray2.length(); i++) {
						batteryStr = jArray2.getString(i);
						
						batobj = new JSONObject(batteryStr);
					
						String batPriceStr = batobj.getString("graph_val");
						list.add(batPriceStr);
						
					}
					// With no stored graph, the values are inserted as a new list.
					db.addIntoSavingGraphist(list);
					
					
					}
					else
					{
						// Only the update path records the graph length in Global.
						Global.graphLength = jArray2.length();
						
						for (int i = 0; i < jArray2.length(); i++) {
							batteryStr = jArray2.getString(i);
							
							batobj = new JSONObject(batteryStr);
						
							String batPriceStr = batobj.getString("graph_val");
							Log.e("", "batPriceStr "+batPriceStr);
							list.add(batPriceStr);
							
						}
						
						
						db.updatePPAGRAPGList(list);
					}
			  } catch (JSONException e) {
			  
			  e.printStackTrace(); } } 
			  } catch (ClientProtocolException e1) {
			  e1.printStackTrace(); return null; } catch (IOException e1) {
			  e1.printStackTrace(); return null; } 
			  // Protocol and IO failures return null earlier. Otherwise the array is returned even
			  // if the reply never parsed.
			  return savingParm;

		// PPA rate calculation. The inputs come from the CIPPA fields of Data.
		case 7:

			// Stays null unless some read yields valid JSON, in which case the receiver gets null.
			String[] cippaResponseParm = null;
		 httppost = new HttpPost(Global.PPA_RATE_CAL_WEBSERVICE);
			try {
				try {
					jo.put("crcode", "aWxlYWRzeW5hcHNlIzEwfEVhc3Rlcm4jMTA1");
		
					jo.put("signature", Global.signatureTxtValue);
					jo.put("clientname", Data.CLIENTNAME);
					jo.put("systemsize", Data.CIPPASYSTEMSIZE);
					jo.put("annualprod", Data.CIPPAANUALPRODUCTION);
					jo.put("ppaterm", Data.CIPPAPPATERM);
					jo.put("ppaescrate", Data.CIPPAESCALATION);
					jo.put("ppacap", Data.CIPPACAP);
					jo.put("custdepten", Data.CIPPCUSTDEPT);
					jo.put("epc", Data.CIPPEPC);
					jo.put("searchloc", Data.SEARCHLOCATION);
					jo.put("curloc", Data.CURRENTLOCATION);
					jo1.put("data", Base64.encodeToString(jo.toString()
							.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));

					StringEntity se = new StringEntity(jo1.toString());
					se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
							"application/json"));

					httppost.setEntity(se);
					httppost.setHeader("Content-type", "application/json");
					response = httpclient.execute(httppost);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			  inputStream = response.getEntity().getContent();
			  inputStreamReader
			  = new InputStreamReader(inputStream); bufferedReader = new
			  BufferedReader(inputStreamReader); stringBuilder = new
			  StringBuilder();

			  while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
			  stringBuilder.append(bufferedStrChunk);
			  
				String responsee = stringBuilder.toString();
	
				JSONObject json;
					try {
						json = new JSONObject(responsee);
			 
				  responsejosn = json.getString("res"); bytes =
				  Base64.decode(responsejosn, Base64.DEFAULT); string = new String(bytes,
				  "UTF-8");
				  
				  JSONObject json1; json1 = new JSONObject(string);
				  // Created fresh on each successful parse. Slot 0 holds ppa and slot 1 status,
				  // and slot 2 stays null.
				  cippaResponseParm = new String[3];
					cippaResponseParm[1] = json1.getString("status");
					Log.e("", "responseParm[1] "+cippaResponseParm[1]);
					cippaResponseParm[0] = json1.getString("ppa");
				 
				
			  } catch (JSONException e) {
			  
			  e.printStackTrace(); } }
			 
			  } catch (ClientProtocolException e1) {
			  e1.printStackTrace(); return null; } catch (IOException e1) {
			  e1.printStackTrace(); return null; } 
			  return cippaResponseParm;
			// Option lists and defaults for the CIPPA screen.
			case 8:
				String[] ratelistResponseParm = new String[11];
			httppost = new HttpPost(Global.PPA_RATELIST_WEBSERVICE);
		
			try {
				try {
					jo.put("crcode", "aWxlYWRzeW5hcHNlIzEwfEVhc3Rlcm4jMTA1");
				
					jo.put("signature", Global.signatureTxtValue);
					
					jo1.put("data", Base64.encodeToString(jo.toString()
							.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));

					StringEntity se = new StringEntity(jo1.toString());
					se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
							"application/json"));

					httppost.setEntity(se);
					httppost.setHeader("Content-type", "application/json");
					response = httpclient.execute(httppost);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			  inputStream = response.getEntity().getContent();
			  inputStreamReader
			  = new InputStreamReader(inputStream); bufferedReader = new
			  BufferedReader(inputStreamReader); stringBuilder = new
			  StringBuilder();

			  while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
			  stringBuilder.append(bufferedStrChunk);
			  
				String responsee = stringBuilder.toString();
				
				JSONObject json;
					try {
						json = new JSONObject(responsee);
			 
				  responsejosn = json.getString("res"); 
				  bytes = Base64.decode(responsejosn, Base64.DEFAULT); 
				  string = new String(bytes,
				  "UTF-8");
				  
				  JSONObject json1;
				 
				  json1 = new JSONObject(string);
				  // Slots 0 to 3 keep the raw array texts, and each array is copied element by
				  // element into a CIPPAFragment array sized to the reply.
				  ratelistResponseParm[0] = json1.getString("reponse_ppaterm_array");
					JSONArray jArray = new JSONArray(ratelistResponseParm[0]);
					CIPPAFragment.ppaArray = new String[jArray.length()];

					for (int i = 0; i < jArray.length(); i++) {
						String batteryStr = jArray.getString(i);
						JSONObject batobj = new JSONObject(batteryStr);
						
					
						String ppaTerm1 = batobj.getString("ppaterm");
						CIPPAFragment.ppaArray[i] = ppaTerm1;
						
						
					}
					
					ratelistResponseParm[1] = json1.getString
							("reponse_ppaescalrate_array");
					JSONArray jArray1 = new JSONArray(ratelistResponseParm[1]);
					CIPPAFragment.ppaEscalaret = new String[jArray1.length()];

					for (int i = 0; i < jArray1.length(); i++) {
						String batteryStr = jArray1.getString(i);
						JSONObject batobj = new JSONObject(batteryStr);
						
					
						CIPPAFragment.ppaEscalaret[i] = batobj.getString("ppaescalrate");
						
					
						
					}
					ratelistResponseParm[2] = json1
							.getString("reponse_ppacapacity_array");
					JSONArray jArray2 = new JSONArray(ratelistResponseParm[2]);
					CIPPAFragment.ppaCapArray = new String[jArray2.length()];

					for (int i = 0; i < jArray2.length(); i++) {
						String batteryStr = jArray2.getString(i);
						JSONObject batobj = new JSONObject(batteryStr);
						
					
						CIPPAFragment.ppaCapArray[i] = batobj.getString("ppacap");
						
						
					}
					ratelistResponseParm[3] = json1.getString("reponse_custdeposittenure_array");
					JSONArray jArray3 = new JSONArray(ratelistResponseParm[3]);
					CIPPAFragment.ppaDepositeArray = new String[jArray3.length()];

					for (int i = 0; i < jArray3.length(); i++) {
						String batteryStr = jArray3.getString(i);
						JSONObject batobj = new JSONObject(batteryStr);
						
					
						CIPPAFragment.ppaDepositeArray[i] = batobj.getString("custdepositetenure");
						
						
					}
					
					// Scalar slots: 4 status, 5 epccost, 6 systemsizecost2, 7 systemsizecost1, 8
					// customerdeposit, 9 annualproduction, 10 ppacap.
					ratelistResponseParm[7] = json1.getString("systemsizecost1");
					ratelistResponseParm[6] = json1.getString("systemsizecost2");
					ratelistResponseParm[5] = json1.getString("epccost");
					ratelistResponseParm[4] = json1.getString("status");
					ratelistResponseParm[8] = json1.getString("customerdeposit");
					ratelistResponseParm[9] = json1.getString("annualproduction");
					ratelistResponseParm[10] = json1.getString("ppacap");
					
				
			  } catch (JSONException e) {
			   e.printStackTrace();
				  } 
			   } 
			   } catch (ClientProtocolException e1) {
			  
			  e1.printStackTrace(); return null; 
			  } catch (IOException e1) {
			  e1.printStackTrace(); 
			  return null; 
			  } 
			  return ratelistResponseParm;
			// Sends an expression of interest for the asset on view.
			case 9:
				// Slots: 0 status, 1 message, 2 signature. Slot 3 stays null.
				String interestExpParm[] = new String[4];
				 httppost = new HttpPost(Global.INTERESTEXP_WEBSERVICE);
				try {
					try {
						jo.put("crcode", "aWxlYWRzeW5hcHNlIzEwfEVhc3Rlcm4jMTA1");
						jo.put("signature", Global.signatureTxtValue);
						// The details IntrestExpress stores, or empty strings where none are set
						// (the tabs' Yes asks for none). The asset is identified by
						// AssetsViewLevelActivity.serialNumber.
						jo.put("investorname", Objects.toString(Data.INVESTORNAME, ""));
						jo.put("email", Objects.toString(Data.INTERESTEMAIL, ""));
						jo.put("mobileno", Objects.toString(Data.MOBNUMBER, ""));
						jo.put("assetid", AssetsViewLevelActivity.serialNumber);
						// Date and time are sent as Data holds them, without a null default.
						jo.put("date", Data.DATE);
						jo.put("time", Data.TIME);
						jo.put("curloc", Objects.toString(Data.CURRENTLOCATION, ""));
						jo.put("searchloc", Objects.toString(Data.SEARCHLOCATION, ""));
						
						jo1.put("data", Base64.encodeToString(jo.toString()
								.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
						StringEntity se = new StringEntity(jo1.toString());
						se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
								"application/json"));
				
						httppost.setEntity(se);
						httppost.setHeader("Content-type", "application/json");
				
						response = httpclient.execute(httppost);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				
				  inputStream = response.getEntity().getContent();
				  inputStreamReader
				  = new InputStreamReader(inputStream); bufferedReader = new
				  BufferedReader(inputStreamReader); stringBuilder = new
				  StringBuilder();

				
				
				  while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
				  stringBuilder.append(bufferedStrChunk);
				 
				  String responsee = stringBuilder.toString();
				
				  JSONObject json; try { json = new JSONObject(responsee);
				  
				  responsejosn = json.getString("res"); bytes =
				  Base64.decode(responsejosn, Base64.DEFAULT); string = new String(bytes,
				  "UTF-8");
				  
				  JSONObject json1; json1 = new JSONObject(string);
					
				  interestExpParm[0] = json1.getString ("status");
				  interestExpParm[1] = json1.getString ("message");
				  interestExpParm[2] = json1.getString("signature");
				  
				  } catch (JSONException e) {
				  
				  e.printStackTrace(); } } } catch (ClientProtocolException e) {
				  e.printStackTrace(); return null; } catch (IOException e) {
				  e.printStackTrace(); return null; } return
				 interestExpParm;
		
		// Any other action returns null without a request. This includes 0, the value action holds
		// if it was never set.
		default:
			return null;
		}

		// project planning request
		String[] projectParm = null;
		// Only reached from case 3.
		HttpPost httppost = new HttpPost(Global.PROJECT_PLANNING_WEBSERVICE);
		// Unlike the switch cases, a failure while building the body is printed and the request is
		// still sent with whatever jo1 holds.
		try {
			try {
				
				
				jo.put("crcode", "aWxlYWRzeW5hcHNlIzEwfEVhc3Rlcm4jMTA1");

				jo.put("signature", Global.signatureTxtValue);
				jo1.put("data", Base64.encodeToString(jo.toString()
						.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
				

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			StringEntity se = new StringEntity(jo1.toString());
			se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
					"application/json"));

			httppost.setEntity(se);
			httppost.setHeader("Content-type", "application/json");
			response = httpclient.execute(httppost);

		  inputStream = response.getEntity().getContent();
		  inputStreamReader
		  = new InputStreamReader(inputStream); bufferedReader = new
		  BufferedReader(inputStreamReader); stringBuilder = new
		  StringBuilder();
		 
		  
		  while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
		  stringBuilder.append(bufferedStrChunk);
		  
			String responsee = stringBuilder.toString();

			JSONObject json;
				try {
					json = new JSONObject(responsee);
		 
			  responsejosn = json.getString("res"); bytes =
			  Base64.decode(responsejosn, Base64.DEFAULT); string = new String(bytes,
			  "UTF-8");
			  
			  JSONObject json1; json1 = new JSONObject(string);
			  // Created on each successful parse, with slot 0 holding status and slot 1 message.
			  projectParm = new String[2];
			  JSONArray reponse_overview_array = json1.getJSONArray("reponse_projreq_array");
			  // Replaced with one "userrights" string per reply element. The loop is bounded by
			  // this new array's length, which matches the reply.
			  ProjectPlanningFragment.planningArrayValues = new String[reponse_overview_array.length()];
			  for (int l = 0; l < ProjectPlanningFragment.planningArrayValues.length; l++) {
				  String per = reponse_overview_array.getString(l);
				  JSONObject batobj = new JSONObject(per);

				
				  String performanceStr = batobj.getString("userrights");
				  ProjectPlanningFragment.planningArrayValues[l] = performanceStr;
			 
			  }
			  projectParm[0] = json1.getString("status");
			  projectParm[1] = json1.getString("message");
			  
		  } catch (JSONException e) {
		  
		  e.printStackTrace(); } }
		  // Returns null if no read produced valid JSON.
		  return projectParm;
		  } catch (ClientProtocolException e1) {
		  e1.printStackTrace(); } catch (IOException e1) {
		  // Protocol and IO failures fall through to null.
		  e1.printStackTrace(); } return null;

	}

	@Override
	protected void onPostExecute(String[] result) {
		// Resetting the flag makes the next task show its dialog unless the flag is set again.
		Global.checkLoginCallNot=false;
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		// The dialog is closed before the receiver runs, so the receiver may start another task
		// with its own dialog.
		receiver.requestFinished(result);
	}

	/**
	 * Reports the flag that clearErrors resets at the start of each run.
	 */
	public boolean errors_occurred() {
		return error_flag;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Resets url to the given base before appending parameters, so repeated calls do not
	 * accumulate pairs. For a base ending in "?" with a=1 and b=2, the result is base followed by
	 * "a=1&b=2" or "b=2&a=1", depending on HashMap order.
	 */
	public String buildUrl(String strServiceUrl) {

		this.url = strServiceUrl;

		urlMethod();

		return url;
	}

	/**
	 * Appends to the current url, so buildUrl must set the base first. No '?' is added, so the
	 * base supplies its own separator.
	 */
	public void urlMethod() {

		boolean first = true;

		for (Map.Entry<String, String> e : paramMap.entrySet()) {
			String key = e.getKey();
			String value = e.getValue();

			// The one-argument URLEncoder.encode uses the platform default charset and turns a
			// space into '+'. For example, "a b&c" becomes "a+b%26c".
			value = URLEncoder.encode(value);

			// Only pairs after the first are preceded by '&', so the result never starts with one.
			if (first)
				first = false;
			else
				url += "&";

			url += key + "=" + value;
		}
	}

	/**
	 * Sets the action of this task only.
	 */
	public void setAction(int action) {
		this.action = action;
	}
}
