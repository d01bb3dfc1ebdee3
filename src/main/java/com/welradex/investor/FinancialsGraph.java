/*
 * Shows a chart of two yearly series, net cash flow in orange and revenue in black, and refreshes
 * them from a web service. onCreateView loads both series from the local database into int arrays.
 * It then finds the views, draws the chart and wires the listeners, in that order. The Calculate
 * button validates debt, interest and term and starts SendData. SendData posts the inputs, caches
 * the returned IRR text in Global, rewrites the database tables, replaces the arrays and redraws
 * the chart. A separate panel sends a confirmed request through WebserviceHelper, whose reply
 * returns in requestFinished.
 */
package com.welradex.investor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welradex.db.DatabaseHandler;
import com.welradex.solar.investor.R;
import com.welradex.util.AlertClass;
import com.welradex.util.ConnectionDetector;
import com.welradex.util.Data;
import com.welradex.util.Global;
import com.welradex.util.RequestReceiver;
import com.welradex.util.WebserviceHelper;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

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
 * Serves as its own listener for both seek bars and for chart selection, and as the
 * RequestReceiver that WebserviceHelper reports back to.
 */
public class FinancialsGraph extends Fragment implements
		SeekBar.OnSeekBarChangeListener, OnChartValueSelectedListener,RequestReceiver{

	private LineChart mChart;
	
	/**
	 * The seek bars only change the tvX/tvY labels and trigger a redraw; they never alter the
	 * plotted data.
	 */
	private SeekBar mSeekBarX, mSeekBarY;
	private TextView tvX, tvY;
	private ConnectionDetector cd;
	String result = "";
	
	public EditText debtEditView;
	public EditText interestEditView;
	
	TextView irrTaxTxtView;
	TextView irrTxtView;
	
	/**
	 * One net cash flow value per year, truncated to int; set from the database on creation and
	 * replaced by postData after a successful reply.
	 */
	private int[] netCFArray;
	private int[] revenueArray;
	
	public EditText termEditView;
	
	Button calculateBtn;
	YAxis leftAxis;
	
	/**
	 * The first negative value setData meets in netCFArray, not the smallest one; read only while
	 * checkNegative is true.
	 */
	int negativeNumber;
	boolean checkNegative;
	boolean isShowingNetCF;
	RelativeLayout intrestExpress;
	/**
	 * Keeps a reference to the fragment so anonymous listeners can hand it to WebserviceHelper,
	 * since "this" inside them is the listener.
	 */
	RequestReceiver reciver;
	

	/**
	 * Database rows for the net series, each map holding its value as text under "finnetval"; the
	 * revenue rows use "finrevval".
	 */
	List<HashMap<String, String>> netCfList ;
	List<HashMap<String, String>> revenuArray;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.financial_linechart,
				container, false);
		reciver = this;
		
		DatabaseHandler db = new DatabaseHandler(getActivity());
		netCfList = db.getFinancialNetGraphList();
		netCFArray = new int[netCfList.size()];
		
		revenuArray = db.getFinancialRevGraphList();
		revenueArray = new int[revenuArray.size()];
		
		for (int i = 0; i < netCfList.size(); i++) {
			// Text is parsed as a double and cast, which truncates toward zero: "12.7" becomes 12
			// and "-3.9" becomes -3. Non-numeric text throws NumberFormatException out of
			// onCreateView.
			netCFArray[i] =(int)Double.parseDouble(netCfList.get(i).get("finnetval").toString());
		}
		
		for (int i = 0; i < revenuArray.size(); i++) {
			revenueArray[i] =(int)Double.parseDouble(revenuArray.get(i).get("finrevval").toString());
		}
		
		// init must run first: generateGraph needs mChart, and the listener methods need
		// calculateBtn and intrestExpress.
		init(rootView);
		generateGraph();
		clickListener();
		onClickListener();
		
		return rootView;
	}

	/**
	 * Tapping the panel stamps the current date and time into Data before asking, so they change
	 * even if the user answers No. Yes runs WebserviceHelper action 9, and its result arrives in
	 * requestFinished.
	 */
	public void onClickListener(){
		intrestExpress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				 Calendar c = Calendar.getInstance();
		            // Day-month-four-digit-year date; the time below is 12-hour with an AM/PM
		            // marker.
		            SimpleDateFormat dateFormate = new SimpleDateFormat(
		                    "dd-MM-yyyy");
		            String date = dateFormate.format(c.getTime());
		            Data.DATE = date;

		            SimpleDateFormat timeFormate = new SimpleDateFormat("hh:mm a");
		            String time = timeFormate.format(c.getTime());
		            Data.TIME = time;
		            
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage(getResources().getString(
						R.string.expreeinterst));

				builder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// reciver rather than this, because this here is the dialog's
								// click listener.
								WebserviceHelper web = new WebserviceHelper(reciver,getActivity());
								web.setAction(9);
								web.execute();

								dialog.cancel();
							}
						});
				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
				
			}
		});
	}
	
	private void clickListener(){
		calculateBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				callService();
				}
		});
	}
	
	/**
	 * Checks run in order: debt, interest and term non-empty, then term not exactly "0". The first
	 * failure shows its own message. A term of "0" opens a dialog whose OK sets the term to 1 and
	 * then takes the same network path.
	 */
	protected void callService() {
		if (!debtEditView.getText().toString().equalsIgnoreCase("")) {
			if (!interestEditView.getText().toString().equalsIgnoreCase("")) {
				if (!termEditView.getText().toString().equalsIgnoreCase("")) {
					if (!termEditView.getText().toString().equalsIgnoreCase("0")) {
						cd = new ConnectionDetector(getActivity());
							if (cd.isConnectingToInternet()) {
						
								try {
									// The request is started only while the shared Global flag is
									// false, and the flag is left false. Exceptions from starting
									// the task are caught and ignored.
									if (!Global.checkPPAWebService) {
										new SendData().execute();
										Global.checkPPAWebService = false;
									}
							
								} catch (Exception e) {
								}
							} else {
								// The result field is reused here to hold the alert text.
								result = "Please check your internet connection.";
								AlertClass.Alertmsg(result, getActivity());
							}
					}else {
						
						AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
						ab.setMessage("Minimum Loan term should be 1 year.");
						ab.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								termEditView.setText("1");
								cd = new ConnectionDetector(getActivity());
						
									if (cd.isConnectingToInternet()) {
								
										try {
											if (!Global.checkPPAWebService) {
												new SendData().execute();
												Global.checkPPAWebService = false;
											}
									
										} catch (Exception e) {
										}
									} else {
										result = "Please check your internet connection.";
										AlertClass.Alertmsg(result, getActivity());
									}
							}
						});
						ab.create().show();
					
					}
						
			} else {
				AlertClass.Alertmsg("Please fill Term field.", getActivity());
			}

		} else {
			AlertClass.Alertmsg("Please fill Interest field.", getActivity());
		}

	} else {
		AlertClass.Alertmsg("Please fill Debt field.", getActivity());
	}

	}
	/**
	 * Prefills interest with 13 and term with 10. The IRR views show the values cached in Global
	 * by an earlier successful request.
	 */
	private void init(View rootView) {
		
		tvX = (TextView) rootView.findViewById(R.id.tvXMax);
		tvY = (TextView) rootView.findViewById(R.id.tvYMax);

		mSeekBarX = (SeekBar) rootView.findViewById(R.id.seekBar1);
		mSeekBarY = (SeekBar) rootView.findViewById(R.id.seekBar2);
		
		calculateBtn = (Button)rootView.findViewById(R.id.calculateBtn);
		
		debtEditView = (EditText)rootView.findViewById(R.id.debtEditView);
		interestEditView = (EditText)rootView.findViewById(R.id.interestEditView);
		interestEditView.setText("13");
		termEditView = (EditText)rootView.findViewById(R.id.termEditView);
		termEditView.setText("10");
		
		irrTaxTxtView = (TextView) rootView.findViewById(R.id.irrTaxTxtView);
		irrTaxTxtView.setText(Global.UIRRTaxTxtView);
		irrTxtView = (TextView) rootView.findViewById(R.id.irrTxtView);
		intrestExpress = (RelativeLayout)rootView.findViewById(R.id.intrestExpressView);
		irrTxtView.setText(Global.UIRRTxtView);
		
		mSeekBarX.setProgress(45);
		mSeekBarY.setProgress(100);

		// Listeners are attached after setProgress, so the initial 45 and 100 fire no callback,
		// and the labels keep their layout text until a bar moves.
		mSeekBarY.setOnSeekBarChangeListener(this);
		mSeekBarX.setOnSeekBarChangeListener(this);

		mChart = (LineChart) rootView.findViewById(R.id.chart1);
		mChart.setOnChartValueSelectedListener(this);
		
		
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		Log.i("Entry selected", e.toString());
	}

	@Override
	public void onNothingSelected() {
		Log.i("Nothing selected", "Nothing selected.");
	}

	/**
	 * The OnSeekBarChangeListener.
	 */
	

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Builds x labels "1" to "n" from the length of netCFArray and one entry per array index for
	 * each series. It also resets and records the first negative net value for generateGraph's
	 * axis choice. For {30, -50, -20}, negativeNumber becomes -50; for {-20, -50}, it becomes -20.
	 */
	private void setData() {

		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < netCFArray.length; i++) {
			xVals.add((i + 1) + "");
		}

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		// Each call looks at the current series afresh, so a recalculation sets its own minimum.
		checkNegative = false;

		for (int i = 0; i < netCFArray.length; i++) {
			float val = (float) (netCFArray[i]);

			if (!checkNegative) {
				if (val < 0) {
					negativeNumber = (int) (val);
					checkNegative = true;
				}
			}
			yVals1.add(new Entry(val, i));
		}

		ArrayList<Entry> yVals2 = new ArrayList<Entry>();

		for (int i = 0; i < revenueArray.length; i++) {
			float val = (float) (revenueArray[i]);
			yVals2.add(new Entry(val, i));
		}

		// create a dataset and give it a type
		LineDataSet set1 = new LineDataSet(yVals2, "");
		set1.setAxisDependency(YAxis.AxisDependency.LEFT);
		set1.setColor(Color.rgb(0, 0, 0));
		set1.setDrawCircles(false);
		set1.setLineWidth(2f);
		set1.setFillAlpha(65);
		set1.setFillColor(ColorTemplate.getHoloBlue());
		set1.setHighLightColor(Color.rgb(244, 117, 117));
		set1.setDrawCircleHole(false);

		// create a dataset and give it a type
		LineDataSet set2 = new LineDataSet(yVals1, "");
		set2.setAxisDependency(YAxis.AxisDependency.LEFT);
		set2.setColor(Color.rgb(255, 103, 2));
		set2.setCircleColor(Color.RED);
		set2.setLineWidth(2f);
		set2.setCircleSize(3f);
		set2.setDrawCircles(false);
		set2.setFillAlpha(65);
		set2.setFillColor(Color.BLACK);
		set2.setDrawCircleHole(false);
		set2.setHighLightColor(Color.rgb(244, 117, 117));

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set2);
		dataSets.add(set1);

		// create a data object with the datasets
		LineData data = new LineData(xVals, dataSets);
		// Point value labels are hidden; the left-axis formatter is the only numeric text on the
		// chart.
		data.setDrawValues(false);
		mChart.setClickable(false);

		// set data
		mChart.setData(data);
	}

	/**
	 * Progress 45 shows "46" for X, and the Y label shows progress as is; invalidate redraws the
	 * unchanged data.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		tvX.setText("" + (mSeekBarX.getProgress() + 1));
		tvY.setText("" + (mSeekBarY.getProgress()));

		mChart.invalidate();
	}

	/**
	 * Runs at creation and after every successful SendData. It styles the chart with touch, drag
	 * and scale off and the legend and right axis hidden, rebuilds the data via setData, and
	 * animates the x direction over 2500 ms. Axis settings follow setData because the minimum
	 * depends on what it found.
	 */
	private void generateGraph() {

		mChart.setDescription("");
		mChart.setNoDataTextDescription("You need to provide data for the chart.");

		// enable value highlighting
		mChart.setHighlightEnabled(true);

		// disable touch gestures
		mChart.setTouchEnabled(false);

		// disable scaling and dragging
		mChart.setDragEnabled(false);
		mChart.setScaleEnabled(false);
		mChart.setDrawGridBackground(false);

		// if disabled, scaling can be done on x- and y-axis separately
		mChart.setPinchZoom(false);

		// set an alternative background color
		mChart.setBackgroundColor(Color.WHITE);

		// add data
		leftAxis = mChart.getAxisLeft();

		setData();

		mChart.animateX(2500);

		Legend l = mChart.getLegend();

		l.setEnabled(false);

		XAxis xAxis = mChart.getXAxis();
		xAxis.setTextSize(12f);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTextColor(Color.BLACK);
		xAxis.setDrawGridLines(true);
		xAxis.setDrawAxisLine(true);
		xAxis.setSpaceBetweenLabels(1);

		leftAxis.setTextColor(Color.rgb(255, 103, 2));
		leftAxis.setDrawGridLines(true);
		leftAxis.setStartAtZero(false);

		leftAxis.setValueFormatter(new MyValueFormatter());

		// Rounds the minimum down to a fixed step. Examples: -5 gives -10, -15 gives -20, -60
		// gives -80 and -100 gives -200. Exact boundaries such as -10, -20, -40, -80 or -120, and
		// anything below -120, fall to the else branch and use the value itself.
		if (checkNegative) {

			if (negativeNumber > -10) {
				leftAxis.setAxisMinValue(-10);
			} else if (negativeNumber < -10 && negativeNumber > -20) {
				leftAxis.setAxisMinValue(-20);
			} else if (negativeNumber < -20 && negativeNumber > -40) {
				leftAxis.setAxisMinValue(-40);
			} else if (negativeNumber < -40 && negativeNumber > -80) {
				leftAxis.setAxisMinValue(-80);
			} else if (negativeNumber < -80 && negativeNumber > -120) {
				leftAxis.setAxisMinValue(-200);
			} else {
				leftAxis.setAxisMinValue(negativeNumber);
			}
		} else {
			// No negative value: drop a minimum left by an earlier series.
			leftAxis.setAxisMinValue(Float.NaN);
		}

		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setEnabled(false);

	}

	/**
	 * onPreExecute shows a non-dismissable progress dialog and postData runs off the UI thread.
	 * onPostExecute on the UI thread applies the result using arrays that postData has already
	 * replaced.
	 */
	class SendData extends AsyncTask<Void, Void, String[]> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(getActivity());
			pd.setMessage("Please wait");
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected String[] doInBackground(Void... params) {
			// The arguments are not read; every input comes from the edit fields and Global values
			// inside postData.
			return postData("", "");
		}

		@Override
		protected void onPostExecute(String[] result) {
			System.out.println(result);
			// Dismissed before the result is examined, so the dialog closes whatever the outcome.
			if (pd.isShowing()) {
				pd.dismiss();
			}
			
			try {
				// Layout: [0] IRR text, [1] status, [2] message. If the reply never parsed,
				// result[1] is null and the exception is caught below, leaving the screen
				// unchanged.
				if (result[1].equalsIgnoreCase("Success")) {
					
					// Cached in Global so init shows it when the fragment's view is created again.
					Global.UIRRTaxTxtView = result[0];
					irrTaxTxtView.setText(result[0]);
					generateGraph();
				} else if (result[1].equalsIgnoreCase("RequestError"))
					AlertClass.Alertmsg(""+result[2], getActivity());
			} catch (Exception e) {

			}

			super.onPostExecute(result);

		}

		/**
		 * Sends the inputs as JSON, Base64-encoded and placed in the "data" field of an outer JSON
		 * body. The reply's "res" field holds Base64 JSON with status, message, UIRR and both
		 * series. Both series are written to the database and to the arrays. Entries never filled
		 * stay null.
		 */
		public String[] postData(String phone, String pass) {
			// Create a new HttpClient and Post Header
			String responseParm[] = new String[3];
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(Global.UIRR_WEBSERVICE);

				HttpResponse response = null;
			try {
				// Add your data
				JSONObject jo = new JSONObject();
				try {
					jo.put("crcode", "aWxlYWRzeW5hcHNlIzEwfEVhc3Rlcm4jMTA1");
					jo.put("signature", Global.signatureTxtValue);
					jo.put("assetid", Global.getAssetsId);
					jo.put("percentofdebt", debtEditView.getText().toString());
					jo.put("intrestrate", interestEditView.getText()
							.toString());
					jo.put("term", termEditView.getText().toString());
					JSONObject jo1 = new JSONObject();
					// NO_WRAP keeps the encoding on one line, and URL_SAFE uses '-' and '_' in
					// place of '+' and '/'.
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

				InputStream inputStream = response.getEntity().getContent();
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);

				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);

				StringBuilder stringBuilder = new StringBuilder();

				String bufferedStrChunk = null;

				// Each line is appended and the whole text so far is parsed again. A reply split
				// over lines fails to parse as JSON until its last line arrives; each failure is
				// printed and reading continues.
				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);

					String encodeRes = stringBuilder.toString();

					try {
						JSONObject envelope = new JSONObject(encodeRes);
						String responsejosn = envelope.getString("res");
						// Base64.DEFAULT decodes the standard alphabet, while the request body is
						// sent in the URL-safe alphabet.
						byte[] bytes = Base64.decode(responsejosn, Base64.DEFAULT);
						String decodedJson = new String(bytes, "UTF-8");
						JSONObject payload = new JSONObject(decodedJson);
						// Status and message are read before UIRR, so a reply lacking UIRR still
						// reports its status, with [0] left null.
						responseParm[1] = payload.getString("status");
						responseParm[2] = payload.getString("message");
					
						responseParm[0] = payload.getString("UIRR");
					
						DatabaseHandler dbh = new DatabaseHandler(getActivity());
						// The table is cleared before either list is written, so a parse failure
						// after this point leaves only what was added before it.
						dbh.deleteFinancialTable();
						
						ArrayList<String> revlist = new ArrayList<String>();

						JSONArray reponse_revenue_array = payload.getJSONArray("reponse_revenue_array");
						revenueArray = new int[reponse_revenue_array.length()];
						for (int i = 0; i < reponse_revenue_array.length(); i++) {
							String per = reponse_revenue_array.getString(i);
							// Each element is taken as text and parsed as an object carrying a
							// "revenue_val" field.
							JSONObject row = new JSONObject(per);
							String revenueStr = row.getString("revenue_val");
							// The array keeps the truncated int while the database keeps the
							// original text, which onCreateView truncates the same way later.
							revenueArray[i] = (int)Double.parseDouble(row.getString("revenue_val").toString());
							revlist.add(revenueStr);
						}
						dbh.addIntoFinancialRevGraphist(revlist);
						
						ArrayList<String> netlist = new ArrayList<String>();
						
						JSONArray reponse_net_cf_array = payload.getJSONArray("reponse_net_cf_array");
						netCFArray = new int[reponse_net_cf_array.length()];
						for (int i = 0; i < reponse_net_cf_array.length(); i++) {
							String per = reponse_net_cf_array.getString(i);
							JSONObject row = new JSONObject(per);
							netCFArray[i] = (int)Double.parseDouble(row.getString("net_cf_val").toString());
							String netCfStr = row.getString("net_cf_val");
							netlist.add(netCfStr);
						}
						dbh.addIntoFinancialNetGraphist(netlist);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return responseParm;

		}
	}

	/**
	 * Formats left-axis labels with thousands grouping and exactly one decimal: 1234567 gives
	 * "1,234,567.0" and -15 gives "-15.0". The separators follow the default locale.
	 */
	public class MyValueFormatter implements ValueFormatter {

		private DecimalFormat mFormat;

		public MyValueFormatter() {
			mFormat = new DecimalFormat("###,###,##0.0"); // use one decimal
		}

		@Override
		public String getFormattedValue(float value) {
			return mFormat.format(value) ;
		}

	}

	/**
	 * Reply from the interest request: here [0] is the status and [1] the message, unlike
	 * SendData's layout. Other statuses show nothing.
	 */
	@Override
	public void requestFinished(String[] result) {
		if(result[0].equalsIgnoreCase("Success"))
		{
			Toast.makeText(getActivity(),"Thanks for your interest. We will contact you shortly.", Toast.LENGTH_SHORT).show();
		}else if (result[0].equalsIgnoreCase("RequestError"))
			AlertClass.Alertmsg("" + result[1], getActivity());
	}
	
}
