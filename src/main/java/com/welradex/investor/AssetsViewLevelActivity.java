/*
 * Shows one asset's detail screen as four action-bar tabs backed by a ViewPager, and lets the user
 * mark or unmark the asset as a favourite. onCreate builds the tabs and reads the asset id and
 * serial number from the launching Intent into Global.getAssetsId and serialNumber. It then wires
 * the custom action bar and starts SendData. SendData runs postData off the UI thread: it posts a
 * Base64-wrapped JSON request, decodes the Base64 reply, stores several values in Global and
 * rewrites the local overview, technology, performance and financial tables, and the pager adapter
 * is attached only on a Success status. The heart icon starts AsyncFav, which calls postFavData
 * against an add or a remove endpoint, then updates the favourite count or restores the icon. Much
 * of the state passes through static Global fields that other screens share.
 */
package com.welradex.investor;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.ActionBar.TabListener;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welradex.db.DatabaseHandler;
import com.welradex.solar.investor.R;
import com.welradex.util.AlertClass;
import com.welradex.util.CircleImageView;
import com.welradex.util.Customlist;
import com.welradex.util.Global;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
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
 * Serves as its own TabListener, so tapping a tab moves the ViewPager; viewPager and actionBar are
 * only set once onCreate has run.
 */
public class AssetsViewLevelActivity extends FragmentActivity implements
		TabListener {
	private ViewPager viewPager;
	private TabsPagerAdapter mAdapter;
	private ActionBar actionBar;
	/**
	 * Set to true only when SendData receives a Success status.
	 */
	boolean isdone;
	/**
	 * True means the next AsyncFav adds the favourite and false means it removes it; the heart tap
	 * sets it just before creating each task.
	 */
	boolean checkAddorDeleteFav;
	ImageView infoBtn;
	CircleImageView customHeart;
	// Tab titles
	private String[] tabs = { "Overview", "Technology", "Financial",
			"Performance" };

	private String item_id;
	/**
	 * Static copy of the "serialno" Intent extra, shown as the action bar's asset label.
	 */
	public static String serialNumber;

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assetsviewlevelactivity);

		viewPager = (ViewPager) findViewById(R.id.pager);
		actionBar = getActionBar();
		// Inflated with no parent because setCustomView attaches it to the action bar.
		ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(
				R.layout.action_bar, null);

		try {

			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setCustomView(actionBarLayout);
			// Tab navigation mode is what makes the tabs added below appear in the action bar.
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
			getActionBar().setBackgroundDrawable(
					getResources().getDrawable(R.drawable.navbar));

			getActionBar().setIcon(
					new ColorDrawable(getResources().getColor(
							android.R.color.transparent)));

			// Tabs are added in array order, so tab positions 0 to 3 match the pager pages; the
			// Intent extras are read on every pass and give the same value each time.
			for (String tab_name : tabs) {
				actionBar.addTab(actionBar.newTab().setText(tab_name)
						.setTabListener(this));
				item_id = getIntent().getStringExtra("item_id");
				serialNumber = getIntent().getStringExtra("serialno");
				// If "item_id" is missing or not a number, parseInt throws, the catch below logs
				// it, and any tabs not yet added are skipped.
				Global.getAssetsId = Integer.parseInt(item_id);
			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}

		// This runs before SendData, so the heart icon first shows Global.isfav as the opening
		// screen set it. postData overwrites Global.isfav, and SendData then refreshes the icon.
		clickListener(actionBarLayout);

		// Started after the action bar is wired, because its onPostExecute updates customHeart and
		// the pager.
		new SendData().execute();

	}

	/**
	 * Finds the home, heart, asset-id and info views inside the inflated action bar layout and
	 * attaches their handlers.
	 */
	private void clickListener(ViewGroup actionBarLayout) {
		ImageView customHome = (ImageView) actionBarLayout
				.findViewById(R.id.action_bar_home);
		customHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent home = new Intent(AssetsViewLevelActivity.this,
						InvestorHome.class);
				// The detail screen is finished after starting the home screen, so Back from home
				// does not come back here.
				startActivity(home);
				finish();
			}
		});

		customHeart = (CircleImageView) actionBarLayout
				.findViewById(R.id.action_bar_heart);
		// Compared case-insensitively with "true", so "TRUE" also shows the selected icon, and any
		// other string shows the plain one.
		if (Global.isfav.equalsIgnoreCase("true")) {
			customHeart.setBackgroundResource(R.drawable.favourite_select);
		} else {
			customHeart.setBackgroundResource(R.drawable.favourite);
		}

		customHeart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The icon and Global.isfav flip before the request is sent; onPostExecute turns
				// them back if it fails. Each AsyncFav takes checkAddorDeleteFav when it is created:
				// it picks the endpoint in postFavData and whether the local record is removed.
				if (Global.isfav.equalsIgnoreCase("true")) {
					customHeart.setBackgroundResource(R.drawable.favourite);
					Global.isfav = "false";
					checkAddorDeleteFav = false;
					new AsyncFav().execute();
				} else {
					customHeart
							.setBackgroundResource(R.drawable.favourite_select);
					Global.isfav = "true";
					checkAddorDeleteFav = true;
					new AsyncFav().execute();
				}

			}
		});

		TextView customId = (TextView) actionBarLayout
				.findViewById(R.id.action_bar_assetId);
		// Concatenating with "" makes a missing serial number show as the text "null" instead of
		// throwing.
		customId.setText("" + serialNumber);

		infoBtn = (ImageView) actionBarLayout.findViewById(R.id.infoBtn);
		infoBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A title-less dialog with a transparent window, so only the detailinfobtndialog
				// layout is visible; its OK button just dismisses it.
				final Dialog dialog = new Dialog(AssetsViewLevelActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.detailinfobtndialog);
				Button dialogButton = (Button) dialog.findViewById(R.id.okBtn);
				dialogButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.show();
			}
		});

	}

	@Override
	public void onTabReselected(Tab arg0, FragmentTransaction arg1) {

	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction arg1) {
		// Stores the tab index (0 Overview, 1 Technology, 2 Financial, 3 Performance) in Global
		// for other code to read.
		Global.checkFavSelection = tab.getPosition();
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(Tab arg0, FragmentTransaction arg1) {

	}

	/**
	 * Overview Detail Page
	 */

	public String[] postData() {
		// Slots 0 to 4 receive status, message, UIRR_NEW, colorflag and detail_image_url; any slot
		// stays null if the request or parsing fails.
		String responseParm[] = new String[6];
		{
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(Global.GETASSETS_DETAIL_WEBSERVICE);
			HttpResponse response = null;
			try {
				JSONObject requestJson = new JSONObject();

				try {
					// The crcode value is sent exactly as written, together with the stored
					// signature and the current asset id.
					requestJson.put("crcode",
							"aWxlYWRzeW5hcHNlIzEwfEVhc3Rlcm4jMTA1");
					requestJson.put("signature", Global.signatureTxtValue);
					requestJson.put("assetid", Global.getAssetsId);

					JSONObject wrapperJson = new JSONObject();

					// The request JSON is turned into bytes and Base64-encoded on a single line
					// (NO_WRAP) with '-' and '_' in place of '+' and '/' (URL_SAFE), then sent as
					// {"data":"<encoded>"}.
					wrapperJson.put("data", Base64.encodeToString(requestJson
							.toString().getBytes(), Base64.NO_WRAP
							| Base64.URL_SAFE));

					StringEntity se = new StringEntity(wrapperJson.toString());
					se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
							"application/json"));
					httppost.setEntity(se);
					httppost.setHeader("Content-type", "application/json");
					response = httpclient.execute(httppost);

				}

				catch (JSONException e) {
					e.printStackTrace();
				}

				InputStream inputStream = response.getEntity().getContent();
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				StringBuilder stringBuilder = new StringBuilder();
				String bufferedStrChunk = null;
				// Parsing is tried after each line is appended; incomplete text fails with a
				// JSONException that is logged, and the attempt on the complete text fills the
				// results.
				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);
					String encodeRes = stringBuilder.toString();
					try {
						JSONObject envelope = new JSONObject(encodeRes);
						String responsejosn = envelope.getString("res");
						// The reply's "res" field is decoded with default Base64 flags and read as
						// UTF-8 JSON.
						byte[] bytes = Base64
								.decode(responsejosn, Base64.DEFAULT);
						String decodedJson = new String(bytes, "UTF-8");
						JSONObject payload = new JSONObject(decodedJson);
						responseParm[0] = payload.getString("status");
						responseParm[1] = payload.getString("message");
						responseParm[2] = payload.getString("UIRR_NEW");
						responseParm[3] = payload.getString("colorflag");
						responseParm[4] = payload.getString("detail_image_url");
						Global.detailImgUrl = payload
								.getString("detail_image_url");
						Global.colorVal = payload.getString("colorflag");
						// Global.UIRRTaxTxtView takes the "UIRR" key, while slot 2 holds the
						// separate "UIRR_NEW" value.
						Global.UIRRTaxTxtView = payload.getString("UIRR");
						// The server's favourite flag replaces the value the opening screen set.
						Global.isfav = payload.getString("favourite_asset");

						/*
						 * Overview Table page
						 */
						JSONArray reponse_overview_array = payload
								.getJSONArray("reponse_overview_array");
						// Only the first element of the overview array is used.
						JSONObject jos = reponse_overview_array.getJSONObject(0);
						DatabaseHandler dbh = new DatabaseHandler(
								AssetsViewLevelActivity.this);

						// The table is cleared before the insert, so it holds just this asset's
						// overview row.
						dbh.deleteOverViewTable();
						dbh.addOverviewData(jos.getString("customertype"), jos
								.getString("annualescalation"), jos
								.getString("maxcap"), jos
								.getString("assetprice"), jos.getString("state"),
								jos.getString("commencementdate"), jos
										.getString("termleft"), jos
										.getString("assetsize"), jos
										.getString("currentpparate"), jos
										.getString("refunddeposit"), jos
										.getString("customerdeposit"));

						/*
						 * Technology Table Pagge
						 */
						JSONArray reponse_technology_array = payload
								.getJSONArray("reponse_technology_array");
						JSONObject tec = reponse_technology_array.getJSONObject(0);
						dbh.deleteTechnologyTable();
						dbh.addTechnologyData(tec.getString("panelmake"), tec
								.getString("structure"), tec
								.getString("inverterwarranty"), tec
								.getString("invertermodel"), tec
								.getString("panelmodel"), tec
								.getString("invertermake"), tec
								.getString("panelwarranty"), tec
								.getString("mountingtype"));

						/*
						 * Performance Table Page
						 */

						ArrayList<String> list = new ArrayList<String>();
						JSONArray reponse_performance_array = payload
								.getJSONArray("reponse_perform_graph_array");

						dbh.deleteperformanceTable();

						// Both branches build the list the same way; a table with no rows is
						// filled with an insert, otherwise the existing rows are updated.
						if (dbh.getPerformanceGraphList().size() == 0) {
							for (int i = 0; i < reponse_performance_array
									.length(); i++) {
								// Each array element is read as a string and parsed again as an
								// object; for example {"performance_val":"12.5"} adds "12.5".
								String per = reponse_performance_array
										.getString(i);
								String performanceStr = new JSONObject(per)
										.getString("performance_val");
								list.add(performanceStr);
							}
							dbh.addIntoPerFormanceGraphist(list);
						} else {
							for (int i = 0; i < reponse_performance_array
									.length(); i++) {
								String per = reponse_performance_array
										.getString(i);
								String performanceStr = new JSONObject(per)
										.getString("performance_val");
								list.add(performanceStr);
							}
							dbh.updatePerformanceGRAPGList(list);
						}

						// Replaces Global.performlist with an empty list only when it already
						// exists; a null list stays null.
						if (Global.performlist != null) {
							Global.performlist = null;
							Global.performlist = new ArrayList<String>();
						}

						/*
						 * Financial table page
						 */

						ArrayList<String> netlist = new ArrayList<String>();
						JSONArray reponse_net_cf_array = payload
								.getJSONArray("reponse_net_cf_array");

						dbh.deleteFinancialTable();

						// Same insert-or-update choice as for performance, using the net cash-flow
						// values under "net_cf_val".
						if (dbh.getFinancialNetGraphList().size() == 0) {
							for (int i = 0; i < reponse_net_cf_array.length(); i++) {
								String per = reponse_net_cf_array.getString(i);
								String netCfStr = new JSONObject(per)
										.getString("net_cf_val");
								netlist.add(netCfStr);
							}
							dbh.addIntoFinancialNetGraphist(netlist);
						} else {
							for (int i = 0; i < reponse_net_cf_array.length(); i++) {
								String per = reponse_net_cf_array.getString(i);
								String netCfStr = new JSONObject(per)
										.getString("net_cf_val");
								netlist.add(netCfStr);
							}
							dbh.updateFinancialNetGRAPGList(netlist);
						}

						ArrayList<String> revlist = new ArrayList<String>();
						JSONArray reponse_revenue_array = payload
								.getJSONArray("reponse_revenue_array");

						// Chooses between insert and update from the revenue rows already stored;
						// no table is cleared before this check.
						if (dbh.getFinancialRevGraphList().size() == 0) {
							for (int i = 0; i < reponse_revenue_array.length(); i++) {
								String per = reponse_revenue_array.getString(i);
								String revenueStr = new JSONObject(per)
										.getString("revenue_val");
								revlist.add(revenueStr);
							}
							dbh.addIntoFinancialRevGraphist(revlist);

						} else {

							for (int i = 0; i < reponse_revenue_array.length(); i++) {
								String per = reponse_revenue_array.getString(i);
								String revenueStr = new JSONObject(per)
										.getString("revenue_val");
								revlist.add(revenueStr);
							}
							dbh.updateFinancialRevGRAPGList(revlist);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// The caller checks slot 0 for "Success" or "RequestError".
		return responseParm;
	}

	/*
	 * Web service for adding or removing favourites
	 */

	public String[] postFavData(boolean checkAddorDeleteFav) {
		// Only slots 0 to 2 are filled: status, message and favcount.
		String responseParm[] = new String[4];
		{

			HttpClient httpclient = new DefaultHttpClient();
			String service;

			// true selects the add endpoint and false the remove endpoint; the request body is
			// otherwise identical.
			if (checkAddorDeleteFav) {
				service = Global.ADD_WISH_WEBSERVICE;
			} else {
				service = Global.REMOVE_FAV_WEBSERVICE;
			}

			HttpPost httppost = new HttpPost(service);

			HttpResponse response = null;

			try {
				JSONObject requestJson = new JSONObject();

				try {
					requestJson.put("crcode",
							"aWxlYWRzeW5hcHNlIzEwfEVhc3Rlcm4jMTA1");
					requestJson.put("signature", Global.signatureTxtValue);
					// This service takes the asset under the key "assetids", not "assetid" as in
					// postData.
					requestJson.put("assetids", Global.getAssetsId);

					JSONObject wrapperJson = new JSONObject();

					wrapperJson.put("data", Base64.encodeToString(requestJson
							.toString().getBytes(), Base64.NO_WRAP
							| Base64.URL_SAFE));

					StringEntity se = new StringEntity(wrapperJson.toString());
					se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
							"application/json"));
					httppost.setEntity(se);
					httppost.setHeader("Content-type", "application/json");
					response = httpclient.execute(httppost);

				}

				catch (JSONException e) {
					e.printStackTrace();
				}
				InputStream inputStream = response.getEntity().getContent();
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);

				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				StringBuilder stringBuilder = new StringBuilder();
				String bufferedStrChunk = null;
				// Parsing follows the same line-by-line attempt as postData, so only the complete
				// reply fills the slots.
				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);
					String encodeRes = stringBuilder.toString();

					try {
						JSONObject envelope = new JSONObject(encodeRes);
						String responsejosn = envelope.getString("res");
						byte[] bytes = Base64
								.decode(responsejosn, Base64.DEFAULT);
						String decodedJson = new String(bytes, "UTF-8");
						JSONObject payload = new JSONObject(decodedJson);
						responseParm[0] = payload.getString("status");
						responseParm[1] = payload.getString("message");
						responseParm[2] = payload.getString("favcount");

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return responseParm;

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	/**
	 * Sends one add or remove request for the current asset and applies the result on the UI
	 * thread.
	 */
	class AsyncFav extends AsyncTask<Void, Void, String[]> {
		ProgressDialog pd;
		/**
		 * Inside this class the bare name refers to this copy, so a later tap that changes the
		 * activity's flag does not affect a task already created.
		 */
		boolean checkAddorDeleteFav = AssetsViewLevelActivity.this.checkAddorDeleteFav;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AssetsViewLevelActivity.this
					.getApplicationContext());
			pd.setMessage("Please wait..");
			pd.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}

		@Override
		protected String[] doInBackground(Void... params) {
			return postFavData(checkAddorDeleteFav);
		}

		@Override
		public void onPostExecute(String[] result) {
			try {

				System.out.println(result);

				pd.isShowing();
				// Any other status, or none after a failed request, leaves the server as it was.
				if (!"Success".equalsIgnoreCase(result[0])) {
					// Restores the state from before the tap: a failed add gives "false" and the
					// plain icon, and a failed removal gives "true" and the selected icon.
					Global.isfav = "" + !checkAddorDeleteFav;
					customHeart.setBackgroundResource(checkAddorDeleteFav ? R.drawable.favourite
							: R.drawable.favourite_select);
				}
				// A null status, after a failed request, throws here and is caught below, so the
				// restore above is the only effect.
				if (result[0].equalsIgnoreCase("Success")) {

					// The local favourite row is deleted, matched by the asset id as a string,
					// only after a successful removal; a successful add changes no local row.
					if (!checkAddorDeleteFav) {
						// it will delete the contact
						DatabaseHandler db = new DatabaseHandler(
								getApplicationContext());
						Customlist fav = new Customlist();
						fav.setID("" + Global.getAssetsId);
						db.deleteContact(fav);
					}

					Global.checkWebCallOrNot = true;
					// favcount "3" shows "3" on the list screen's counter and "0" clears it; a
					// missing count becomes the text "null", which fails to parse and is caught.
					Global.favCount = Integer.parseInt("" + result[2]);
					if (Global.favCount == 0) {
						AssestsListActivity.favcountTxtView.setText("");
					} else {
						AssestsListActivity.favcountTxtView.setText(""
								+ Global.favCount);
					}

				} else if (result[0].equalsIgnoreCase("RequestError")) {
					AlertClass.Alertmsg("Invalid request parameters.",
							getApplicationContext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Loads the asset details with a progress dialog shown and, on success, attaches the tab
	 * pages.
	 */
	class SendData extends AsyncTask<Void, Void, String[]> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			// Uses the activity as context and is shown before the request starts, so the user
			// waits until onPostExecute dismisses it.
			pd = new ProgressDialog(AssetsViewLevelActivity.this);
			pd.setMessage("Please wait..");
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected String[] doInBackground(Void... params) {
			return postData();
		}

		@Override
		public void onPostExecute(String[] result) {
			try {

				System.out.println(result);
				if (pd.isShowing()) {
					pd.dismiss();
				}
				// With a null status after a failed request this call throws and is caught, so no
				// adapter is attached and the tabs show no pages.
				if (result[0].equalsIgnoreCase("Success")) {
					// UIRR_NEW from slot 2 is published through Global for the tab fragments.
					Global.UIRRTxtView = result[2];
					// Refreshes the heart now that postData has replaced Global.isfav with the
					// server's value.
					if (Global.isfav.equalsIgnoreCase("true")) {
						customHeart.setBackgroundResource(R.drawable.favourite_select);
					} else {
						customHeart.setBackgroundResource(R.drawable.favourite);
					}
					AssetsViewLevelActivity.this.isdone = true;
					// The adapter is only created after the local tables are filled, so the pages
					// read fresh data.
					mAdapter = new TabsPagerAdapter(getSupportFragmentManager());
					viewPager.setAdapter(mAdapter);

					// Swiping selects the matching tab, and onTabSelected moves the pager on tab
					// taps, keeping the two in step.
					viewPager.setOnPageChangeListener(new OnPageChangeListener() {
						@Override
						public void onPageSelected(int position) {
							// on changing the page
							// make respected tab selected
							actionBar.setSelectedNavigationItem(position);
						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}

					});
				} else if (result[0].equalsIgnoreCase("RequestError")) {
					AlertClass.Alertmsg("Invalid request parameters.",
							getApplicationContext());
				} else {
					Log.d("ValidationError", "ValidationError");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}
}
