/*
 * Shows a paged list of assets fetched from a server, with a filter panel (investment range in L
 * or Cr, term-left range, operational and not-yet-commenced status boxes, chosen states) and a
 * sort panel (price, uirr or term left, ascending or descending). Filter and sort choices are
 * saved in the "MyUserChoice" SharedPreferences, and ticked states are saved through
 * DatabaseHandler. postToServer reads both stores to build its request. Pages arrive by two paths:
 * WebserviceHelper action 2, whose reply reaches requestFinished and advances count, and the
 * viewAssetsList task, which posts the filtered request and advances sortCount. Both paths feed a
 * CustomArrayAdapter over the static arrList. Global.checkBackClick records whether a panel was
 * opened, which decides what back does and which path the scroll listener uses; isScrollingEnd and
 * isEndServiceCalling gate paging.
 */
package com.welradex.investor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welradex.db.DatabaseHandler;
import com.welradex.solar.investor.R;
import com.welradex.util.AlertClass;
import com.welradex.util.AssestListInfo;
import com.welradex.util.Customlist;
import com.welradex.util.Data;
import com.welradex.util.Global;
import com.welradex.util.RequestReceiver;
import com.welradex.util.StateBean;
import com.welradex.util.WebserviceHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
 * Activity that is also the RequestReceiver for WebserviceHelper, so requestFinished gets the
 * replies to its action-2 calls, and the OnItemSelectedListener for the two unit spinners.
 */
public class AssestsListActivity extends Activity implements OnItemSelectedListener, RequestReceiver {

	private ListView listView;
	ImageView favIcon;
	/**
	 * count is the paging value of the WebserviceHelper path, copied into Data.GETASSETSCOUNT;
	 * sortCount is the paging value of the filtered path, sent as "count" and reset to 0 to
	 * request a first page. curent and termCurent are scratch values for the step buttons.
	 */
	int total, count, curent, termCurent, sortCount;
	LinearLayout filerBtnLayout, assetslistView, sortBtnLayout, investLayout, termLayout;
	Dialog investDialog;
	/**
	 * Rows behind the visible adapter. The item click reads the asset id from it by position, so
	 * it must stay in step with the adapter. Fresh loads assign a new list before fetching.
	 */
	public static ArrayList<Customlist> arrList = new ArrayList<Customlist>();
	LinearLayout filterLayout;
	CheckBox opCheckBox;
	/**
	 * Static wishlist badge, shown by requestFinished when the reply's wishlist count is not "0".
	 */
	public static TextView favcountTxtView;
	CheckBox comCheckBox;
	TextView investmentTxtView, maxinvestmentTxtView, statSpinner, termTxtView, minUnitTxtView,
	termMaxTxtView, maxUnitTxtView;
	Button priceBtn, uirrBtn, termleftBtn, defaultBtn, viewAssetsBtn, termMaxUpBtn, termMaxDownBtn,
	termMinUpBtn, termMinDownBtn, maxUpBtn, maxDownBtn, minDownBtn,
	minUpBtn, ppaDoneBtn, ppaCancelBtn;
	/**
	 * Scratch values for the max-investment and max-term step buttons.
	 */
	int maxCurent, termMaxCurent;

	/**
	 * Unit choices for both investment spinners. The saved counter keys hold a spinner position,
	 * so 0 means "L" and 1 means "Cr".
	 */
	private String[] unitArray = { "L", "Cr" };
	Dialog termDialog;
	CustomArrayAdapter cdap;
	DatabaseHandler db;
	ArrayList<AssestListInfo> assestlistprepare = new ArrayList<AssestListInfo>();
	Customlist customList = null;
	Spinner minSpinner, maxSpinner;
	/**
	 * Upper bound for both investment amounts, kept by the step buttons and by the OK check.
	 */
	int nEnd = 999;
	EditText minEditView, maxEditView, termMinEditView, termMaxEditView;
	/**
	 * isEndServiceCalling marks that the last page has arrived, so touching the list no longer
	 * re-enables paging. checkCommstatus and checkOpstatus mirror the two status boxes.
	 */
	boolean checkCommstatus, checkOpstatus, isEndServiceCalling,checkCalling, checkCount;
	RadioButton ascendingRadioBtn, descendingRadioBtn;
	RadioGroup radioGrp;
	/**
	 * Sort order from the radio group: 0 for ascending, 1 otherwise. It is saved under
	 * orderTxtVal.
	 */
	int iOrdervalue;
	/**
	 * Count string from the latest reply, slot 2, parsed into count or sortCount.
	 */
	String reslt;
	/**
	 * Name of the preferences file that holds every filter and sort key below.
	 */
	public String MyPREFERENCES = "MyUserChoice";
	public String index = "index";
	SharedPreferences sharedpreferences;
	/**
	 * Keys for the saved filter and sort choices. Amounts and terms are stored as digit strings,
	 * units as "L" or "Cr", counters as spinner positions, and the status keys as a label or
	 * "false".
	 */
	public final static String minInvestment = "minInvestKey";
	public final static String maxInvestment = "maxInvestmentkey";
	public final static String maxInvestmentUnit = "maxInvestmentUnitkey";
	public final static String maxInvestmentUnitVal = "maxInvestmentUnitvalkey";
	public final static String maxInvestmentCounter = "maxInvestmentUnitCountkey";
	public final static String maxTermLeftVal = "maxtermvalkey";

	public final static String minInvestmentUnit = "minInvestUnitkey";
	public final static String minInvestmentUnitVal = "minInvestUnitvalkey";
	public final static String minInvestmentCounter = "minInvestUnitCountkey";
	public final static String orderTxtVal = "orderkey";
	public final static String priceTxtVal = "pricekey";
	public final static String statusTxtVal = "statuskey";
	public final static String comosinedTxtVal = "comissionkey";
	public final static String uirrTxtVal = "uirrkey";
	public final static String checkAllState = "stateall";
	public final static String minTermLeftVal = "mintermvalkey";
	/**
	 * Wishlist count from the last requestFinished success. The wishlist icon and badge open the
	 * wishlist unless this equals "0".
	 */
	public static String favCount = "";
	LinearLayout sortLayoutView;
	ListView list;
	CheckBox chk;
	/**
	 * State names sent as "state" in the filtered request, rebuilt from the saved rows or set to
	 * just "All" when none are saved.
	 */
	List<String> stateList;
	SharedPreferences.Editor chkAlleditor;
	String[] stateListView;
	LinearLayout filterViewLayout;
	/**
	 * Number of ticked states in the state dialog. When it equals the list size, the select-all
	 * box is ticked.
	 */
	int chkAllcount;
	boolean checkClick;
	int iCount=0,iCount2,vsibleCount;
	/**
	 * When true, the scroll listener fetches nothing. It is set after each page arrives and
	 * cleared on touch unless isEndServiceCalling is set.
	 */
	boolean isScrollingEnd = false;
	/**
	 * statusval is the status value computed for the request; sortTxtView is the sort parameter
	 * saved under priceTxtVal.
	 */
	String statusval = "all",sortTxtView="price";
	StringBuilder sb = null;
	ArrayList<String> statusArray;
	/**
	 * Scroll direction state. onScroll compares the first visible row against
	 * mLastFirstVisibleItem to detect downward scrolling.
	 */
	private boolean mIsScrollingUp;
    private int mLastFirstVisibleItem;
    /**
     * Toast texts shown when a dialog's OK replaces a maximum that is below the minimum.
     */
    String investDialogTxt = "Maximum investment amount should be greater than the minimum. ";
    String termLeftDialogTxt = "Maximum Term Left value should be greater than the minimum. ";
    ImageView favHomeBtn;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init runs before clickListener because the listeners are attached to views that init
		// looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assetslist_activity);
		init();
		clickListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh handler on each resume. setStateAtaptor reads state rows through it.
		db = new DatabaseHandler(getApplicationContext());
		// Either flag requests a full reload. Panels are hidden, paging flags and count are
		// cleared, the assets table is emptied, arrList is replaced, and page one is asked for
		// through WebserviceHelper action 2. Clearing the flags afterwards stops the next resume
		// from reloading again.
		if(Global.checkWebservice||Global.checkWebCallOrNot){
			filterLayout.setVisibility(View.GONE);
			sortLayoutView.setVisibility(View.GONE);
			isEndServiceCalling = false;
			isScrollingEnd = false;
			removeList();
			db.deleteAssetsTable();
			count = 0;
			Data.GETASSETSCOUNT = count;
			arrList = null;
			arrList = new ArrayList<Customlist>();

			WebserviceHelper web = new WebserviceHelper(this, this);
			web.setAction(2);
			web.execute();
			Global.checkWebservice = false;
			Global.checkWebCallOrNot = false;
			Global.checkBackClick = false;
			
		}
	}
	/**
	 * Swaps customList for a new empty instance, but only when one exists. postToServer creates
	 * its own Customlist for each row anyway.
	 */
	private void removeList() {
		if (customList != null) {
			customList = null;
			customList = new Customlist();
		}
	}

	private void clickListener() {
		// Restore defaults: 0 L to 25 Cr investment (counters 0 and 1 match the unitArray
		// positions), term 1 to 25, ascending, sort by price, both status keys "false", and no
		// saved states. A plain WebserviceHelper page is then requested.
		defaultBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				removeList();
				// Blocks scroll-triggered loads until the next touch.
				isScrollingEnd = true;
				priceBtn.setBackgroundResource(R.drawable.price_btn);

				Global.checkBackClick = false;
				filterLayout.setVisibility(View.GONE);
				count = 0;
				Data.GETASSETSCOUNT = 0;
				isEndServiceCalling = false;
				minEditView.setText("0");
				maxEditView.setText("25");
				termMinEditView.setText("1");
				termMaxEditView.setText("25");
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				sharedpreferences = getSharedPreferences(MyPREFERENCES,
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedpreferences.edit();         
				editor.putString(minInvestment, "0");
				editor.putString(minInvestmentUnit, "L");
				editor.putString(minInvestmentCounter, "0");
				editor.putString(minInvestmentUnitVal, "L");

				editor.putString(maxInvestment, "25");
				editor.putString(maxInvestmentCounter, "1");
				editor.putString(maxInvestmentUnitVal, "Cr");
				editor.putString(maxInvestmentUnit, "Cr");

				editor.putString(minTermLeftVal, "1");
				editor.putString(maxTermLeftVal, "25");
				editor.putString(orderTxtVal, "0");
				editor.putString(priceTxtVal, "price");
				editor.putString(statusTxtVal, "false");
				editor.putString(comosinedTxtVal, "false");
				editor.commit();
				stateList = new ArrayList<String>();
				stateList.add("All");
				db.deleteStateListTable();
				db.deleteStateTable();
				checkCount = false;
				WebserviceHelper web = new WebserviceHelper(AssestsListActivity.this, AssestsListActivity.this);
				web.setAction(2);
				web.execute();

			}
		});

		// Opens InvestorHome and finishes this activity, so back from home does not return here.
		favHomeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i=new Intent(AssestsListActivity.this,InvestorHome.class);
				startActivity(i);
				finish();
			}
		});
		
		// Sends the tapped asset's id and serial number to the detail screen. Its favourite flag
		// goes into Global.isfav as "true" or "false", and its position into Global.favindex.
		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int selectedItemPosition, long arg3) {
				Intent trans = new Intent(AssestsListActivity.this,AssetsViewLevelActivity.class);
				trans.putExtra("item_id", arrList.get(selectedItemPosition).getID());
				Log.e("", "id " + arrList.get(selectedItemPosition).getID());
				trans.putExtra("serialno", arrList.get(selectedItemPosition).getSERIAL_NUMBER());
				Global.isfav = ""+arrList.get(selectedItemPosition).isClick();
				Global.favindex = selectedItemPosition;
				startActivity(trans);

			}
		});
		//touching the list allows loading further items unless the end was already reached.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(!isEndServiceCalling){
					isScrollingEnd=false;
				}

				// Returning false lets the list go on handling scrolls and item clicks.
				return false;
			}
		});

		// Opens the filter panel. Setting checkBackClick lets back close the panel, and it also
		// makes the scroll listener page through viewAssetsList. resetvalue reloads the panel
		// controls from preferences.
		filerBtnLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Global.checkBackClick = true;
				assetslistView.setVisibility(View.GONE);
				filterLayout.setVisibility(View.VISIBLE);
				sortLayoutView.setVisibility(View.GONE);
				investLayout.setEnabled(true);
				statSpinner.setEnabled(true);
				termLayout.setEnabled(true);
				viewAssetsBtn.setEnabled(true);
				resetvalue();
			}

		});

		// Opens the sort panel. The filter controls are disabled while it is shown so taps cannot
		// reach them.
		sortBtnLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Global.checkBackClick = true;
				sortLayoutView.setVisibility(View.VISIBLE);
				assetslistView.setVisibility(View.GONE);

				investLayout.setEnabled(false);
				statSpinner.setEnabled(false);
				termLayout.setEnabled(false);
				viewAssetsBtn.setEnabled(false);

				filterViewLayout.setVisibility(View.GONE);
				resetvalue();
				
			}
		});
		// The saved order is sent as "sortcriteria" on the next filtered request and restores the
		// radio buttons in resetvalue.
		radioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (ascendingRadioBtn.isChecked()) {
					iOrdervalue = 0;
					SharedPreferences.Editor editor = sharedpreferences.edit();
					//saving the selected sort order into shared preferences. 
					editor.putString(orderTxtVal, "" + iOrdervalue);
					//comitting the values saved in shared pref.
					editor.commit();
				} else {
					iOrdervalue = 1;
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString(orderTxtVal, "" + iOrdervalue);
					editor.commit();
				}
			}
		});

		// Copies the summary values into the dialog fields and restores the spinner positions from
		// the saved counters, which this code writes as "0" or "1".
		investLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				minEditView.setText("" + investmentTxtView.getText());
				maxEditView.setText("" + maxinvestmentTxtView.getText());
				if (sharedpreferences.contains(minInvestmentCounter)) {
					minSpinner.setSelection(Integer.parseInt(sharedpreferences.getString(minInvestmentCounter, "")));
				}

				if (sharedpreferences.contains(maxInvestmentCounter)) {
					maxSpinner.setSelection(Integer.parseInt(sharedpreferences.getString(maxInvestmentCounter,"")));
				}
				investDialog.show();
			}
		});

		// Seeds the term dialog with the displayed range before showing it.
		termLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				termMinEditView.setText(""
						+ termTxtView.getText());
				termMaxEditView.setText(""
						+ termMaxTxtView.getText());
				termDialog.show();
			}
		});

		// Builds a new state dialog on each tap; setStateAtaptor wires its list and buttons.
		statSpinner.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Dialog spclDialog = new Dialog(AssestsListActivity.this);
				spclDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				spclDialog.setContentView(R.layout.statedialog);
				setStateAtaptor(spclDialog);
				spclDialog.show();

			}
		});

		// Opens the wishlist unless the last reported count is "0". The badge below behaves the
		// same way.
		favIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {      
				
				if(favCount.equalsIgnoreCase("0")){
					Toast.makeText(getApplicationContext(), "Wishlist Empty. \nPlease Add Asset to Wishlist First.", Toast.LENGTH_SHORT).show();
				}else{
					Intent fav = new Intent(AssestsListActivity.this,FavListActivity.class);
					fav.putExtra("checservice", "true");
					startActivity(fav);
				}
			}
		});
		favcountTxtView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {      
				
				if(favCount.equalsIgnoreCase("0")){
					Toast.makeText(getApplicationContext(), "Wishlist Empty. \nPlease Add Asset to Wishlist First.", Toast.LENGTH_SHORT).show();
				}else{
					Intent fav = new Intent(AssestsListActivity.this,FavListActivity.class);
					fav.putExtra("checservice", "true");
					startActivity(fav);
				}
			}
		});
		// Applies the filter: hides the panel, restarts paging at sortCount 0 with a new arrList,
		// and fetches through viewAssetsList.
		viewAssetsBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				filterLayout.setVisibility(View.GONE);
				checkCalling=true;
				sortCount = 0;
				isEndServiceCalling = false;
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				if(stateList!=null){
					stateList = null;
					stateList = new ArrayList<String>();
				}
				removeList();
				// Each saved row is read as "<state>-<index>", and the text before the first "-"
				// becomes a state name, for example "Goa-3" gives "Goa". A row without "-" makes
				// substring throw. An empty table sends ["All"].
				if(db.getValue().size()!=0){
					List<String> slist = db.getValue();
					for(int i=0;i<slist.size();i++){
						String state = slist.get(i).toString().substring(0, slist.get(i).toString().indexOf("-"));
						Log.e("", "state "+state);
						stateList.add(state);
					}
				}else{
					stateList = new ArrayList<String>();
					stateList.add("All");
				}
				arrList = null;
				arrList = new ArrayList<Customlist>();
				
				new viewAssetsList().execute();
			}
		});
		// Sort by price: highlight its button, save "price", hide both panels and fetch a fresh
		// first page. The uirr and term-left buttons follow the same steps with their own value.
		priceBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sortTxtView  = "price";
				sortCount = 0;
				isEndServiceCalling = false;
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				
				if(stateList!=null){
					stateList = null;
					stateList = new ArrayList<String>();
				}
				removeList();
				if(db.getValue().size()!=0){
					List<String> slist = db.getValue();
					for(int i=0;i<slist.size();i++){
						String state = slist.get(i).toString().substring(0, slist.get(i).toString().indexOf("-"));
						stateList.add(state);
					}
				}else{
					stateList = new ArrayList<String>();
					stateList.add("All");
				}
				// Resets the other two sort buttons to their plain drawables so that just one
				// shows as selected.
				termleftBtn.setBackgroundResource(R.drawable.termleft_btn);
				uirrBtn.setBackgroundResource(R.drawable.urri_btn);
				priceBtn.setBackgroundResource(R.drawable.price_btn_select);
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putString(priceTxtVal, "" + sortTxtView);
				editor.commit();
				sortLayoutView.setVisibility(View.GONE);
				filterLayout.setVisibility(View.GONE);
				checkCalling=true;
				arrList = null;
				arrList = new ArrayList<Customlist>();
				new viewAssetsList().execute();
			}
		});
		// Same steps as the price button, with "uirr" as the saved sort parameter.
		uirrBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sortTxtView = "uirr";
				sortCount = 0;
				isEndServiceCalling = false;
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				
				if(stateList!=null){
					stateList = null;
					stateList = new ArrayList<String>();
				}
				removeList();
				if(db.getValue().size()!=0){
					List<String> slist = db.getValue();
					for(int i=0;i<slist.size();i++){
						String state = slist.get(i).toString().substring(0, slist.get(i).toString().indexOf("-"));
						stateList.add(state);
					}
				}else{
					stateList = new ArrayList<String>();
					stateList.add("All");
				}
				priceBtn.setBackgroundResource(R.drawable.price_btn);
				termleftBtn.setBackgroundResource(R.drawable.termleft_btn);
				uirrBtn.setBackgroundResource(R.drawable.urri_btn_select);
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putString(priceTxtVal, "" + sortTxtView);
				editor.commit();
				sortLayoutView.setVisibility(View.GONE);
				filterLayout.setVisibility(View.GONE);
				checkCalling=true;
				arrList = null;
				arrList = new ArrayList<Customlist>();
				new viewAssetsList().execute();
			}
		});
		// Same steps as the price button, with "termleft" as the saved sort parameter.
		termleftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				sortTxtView = "termleft";
				sortCount = 0;
				isEndServiceCalling = false;
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				if(stateList!=null){
					stateList = null;
					stateList = new ArrayList<String>();
				}
				removeList();
				if(db.getValue().size()!=0){
					List<String> slist = db.getValue();
					for(int i=0;i<slist.size();i++){
						String state = slist.get(i).toString().substring(0, slist.get(i).toString().indexOf("-"));
						stateList.add(state);
					}
				}else{
					stateList = new ArrayList<String>();
					stateList.add("All");
				}
				priceBtn.setBackgroundResource(R.drawable.price_btn);
				uirrBtn.setBackgroundResource(R.drawable.urri_btn);
				termleftBtn.setBackgroundResource(R.drawable.termleft_btn_select);
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putString(priceTxtVal, "" + sortTxtView);
				editor.commit();
				sortLayoutView.setVisibility(View.GONE);
				filterLayout.setVisibility(View.GONE);
				checkCalling=true;
				arrList = null;
				arrList = new ArrayList<Customlist>();
				new viewAssetsList().execute();
			}
		});
	}
	
	@SuppressLint("CutPasteId")
	private void setStateAtaptor(final Dialog spclDialog) {
		// Keeps one editor in chkAlleditor. The row adapter and select-all box put values into it,
		// and the Done button commits them.
		sharedpreferences = getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);
		chkAlleditor = sharedpreferences.edit();
		ppaDoneBtn = (Button) spclDialog.findViewById(R.id.ppaDoneBtn);
		ppaCancelBtn = (Button) spclDialog.findViewById(R.id.ppaCancelBtn);
		list = (ListView) spclDialog.findViewById(R.id.list);
		chk = (CheckBox) spclDialog.findViewById(R.id.chkAll);
		// When select-all was saved, every saved row's StateBean is ticked. The text after "-" is
		// parsed as its index in Global.statlist, so "Kerala-5" ticks statlist entry 5.
		// chkAllcount becomes the number of saved rows.
		if (sharedpreferences.getBoolean("chkall", false)) {
			chk.setChecked(true);
			List<String> slist = db.getValue();
			if(slist.size()!=0){
				for (int i = 0; i < slist.size(); i++) {
					chkAllcount = slist.size();
					String position = slist.get(i).toString().substring(slist.get(i).toString().indexOf("-")+1);
					Global.statlist.get(Integer.parseInt(position)).setClick(true);
				}
			}
		} else {
			chk.setChecked(false);
		}

		// The adapter shares the StateBean objects in Global.statlist, so its ticks and the
		// select-all loop change the same flags.
		list.setAdapter(new MyCustomBaseAdapter(this, Global.statlist));

		// Select-all listener; it rebuilds the adapter so that every row redraws from the updated
		// flags.
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Select-all stores every state with its index as id, or deletes them all, and sets
				// the tick count to match. "All" is appended to stateList in both cases.
				checkClick = true;
				CheckBox chk = (CheckBox) v;
				if (chk.isChecked()) {
					for (int i = 0; i < Global.statlist.size(); i++) {
						db.addIntoStateListTable(i,""+i, Global.statlist.get(i).getName());
						Global.statlist.get(i).setClick(true);
					}
					chkAllcount = Global.statlist.size();
					stateList.add("All");
					chkAlleditor.putBoolean("chkall", true);
				} else {
					for (int i = 0; i < Global.statlist.size(); i++) {
						Global.statlist.get(i).setClick(false);
						db.delete_StatebyID(i);
					}
					chkAllcount = 0;
					stateList.add("All");
					chkAlleditor.putBoolean("chkall", false);
				}
				chkAlleditor.commit();
				list.setAdapter(new MyCustomBaseAdapter(getApplicationContext(), Global.statlist));
			}
		};

		ppaDoneBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Commits the per-row flags that the row adapter put but did not commit.
				chkAlleditor.commit();
				spclDialog.cancel();
			}
		});

		// Cancel only closes the dialog. Database rows added or deleted by ticks stay as they are.
		ppaCancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				spclDialog.cancel();
			}
		});
		CheckBox chkAll = (CheckBox) spclDialog.findViewById(R.id.chkAll);
		chkAll.setOnClickListener(clickListener);

	}

	/**
	 * Wires the investment dialog once, from init. It also assigns minEditView and maxEditView,
	 * which resetvalue and postToServer later read.
	 */
	protected void setAtaptor(final Dialog spclDialog) {
		minUpBtn = (Button) spclDialog.findViewById(R.id.minUpBtn);
		minDownBtn = (Button) spclDialog.findViewById(R.id.minDownBtn);
		maxUpBtn = (Button) spclDialog.findViewById(R.id.maxUpBtn);
		maxDownBtn = (Button) spclDialog.findViewById(R.id.maxDownBtn);
		minEditView = (EditText) spclDialog.findViewById(R.id.minEditView);
		maxEditView = (EditText) spclDialog.findViewById(R.id.maxEditView);
		minSpinner = (Spinner) spclDialog.findViewById(R.id.minSpinner);
		maxSpinner = (Spinner) spclDialog.findViewById(R.id.maxSpinner);
		Button okBtn = (Button) spclDialog.findViewById(R.id.dialogOk);
		Button cancelBtn = (Button) spclDialog
				.findViewById(R.id.dialogCancel);

		if (sharedpreferences.contains(minInvestment)) {
			minEditView.setText(sharedpreferences.getString(minInvestment, ""));
		} else {
			minEditView.setText(investmentTxtView.getText());
		}

		if (sharedpreferences.contains(maxInvestment)) {
			maxEditView.setText(sharedpreferences.getString(maxInvestment, ""));
		} else {
			maxEditView.setText(maxinvestmentTxtView.getText());
		}

		// The fields end up matching the summary text views, which resetvalue fills from the same
		// preference keys.
		minEditView.setText("" + investmentTxtView.getText());
		maxEditView.setText("" + maxinvestmentTxtView.getText());

		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				spclDialog.cancel();
			}
		});

		// OK normalises the range. An empty min becomes 0, an empty or zero max becomes 1, and a
		// max of 999 or more is capped at nEnd.
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String unit = maxSpinner.getSelectedItem().toString();
				String minunit = minSpinner.getSelectedItem().toString();

				if (minEditView.getText().toString().equalsIgnoreCase("")) {
					minEditView.setText("0");
				}
				if (maxEditView.getText().toString().equalsIgnoreCase("")) {
					maxEditView.setText("1");
				}

				if (minEditView.getText().toString().equalsIgnoreCase("0")) {
					minEditView.setText("0");
				}
				if (maxEditView.getText().toString().equalsIgnoreCase("0")) {
					maxEditView.setText("1");
				}
				if (Integer.parseInt(maxEditView.getText().toString()) >= nEnd) {
					maxEditView.setText("" + nEnd);
				}

				//Have 6 conditions to set dynamic Rupee unit L and CR selection.
				if ((Integer.parseInt(minEditView.getText().toString()) > Integer
						.parseInt(maxEditView.getText().toString()))
						&& (unit.equalsIgnoreCase("L") && minunit
								.equalsIgnoreCase("Cr")) || 
								(Integer.parseInt(minEditView.getText().toString()) < Integer
						.parseInt(maxEditView.getText().toString()))
						&& (unit.equalsIgnoreCase("L") && minunit
								.equalsIgnoreCase("Cr")) || 
								(Integer.parseInt(minEditView.getText().toString()) > Integer
						.parseInt(maxEditView.getText().toString()))
						&& (unit.equalsIgnoreCase("Cr") && minunit
								.equalsIgnoreCase("Cr")) || 
								(Integer.parseInt(minEditView.getText().toString()) > Integer
						.parseInt(maxEditView.getText().toString()))
						&& (unit.equalsIgnoreCase("Cr") && minunit
								.equalsIgnoreCase("Cr")) || 
								(Integer.parseInt(minEditView.getText().toString()) > Integer
						.parseInt(maxEditView.getText().toString()))
						&& (unit.equalsIgnoreCase("L") && minunit
								.equalsIgnoreCase("L")) || 
								(Integer.parseInt(minEditView.getText().toString()) == Integer.parseInt(maxEditView.getText().toString()))
						&& (unit.equalsIgnoreCase("L") && minunit
								.equalsIgnoreCase("Cr"))) {
					minSpinner.setSelection(0);
					maxEditView.setText(minEditView.getText());
					
					if (maxEditView.getText().toString().equalsIgnoreCase("0")) {
						maxEditView.setText("1");
					}
					Toast.makeText(getApplicationContext(),
							investDialogTxt, Toast.LENGTH_SHORT)
							.show();
				}

				// Publishes the range to the summary views and saves it. The counters store
				// spinner positions so the spinners can be restored later.
				investmentTxtView.setText(minEditView.getText());
				maxinvestmentTxtView.setText(maxEditView.getText());
				minUnitTxtView
						.setText(minSpinner.getSelectedItem().toString());
				maxUnitTxtView
						.setText(maxSpinner.getSelectedItem().toString());

				Editor editor = sharedpreferences.edit();
				editor.putString(minInvestment, minEditView.getText()
						.toString());
				editor.putString(minInvestmentUnit, ""
						+ minSpinner.getSelectedItem());
				editor.putString(minInvestmentCounter, ""
						+ minSpinner.getSelectedItemPosition());
				editor.putString(minInvestmentUnitVal, ""
						+ minSpinner.getSelectedItem().toString());
				editor.putString(maxInvestment, maxEditView.getText()
						.toString());
				editor.putString(maxInvestmentCounter, ""
						+ maxSpinner.getSelectedItemPosition());
				editor.putString(maxInvestmentUnitVal, ""
						+ maxSpinner.getSelectedItem().toString());
				editor.putString(maxInvestmentUnit, ""
						+ maxSpinner.getSelectedItem());
				editor.commit();
				spclDialog.cancel();
			}
		});

		// Steps the minimum up while it is below nEnd. A value of 999 stays unchanged.
		minUpBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				curent = Integer.parseInt(String.valueOf(minEditView.getText()));
				if (curent < nEnd) {
					curent++;
					minEditView.setText(String.valueOf(curent));
				}
			}
		});

		// Steps the minimum down, stopping at 0.
		minDownBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				curent = Integer.parseInt(String.valueOf(minEditView.getText()));
				if (curent >= 1) {
					curent--;
				}
				minEditView.setText(String.valueOf(curent));
			}
		});
		// Steps the maximum up to at most nEnd.
		maxUpBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				maxCurent = Integer.parseInt(String.valueOf(maxEditView.getText()));
				if (maxCurent < nEnd) {
					maxCurent++;
					maxEditView.setText(String.valueOf(maxCurent));
				}

			}
		});
		// Steps the maximum down, stopping at 1.
		maxDownBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				maxCurent = Integer.parseInt(String.valueOf(maxEditView.getText()));
				if (maxCurent > 1) {
					maxCurent--;
				}
				maxEditView.setText(String.valueOf(maxCurent));
			}
		});


		// Both spinners get unitArray with a null list, so MyAdapter labels rows from the array.
		minSpinner.setAdapter(new MyAdapter(getApplicationContext(),
				R.layout.custom_investement_spinner, unitArray, null));
		maxSpinner.setAdapter(new MyAdapter(getApplicationContext(),
				R.layout.custom_investement_spinner, unitArray, null));
		if (sharedpreferences.contains(minInvestmentCounter)) {
			minSpinner.setSelection(Integer.parseInt(sharedpreferences.getString(minInvestmentCounter, "")));
		}
		if (sharedpreferences.contains(maxInvestmentCounter)) {
			maxSpinner.setSelection(Integer.parseInt(sharedpreferences.getString(maxInvestmentCounter, "")));
		}

		// Selections are read when OK is pressed; the listener methods below act on none of them.
		minSpinner.setOnItemSelectedListener(this);
		maxSpinner.setOnItemSelectedListener(this);

		
	}

	/**
	 * Wires the term dialog once, from init. It assigns termMinEditView and termMaxEditView, which
	 * postToServer sends as the term range.
	 */
	protected void termSetAtaptor(final Dialog spclDialog) {

		termMinUpBtn = (Button) spclDialog.findViewById(R.id.termMinUpBtn);
		termMinDownBtn = (Button) spclDialog.findViewById(R.id.termMinDownBtn);
		termMaxUpBtn = (Button) spclDialog.findViewById(R.id.termMaxUpBtn);
		termMaxDownBtn = (Button) spclDialog.findViewById(R.id.termMaxDownBtn);
		termMinEditView = (EditText) spclDialog.findViewById(R.id.termMinEditView);
		termMaxEditView = (EditText) spclDialog.findViewById(R.id.termMaxEditView);

		Button okBtn = (Button) spclDialog.findViewById(R.id.termDialogOk);
		Button cancelBtn = (Button) spclDialog.findViewById(R.id.termDialogCancel);

		if (sharedpreferences.contains(minTermLeftVal)) {
			termMinEditView.setText(sharedpreferences.getString(minTermLeftVal, ""));
		} else {
			termMinEditView.setText(termTxtView.getText());
		}

		if (sharedpreferences.contains(maxTermLeftVal)) {
			termMaxEditView.setText(sharedpreferences.getString(maxTermLeftVal, ""));
		} else {
			termMaxEditView.setText(termMaxTxtView.getText());
		}
		
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				spclDialog.cancel();
			}
		});

		// OK normalises the term range. An empty or zero min becomes 1, an empty max becomes 0,
		// both are capped at 25, and a max below the min is raised to it. Example: min 0 with an
		// empty max becomes 1 and 0, so max is raised to 1 and the toast shows.
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (termMinEditView.getText().toString().equalsIgnoreCase("")
						|| Integer.parseInt(termMinEditView.getText().toString()) == 0) {
					termMinEditView.setText("1");
				}

				if (termMaxEditView.getText().toString().equalsIgnoreCase("")) {
					termMaxEditView.setText("0");
				}
				if (Integer.parseInt(termMaxEditView.getText().toString()) >= 25) {
					termMaxEditView.setText(""+ 25);
				}
				if (Integer.parseInt(termMinEditView.getText().toString()) >= 25) {
					termMinEditView.setText(""+ 25);
				}
				
				//Max term left must not be lower than min term left.
				if ((Integer.parseInt(termMinEditView.getText().toString()) > Integer.parseInt(termMaxEditView.getText().toString())) ) {
					termMaxEditView.setText(termMinEditView.getText());
						Toast.makeText(getApplicationContext(),
								termLeftDialogTxt, Toast.LENGTH_SHORT)
								.show();
					}
				// The summary views are refreshed by reading back the values just saved.
				Editor editor = sharedpreferences.edit();
				//Saving min term left value in sharedPref.
				editor.putString(minTermLeftVal, ""+ termMinEditView.getText().toString());
				//Saving max term left value in sharedPref.
				editor.putString(maxTermLeftVal, termMaxEditView.getText().toString());
				editor.commit();
				//getting minterm value from sharedPref.
				if (sharedpreferences.contains(minTermLeftVal)) {
					termTxtView.setText(sharedpreferences.getString(minTermLeftVal, ""));
				}
				//getting max term left value from sharedPref.
				if (sharedpreferences.contains(maxTermLeftVal)) {
					termMaxTxtView.setText(sharedpreferences.getString(maxTermLeftVal, ""));
				}
				spclDialog.cancel();
			}
		});

		// Steps the minimum term up to at most 25.
		termMinUpBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				termCurent = Integer.parseInt(String.valueOf(termMinEditView.getText()));
				if (termCurent < 25) {
					termCurent++;
				}
				termMinEditView.setText(String.valueOf(termCurent));

			}
		});

		// Steps the minimum term down, stopping at 1.
		termMinDownBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				termCurent = Integer.parseInt(String.valueOf(termMinEditView.getText()));
				if (termMaxCurent == 0) {
					termMaxCurent = 1;
				}
				if (termCurent > 1) {
					termCurent--;
				}
				termMinEditView.setText(String.valueOf(termCurent));
			}
		});
		
		// Steps the maximum term up to at most 25.
		termMaxUpBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				termMaxCurent = Integer.parseInt(String.valueOf(termMaxEditView.getText()));
				if (termMaxCurent < 25) {
					termMaxCurent++;
					termMaxEditView.setText(String.valueOf(termMaxCurent));
				}

			}
		});
		// Steps the maximum term down, stopping at 1.
		termMaxDownBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				termMaxCurent = Integer.parseInt(String.valueOf(termMaxEditView.getText()));
				if (termMaxCurent > 1) {
					termMaxCurent--;
				}
				termMaxEditView.setText(String.valueOf(termMaxCurent));
			}
		});

	}

	private void init() {
		// Preferences are opened first because resetvalue and the dialog setup read them.
		sharedpreferences = getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);
		statusArray = new ArrayList<String>();
		sb = new StringBuilder();
		favcountTxtView = (TextView)findViewById(R.id.favcountTxtView);
		listView = (ListView) findViewById(R.id.listviewasset);
		filerBtnLayout = (LinearLayout) findViewById(R.id.filerLayoutView);
		assetslistView = (LinearLayout) findViewById(R.id.assetslistView);
		sortBtnLayout = (LinearLayout) findViewById(R.id.sortLayout);
		filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
		statSpinner = (TextView) findViewById(R.id.statSpinner);
		opCheckBox = (CheckBox) findViewById(R.id.opCheckBox);
		comCheckBox = (CheckBox) findViewById(R.id.comCheckBox);
		termTxtView = (TextView) findViewById(R.id.termTxtView);
		termMaxTxtView = (TextView) findViewById(R.id.maxTermTxtView);
		defaultBtn = (Button) findViewById(R.id.defaultBtn);
		uirrBtn = (Button) findViewById(R.id.uirrBtn);
		minUnitTxtView = (TextView) findViewById(R.id.minUnitTxtView);
		maxinvestmentTxtView = (TextView) findViewById(R.id.maxinvestmentTxtView);
		maxUnitTxtView = (TextView) findViewById(R.id.maxUnitTxtView);
		investLayout = (LinearLayout) findViewById(R.id.investLayout);
		termLayout = (LinearLayout) findViewById(R.id.termLayout);
		viewAssetsBtn = (Button) findViewById(R.id.viewAssetsBtn);
		investmentTxtView = (TextView) findViewById(R.id.investmentTxtView);
		priceBtn = (Button) findViewById(R.id.priceBtn);
		termleftBtn = (Button) findViewById(R.id.termleftBtn);
		favHomeBtn =(ImageView) findViewById(R.id.favHomeBtn);
		radioGrp = (RadioGroup) findViewById(R.id.radioGrp);
		ascendingRadioBtn = (RadioButton) findViewById(R.id.ascendingRadioBtn);
		descendingRadioBtn = (RadioButton) findViewById(R.id.descendingRadioBtn);
		favIcon = (ImageView) findViewById(R.id.favIcon);
		filterViewLayout = (LinearLayout) View.inflate(getApplicationContext(),R.layout.filter,null);
		sortLayoutView = (LinearLayout) findViewById(R.id.sortLayoutView);
		filterViewLayout.setVisibility(View.GONE);

		// Both dialogs are built before resetvalue, because it writes into the edit fields and
		// spinners that setAtaptor and termSetAtaptor look up.
		investDialog = new Dialog(this);
		investDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		investDialog.setContentView(R.layout.investmentdialog);
		setAtaptor(investDialog);

		termDialog = new Dialog(this);
		termDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		termDialog.setContentView(R.layout.termleftdialog);
		termSetAtaptor(termDialog);
		resetvalue();

		// Saves "Operational" when ticked and "false" otherwise. postToServer compares these
		// ignoring case.
		opCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked) {

					checkOpstatus = true;
					opCheckBox.setChecked(true);
					Editor editor = sharedpreferences.edit();
					editor.putString(statusTxtVal, "Operational");
					editor.commit();

				}else {
					checkOpstatus = false;
					opCheckBox.setChecked(false);
					Editor editor = sharedpreferences.edit();
					editor.putString(statusTxtVal, "false");
					editor.commit();
				}
			}
		});

		// Saves "Not yet commenced" when ticked and "false" otherwise.
		comCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

				if (isChecked) {
					checkCommstatus = true;
					comCheckBox.setChecked(true);
					Editor editor = sharedpreferences.edit();
					editor.putString(comosinedTxtVal, "Not yet commenced");
					editor.commit();

				}else {
					checkCommstatus = false;
					comCheckBox.setChecked(false);
					Editor editor = sharedpreferences.edit();
					editor.putString(comosinedTxtVal, "false");
					editor.commit();

				}


			}
		});

	}

	/**
	 * Pulls every saved filter and sort choice back into the controls and rebuilds stateList from
	 * the state rows. Missing keys get defaults written: order "0", sort "price", units L and Cr,
	 * max counter "1", and both status keys "false".
	 */
	private void resetvalue() {
		DatabaseHandler db = new DatabaseHandler(getApplicationContext());
		if(db.getValue().size()!=0){
			stateList = new ArrayList<String>();
			List<String> slist = db.getValue();
			for(int i=0;i<slist.size();i++){
				String state = slist.get(i).toString().substring(0, slist.get(i).toString().indexOf("-"));
				stateList.add(state);
			}
		}else{
			stateList = new ArrayList<String>();
			stateList.add("All");
		}

		if (sharedpreferences.contains(minInvestment)) {
			investmentTxtView.setText(sharedpreferences.getString(minInvestment, ""));
		}
		if (sharedpreferences.contains(maxInvestment)) {
			maxinvestmentTxtView.setText(sharedpreferences.getString(maxInvestment, ""));
		} 
		if (sharedpreferences.contains(minInvestment)) {
			minEditView.setText(sharedpreferences.getString(minInvestment, ""));
		} 
		if (sharedpreferences.contains(maxInvestment)) {
			maxEditView.setText(sharedpreferences.getString(maxInvestment, ""));
		}

		if (sharedpreferences.contains(minInvestmentUnitVal)) {
			minUnitTxtView.setText(sharedpreferences.getString(minInvestmentUnitVal, ""));
		} 
		if (sharedpreferences.contains(maxInvestmentUnitVal)) {
			maxUnitTxtView.setText(sharedpreferences.getString(maxInvestmentUnitVal, ""));
		}
		if (sharedpreferences.contains(minTermLeftVal)) {
			
			termTxtView.setText(sharedpreferences.getString(minTermLeftVal, ""));
		} 
		if (sharedpreferences.contains(maxTermLeftVal)) {
			termMaxTxtView.setText(sharedpreferences.getString(maxTermLeftVal,""));
		} 
		if (sharedpreferences.contains(minTermLeftVal)) {
			termTxtView.setText(sharedpreferences.getString(minTermLeftVal, ""));
		} 
		if (sharedpreferences.contains(maxTermLeftVal)) {
			termMaxTxtView.setText(sharedpreferences.getString(maxTermLeftVal,""));
		} 
		//restting counter value to set selected position in Spinner.
		if (sharedpreferences.contains(minInvestmentCounter)) {
			minSpinner.setSelection(Integer.parseInt(sharedpreferences.getString(minInvestmentCounter, "")));
		}

		if (sharedpreferences.contains(maxInvestmentCounter)) {
			maxSpinner.setSelection(Integer.parseInt(sharedpreferences.getString(maxInvestmentCounter,"")));
		}

		// "0" ticks ascending; any other saved number ticks descending.
		if (sharedpreferences.contains(orderTxtVal)) {
			if (Integer.parseInt(sharedpreferences.getString(orderTxtVal, "")) == 0) {
				ascendingRadioBtn.setChecked(true);
			}else {
				descendingRadioBtn.setChecked(true);
			}

		}else {
			Editor editor = sharedpreferences.edit();
			editor.putString(orderTxtVal, "" + 0);
			editor.commit();
		}

		// Highlights the saved sort button. The price check ignores case, so the stored "price"
		// matches "Price", and any value other than price or uirr selects term left.
		if (sharedpreferences.contains(priceTxtVal)) {

			if(sharedpreferences.getString(priceTxtVal, "").equalsIgnoreCase("Price")){
				priceBtn.setBackgroundResource(R.drawable.price_btn_select);
			}else if(sharedpreferences.getString(priceTxtVal, "").equalsIgnoreCase("uirr")){
				uirrBtn.setBackgroundResource(R.drawable.urri_btn_select);
			}else{
				termleftBtn.setBackgroundResource(R.drawable.termleft_btn_select);
			}
		}else {
			Editor editor = sharedpreferences.edit();
			editor.putString(priceTxtVal,"price");
			editor.commit();
		}	

		if (!sharedpreferences.contains(minInvestmentUnit)) {
			Editor editor = sharedpreferences.edit();
			editor.putString(minInvestmentUnit, "L");
			editor.commit();
		}
		if (!sharedpreferences.contains(maxInvestmentUnit)) {
			Editor editor = sharedpreferences.edit();
			editor.putString(maxInvestmentUnit, "Cr");
			editor.commit();
		}
		if (!sharedpreferences.contains(maxInvestmentCounter)) {
			Editor editor = sharedpreferences.edit();
			editor.putString(maxInvestmentCounter, "1");
			editor.commit();
		}

		if (sharedpreferences.contains(statusTxtVal)) {
			if(sharedpreferences.getString(statusTxtVal, "").equalsIgnoreCase("false")){
				opCheckBox.setChecked(false);
			}else {
			opCheckBox.setChecked(true);
			}
		}else {
			Editor editor = sharedpreferences.edit();         
			editor.putString(statusTxtVal,"false");
			editor.commit();
		}

		if (sharedpreferences.contains(comosinedTxtVal)) {

			if(sharedpreferences.getString(comosinedTxtVal, "").equalsIgnoreCase("false")){
				comCheckBox.setChecked(false);
			}else{
			comCheckBox.setChecked(true);
			}
		} else {
			Editor editor = sharedpreferences.edit();         
			editor.putString(comosinedTxtVal,"false");
			editor.commit();
		}
	}
	
	/**
	 * Runs on the viewAssetsList background thread. The request JSON is Base64-encoded (URL-safe,
	 * no wrapping) into a single "data" field, and the reply's "res" field holds another Base64
	 * JSON object. Slots of the returned array: 0 status, 1 message, 2 count, 3 recordstatus. Rows
	 * are added to the given list; onPostExecute appends them to arrList on the UI thread, so
	 * callers assign a new arrList first when a fresh list is wanted.
	 */
	public String[] postToServer(ArrayList<Customlist> rows) {
		// Slots stay null unless the reply parses.
		String[] responseParm = new String[4];
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Global.SORTFILTER_WEBSERVICE);
		HttpResponse response = null;
		try {
			try {
				JSONObject jo = new JSONObject();
				// Fixed value sent with each request.
				jo.put("crcode", "aWxlYWRzeW5hcHNlIzEwfEVhc3Rlcm4jMTA1");
				jo.put("signature", Global.signatureTxtValue);
				// 0 asks for the first page; later requests send the count returned by the
				// previous reply.
				jo.put("count", sortCount);
				jo.put("sortcriteria", sharedpreferences.getString(orderTxtVal,""));
				jo.put("sortparameter", sharedpreferences.getString(priceTxtVal,""));
				// Amounts are sent as "<number>-<unit>", for example "0-L" or "25-Cr".
				jo.put("mininvestment", minEditView.getText().toString() +"-"+ sharedpreferences.getString(minInvestmentUnit,""));
				jo.put("maxinvestment", maxEditView.getText().toString() +"-"+ sharedpreferences.getString(maxInvestmentUnit, ""));
				jo.put("state", stateList);
				jo.put("mintermleft", termMinEditView.getText().toString());
				jo.put("maxtermleft", termMaxEditView.getText().toString());
				
				// Status sent: both boxes checked or neither gives "all", only the operational box
				// gives "Operational", only the other box gives "Not yet commenced".
				statusval = "all";
				if (sharedpreferences.getString(statusTxtVal,"").equalsIgnoreCase("operational") &&
						sharedpreferences.getString(comosinedTxtVal,"").equalsIgnoreCase("Not yet commenced")) {
					statusval = "all";
				}
				if (!sharedpreferences.getString(statusTxtVal,"").equalsIgnoreCase("false") &&
						!sharedpreferences.getString(comosinedTxtVal,"").equalsIgnoreCase("false")) {
					statusval = "all";
				}
				if (sharedpreferences.getString(comosinedTxtVal,"").equalsIgnoreCase("false") && 
						sharedpreferences.getString(statusTxtVal,"").equalsIgnoreCase("operational")) {
					statusval = sharedpreferences.getString(statusTxtVal,"");
				}
				if (sharedpreferences.getString(comosinedTxtVal,"").equalsIgnoreCase("Not yet commenced") && 
						sharedpreferences.getString(statusTxtVal,"").equalsIgnoreCase("false")){
					statusval = sharedpreferences.getString(comosinedTxtVal,"");
				}
				jo.put("status", statusval);
				
				JSONObject jo1 = new JSONObject();
				// The whole request travels inside the "data" field. With URL_SAFE, '+' and '/'
				// become '-' and '_'.
				jo1.put("data", Base64.encodeToString(jo.toString().getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
				StringEntity se = new StringEntity(jo1.toString());
				se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
				httppost.setEntity(se);
				httppost.setHeader("Content-type", "application/json");
				response = httpclient.execute(httppost);
			} catch (NullPointerException e) {
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			InputStream inputStream = response.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();
			String bufferedStrChunk = null;
			// Lines are gathered and a parse is tried after each one. A partial body fails and is
			// retried with the next line, so rows are added once the full body parses.
			while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
				stringBuilder.append(bufferedStrChunk);
				String encodeRes = stringBuilder.toString();
				JSONObject json = null;
				try {
					json = new JSONObject(encodeRes);
					String responsejosn = json.getString("res");
					// The reply is decoded with default Base64 flags, unlike the request.
					byte[] bytes = Base64.decode(responsejosn, Base64.DEFAULT);
					String string = new String(bytes, "UTF-8");
					JSONObject json2 = new JSONObject(string);
					responseParm[0] = json2.getString("status");
					responseParm[1] = json2.getString("message");

					JSONArray reponse_overview_array = json2.getJSONArray("response_data");

					for (int l = 0; l < reponse_overview_array.length(); l++) {
						JSONObject jos = reponse_overview_array.getJSONObject(l);
						customList = new Customlist();
						customList.setID(jos.getString("assetid"));
						customList.setSERIAL_NUMBER(jos.getString("serialnumber"));
						customList.setCUSTOMER(jos.getString("customertype"));
						customList.setSTATE_NAME(jos.getString("state"));
						customList.setINSTALL_DATE(jos.getString("installeddate"));
						customList.setTREM_LEFT(jos.getString("termleft"));
						customList.setRUPEES(jos.getString("price"));
						customList.setASSETS_POWER(jos.getString("assetpower"));
						customList.setASSETS_UNIT(jos.getString("powerunit"));
						customList.setUIRR_VAL(jos.getString("uirrval"));
						customList.setASSETS_IMAGE(jos.getString("asseturl"));
						// favourite_asset sets the row's click flag, which the item click passes
						// on as Global.isfav.
						customList.setClick(jos.getBoolean("favourite_asset"));
						rows.add(customList);
					}				

					responseParm[2] = json2.getString("count");
					responseParm[3] = json2.getString("recordstatus");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseParm;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The switch has no cases, so a selection changes nothing here.
		switch (parent.getId()) {

		default:
			break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onBackPressed() {
		// With a panel open, back returns to the list and clears the flag; otherwise it does the
		// normal back.
		if (Global.checkBackClick) {
			assetslistView.setVisibility(View.VISIBLE);
			filterLayout.setVisibility(View.GONE);
			sortLayoutView.setVisibility(View.GONE);
			Global.checkBackClick = false;
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Posts the filtered request off the UI thread behind a progress dialog, then merges the page
	 * and updates the paging flags.
	 */
	class viewAssetsList extends AsyncTask<Void, Void, String[]> {
		ProgressDialog pd;
		// This page's rows; arrList backs the visible adapter, so it changes only on the UI thread.
		ArrayList<Customlist> rows = new ArrayList<Customlist>();
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AssestsListActivity.this);
			pd.setMessage("Please wait..");
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected String[] doInBackground(Void... voids) {
			// Fills rows off the UI thread; arrList is left for onPostExecute.
			return postToServer(rows);
		}

		@Override
		public void onPostExecute(final String[] result) {
			try {
				System.out.println(result);
				if (pd.isShowing()) {
					pd.dismiss();
				}
				// Rows are merged whatever the status, so a reply that parsed adds its rows before
				// the status is checked.
				arrList.addAll(rows);
				reslt = result[2];
				if (result[0].equalsIgnoreCase("Success")) {
					assetslistView.setVisibility(View.VISIBLE);
					// The first page (count 0) of a new list gets a new adapter and starts at the
					// top; later pages are in the list that adapter shows, so notifying it below
					// keeps the scroll position.
					if (sortCount == 0) {
						cdap = new CustomArrayAdapter(AssestsListActivity.this,arrList);
						listView.setAdapter(cdap);
						listView.scrollTo(0, 0);
					}
					// The server's count becomes the next request's "count".
					sortCount = Integer.parseInt(reslt);
					cdap.notifyDataSetChanged();
					checkCount = true;
					// Blocks further scroll loads until the user touches the list again.
					isScrollingEnd = true;
				}

				// The three error statuses show the server's message; "List Empty" also hides the
				// list.
				if (result[0].equalsIgnoreCase("List Empty")) {
					assetslistView.setVisibility(View.GONE);
					AlertClass.Alertmsg("" + result[1], AssestsListActivity.this);
				} else if (result[0].equalsIgnoreCase("ValidationError")) {
					AlertClass.Alertmsg("" + result[1], AssestsListActivity.this);
				} else if (result[0].equalsIgnoreCase("RequestError")) {
					AlertClass.Alertmsg("" + result[1], AssestsListActivity.this);
				}

				// The last page may say so in its status or, as in the plain list, in recordstatus.
				if (result[0].equalsIgnoreCase("recordlimit is completed")
						|| "recordlimit is completed".equalsIgnoreCase(result[3])) {
					isScrollingEnd=true;
					isEndServiceCalling=true;
					cdap = new CustomArrayAdapter(AssestsListActivity.this,arrList);
					cdap.notifyDataSetChanged();
				}else if (result[0].equalsIgnoreCase("recordlimit is over")){
					isScrollingEnd=true;
					isEndServiceCalling=true;
					cdap = new CustomArrayAdapter(AssestsListActivity.this,arrList);
					cdap.notifyDataSetChanged();
				}

			} catch(Exception e){
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}


	/**
	 * State rows for the state dialog. A tick adds the state's position to the database, an untick
	 * deletes it, and chkAllcount follows so that the select-all box can be synced.
	 */
	class MyCustomBaseAdapter extends BaseAdapter {
		List<String> list;
		int position;
		Set<String> set = new HashSet<String>();

		public MyCustomBaseAdapter(Context context,ArrayList<StateBean> results) {
			searchArrayList = results;
			mInflater = LayoutInflater.from(context);
			this.context = context;
			// This db is the adapter's own field, not the activity's.
			db = new DatabaseHandler(context);
			list = new ArrayList<String>();
		}

		class ViewHolder {
			TextView txtName;
			CheckBox cB;
		}

		public int getCount() {
			return searchArrayList.size();
		}

		public Object getItem(int position) {
			return searchArrayList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		public View getView(final int position, View convertView,ViewGroup parent) {

			// Holds the position of the row drawn last; the click handlers use the final position
			// parameter instead.
			this.position = position;
			// Reuses a recycled row when one is given; otherwise inflates one and keeps its views
			// in a ViewHolder tag.
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.state_layout, null);
				holder = new ViewHolder();
				holder.txtName = (TextView) convertView.findViewById(R.id.name);
				holder.cB = (CheckBox) convertView.findViewById(R.id.cb_category);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txtName.setText(searchArrayList.get(position).getName());

			list = db.getValue();
			
			// The box shows the shared StateBean flag, so ticks from select-all appear when the
			// list redraws.
			holder.cB.setChecked(searchArrayList.get(position).isClick());
			Log.e("", "value.."+searchArrayList.get(position).isClick());
			holder.cB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					boolean checked;
					// This toggle is overwritten below, so the final flag follows the box's
					// checked state.
					searchArrayList.get(position).setClick(!searchArrayList.get(position).isClick());
					if (cb.isChecked()) {

						chkAllcount++;
						db.addIntoStateListTable(position,""+position, searchArrayList.get(position).getName());
						checked = true;
						searchArrayList.get(position).setClick(checked);
						chkAlleditor.putBoolean("chkall", false);

					} else {

						chkAllcount--;
						checked = false;
						searchArrayList.get(position).setClick(checked);
						db.delete_StatebyID(position);
						chkAlleditor.putBoolean("chkall", false);
					}

					// Example: with three states and two ticked, ticking the third makes
					// chkAllcount 3. It equals the size, so select-all is ticked and "chkall" is
					// committed as true.
					if (chkAllcount == searchArrayList.size()) {
						chk.setChecked(true);
						chkAlleditor.putBoolean("chkall", true);
						chkAlleditor.commit();
					} else {
						chk.setChecked(false);
						chkAlleditor.putBoolean("chkall", false);
						chkAlleditor.commit();
					}

					// These per-position flags are written by the next commit, either a later tick
					// or the Done button.
					chkAlleditor.putBoolean("status" + position, checked);
					chkAlleditor.putBoolean("CheckValue"+ position, checked);

				}
			});
			
			return convertView;
		}

		ViewHolder holder;
		private LayoutInflater mInflater;
		private ArrayList<StateBean> searchArrayList;
		Context context;
		DatabaseHandler db;

	}

	/**
	 * Spinner adapter that inflates the given layout for each row and dropdown item and sets its
	 * "brand" text. The text comes from the array, or from the list when the array is null.
	 */
	public class MyAdapter extends ArrayAdapter<String> {

		public MyAdapter(Context context, int textViewResourceId,String[] objects,ArrayList<String> arr) {
			super(context, textViewResourceId, objects);
			id = textViewResourceId;
			array = objects;
			this.arr = arr;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call; convertView is not reused.
			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(id, parent, false);
			TextView brand = (TextView) row.findViewById(R.id.brand);
			if (array != null) {
				brand.setText(array[position]);//to avoid null pointer
			} else {
				brand.setText(arr.get(position).toString());
			}

			return row;
		}
		int id;
		String[] array;
		ArrayList<String> arr;
	}

	/**
	 * Same as MyAdapter, but the labels come from a list.
	 */
	public class MyAdap extends ArrayAdapter<String> {
		int id;
		ArrayList<String> arr;

		public MyAdap(Context context, int textViewResourceId,
				ArrayList<String> arr) {
			super(context, textViewResourceId, arr);
			id = textViewResourceId;
			this.arr = arr;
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

			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(id, parent, false);
			TextView brand = (TextView) row.findViewById(R.id.brand);
			brand.setText(arr.get(position).toString());

			return row;
		}

	}



	@Override
	public void requestFinished(String[] result) {
		try {
			reslt = result[2];
			if (result[0].equalsIgnoreCase("Success")) {
				assetslistView.setVisibility(View.VISIBLE);
				// A wishlist count of "0" hides the badge; any other value is shown on it.
				if(result[4].equalsIgnoreCase("0")){
					favCount = result[4];
					favcountTxtView.setVisibility(View.GONE);
					}else{
						favcountTxtView.setVisibility(View.VISIBLE);
						favCount = result[4];
						favcountTxtView.setText(""+result[4]);
					}
				// This status marks the last page: isEndServiceCalling stays true, so touching the
				// list no longer re-enables paging. Otherwise the returned count is kept in count
				// and Data.GETASSETSCOUNT. The first page (count 0) of a list gets a new adapter;
				// later pages were added to the list that adapter shows, so notifying it keeps the
				// scroll position.
				if(result[3].equalsIgnoreCase("recordlimit is completed")){
					isScrollingEnd=true;
					isEndServiceCalling = true;
					if (count == 0) {
						cdap = new CustomArrayAdapter(AssestsListActivity.this,arrList);
						listView.setAdapter(cdap);
					}
					cdap.notifyDataSetChanged();
				}else{
					if (count == 0) {
						cdap = new CustomArrayAdapter(AssestsListActivity.this,arrList);
						listView.setAdapter(cdap);
					}
					count = Integer.parseInt(reslt);
					
					Data.GETASSETSCOUNT =  count;
					Log.e("", "Data.GETASSETSCOUNT "+Data.GETASSETSCOUNT);
					cdap.notifyDataSetChanged();
					checkCount = true;
					isScrollingEnd = true;
				}
				
				
				//loads the next page when the last item becomes visible while scrolling down.
				listView.setOnScrollListener(new OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						
					}
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
						final int currentFirstVisibleItem = listView.getFirstVisiblePosition();

			            if (currentFirstVisibleItem > mLastFirstVisibleItem) {
			                mIsScrollingUp = false;
			                vsibleCount = view.getLastVisiblePosition();
				                if (vsibleCount == totalItemCount-1 && !isScrollingEnd) {
				                	// With a panel flag set, the next page follows the filtered
				                	// path; otherwise it uses the plain WebserviceHelper page.
				                	if(Global.checkBackClick){
				                		
				                		new viewAssetsList().execute();
									}else{
										Global.checkBackClick = false;
										WebserviceHelper web = new WebserviceHelper(AssestsListActivity.this, AssestsListActivity.this);
										web.setAction(2);
										web.execute();
									}
				                }
				        } else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
				                mIsScrollingUp = true;
				        }

			        // Remembered so that the next call can tell the scroll direction.
			        mLastFirstVisibleItem = currentFirstVisibleItem;
				}

			});
				
			} else if (result[0].equalsIgnoreCase("RequestError")) {
				AlertClass.Alertmsg("Invalid request parameters.", getApplicationContext());
			} else {
				Log.d("ValidationError", "ValidationError");
			}
			
		} catch (Exception e) {
		e.printStackTrace();
		}
	}

}
