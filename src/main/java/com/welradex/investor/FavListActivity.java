/*
 * Shows a list of favourite assets that are fetched with WebserviceHelper action 5 and stored in
 * the local assets table through DatabaseHandler. When the launching intent carries "checservice"
 * equal to "true", onResume clears that table and the count, then starts the request.
 * requestFinished reads every row back from the database, binds the rows to a FavArrayAdapter and
 * installs a scroll listener that repeats the request once the last row is reached. isScrollingEnd
 * gates that paging: it is set after each response and cleared by a touch on the list, until a
 * response reports the record limit. Tapping a row opens AssetsViewLevelActivity for the matching
 * database row.
 */
package com.welradex.investor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welradex.db.DatabaseHandler;
import com.welradex.solar.investor.R;
import com.welradex.util.AlertClass;
import com.welradex.util.AssestListInfo;
import com.welradex.util.Customlist;
import com.welradex.util.Data;
import com.welradex.util.Global;
import com.welradex.util.RequestReceiver;
import com.welradex.util.WebserviceHelper;

import java.util.ArrayList;

public class FavListActivity extends Activity implements RequestReceiver {
	Activity activity;
	ImageView favHomeBtn;
	ImageView favIcon;
	LinearLayout filerBtnLayout;
	LinearLayout sortBtnLayout;
	LinearLayout assetslistView;
	LinearLayout filterViewLayout;
	LinearLayout filterLayout;
	LinearLayout sortLayoutView;

	Context mcont;
	RequestReceiver request;
	private ListView listView;

	String reslt;
	String checkServiceCalling;
	ListView list;
	boolean checkBackClick;
	public static FavArrayAdapter cdap;

	public static ArrayList<Customlist> arrList = new ArrayList<Customlist>();
	ArrayList<AssestListInfo> assestlistprepare = new ArrayList<AssestListInfo>();

	Button ppaDoneBtn, ppaHomeBtn, ppaCancelBtn;
	public String MyPREFERENCES = "MyUserChoice";
	public String index = "index";
    boolean checkCalling;
	boolean isScrollingEnd,checkClick;
	private boolean mIsScrollingUp;
	private int mLastFirstVisibleItem;


	int count;
	int maxCurent;
	int termCurent;
	int termMaxCurent;
	
	int iCount, iCount2;
	int totalcount;
	int vsibleCount;
	int curent;
	int totlCount;
	int total;
	boolean checkCount;


    boolean isEndServiceCalling;
    SharedPreferences sharedpreferences;
	Customlist customList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_layout);
		mcont=this;
		request=this;

		init();
		clickListener();

	}

	@Override
	protected void onResume() {
		super.onResume();
		removeList();
		// getStringExtra returns null when the extra is absent. The equalsIgnoreCase call below
		// then throws, and the outer catch swallows it, so no request is started.
		checkServiceCalling = getIntent().getStringExtra("checservice");
		checkBackClick=false;

		try {
			if (checkServiceCalling.equalsIgnoreCase("true"))
			{
				Data.GETFAVCOUNT=0;
				totalcount =0;
				try
				{
					// requestFinished reads back the whole assets table, so clearing it here means
					// only rows stored by this new run of requests are shown.
					DatabaseHandler db=new DatabaseHandler(mcont);
					db.deleteAssetsTable();
				} catch (Exception e)
				{

				}
				WebserviceHelper web=new WebserviceHelper(this, this);
				web.setAction(5);
				web.execute();
				checkServiceCalling="false";
			}

	} catch (Exception e) {

	}

	}

	/**
	 * Replaces the static arrList with a fresh empty list, but only when customList is non-null.
	 */
	private void removeList() {
		if(customList!=null){
			customList=null;
			arrList=null;
			customList = new Customlist();
			arrList = new ArrayList<Customlist>();
		}
	}

	private void clickListener() {
		favHomeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(FavListActivity.this, InvestorHome.class);
				startActivity(i);
				finish();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent trans = new Intent(FavListActivity.this,
						AssetsViewLevelActivity.class);

				// The row is looked up by the clicked position in a fresh read of the assets
				// table. This relies on the adapter listing that same table in the same order.
				// getID must parse as an integer, or parseInt throws.
				DatabaseHandler db=new DatabaseHandler(mcont);
				ArrayList<Customlist> getList = new ArrayList<Customlist>();
				getList=db.getAllAssets();
				Global.getAssetsId = Integer.parseInt(getList.get(position).getID());
				Log.e("","id "+getList.get(position).getID());
				trans.putExtra("item_id", getList.get(position).getID());
				trans.putExtra("serialno", getList.get(position).getSERIAL_NUMBER());
				Global.isfav="true";
				Global.favindex=position;
				startActivity(trans);

			}
		});


		// A touch clears isScrollingEnd, which lets onScroll fetch again, unless the record limit
		// has already been reported. Returning false leaves normal touch handling to the list.
		listView.setOnTouchListener( new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				if(!isEndServiceCalling){
					isScrollingEnd=false;
				}
				return false;
			}
		});

		favIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});


	}

	private void init() {
		activity=this;
		favHomeBtn = (ImageView) findViewById(R.id.favHomeBtn);
		listView = (ListView) findViewById(R.id.listviewasset);
		filerBtnLayout = (LinearLayout) findViewById(R.id.filerLayoutView);
		assetslistView = (LinearLayout) findViewById(R.id.assetslistView);
		sortBtnLayout = (LinearLayout) findViewById(R.id.sortLayout);
		filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
		favIcon = (ImageView) findViewById(R.id.favIcon);
		filterViewLayout = (LinearLayout) View.inflate(
				getApplicationContext(), R.layout.filter, null);
		sortLayoutView = (LinearLayout) findViewById(R.id.sortLayoutView);

		filterViewLayout.setVisibility(View.GONE);


	}

	/**
	 * While checkBackClick is set, back hides the filter and sort panels and restores the asset
	 * list instead of leaving. Otherwise the activity closes and Global.checkWebservice is reset.
	 */
	@Override
	public void onBackPressed() {
		if (checkBackClick) {
			assetslistView.setVisibility(View.VISIBLE);
			filterLayout.setVisibility(View.GONE);
			sortLayoutView.setVisibility(View.GONE);
			checkBackClick=false;
		} else {
			super.onBackPressed();
			Global.checkWebservice=false;
		}
	}

	@Override
	public void requestFinished(String[] result)
	{
		try {

			// result needs at least four entries: the status at 0, the total count as a numeric
			// string at 2 and a message at 3. A shorter array or a non-numeric count throws and is
			// caught at the end.
			reslt = result[2];

			if (result[0].equalsIgnoreCase("Success"))
			{
				DatabaseHandler db=new DatabaseHandler(getApplicationContext());
				ArrayList<Customlist> getList = new ArrayList<Customlist>();
				getList=db.getAllAssets();


				 // A new adapter over every row currently in the assets table is built on each
				 // successful response.
				 cdap=new FavArrayAdapter(this, getList,activity);
				listView.setAdapter(cdap);
				totalcount = Integer.parseInt(reslt);

				Data.GETFAVCOUNT = totalcount;
				cdap.notifyDataSetChanged();
				checkCount=true;

				// Set so the scroll listener cannot fire another request until the user touches
				// the list again.
				isScrollingEnd=true;
				listView.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {


					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
										 int visibleItemCount, int totalItemCount) {

						// Direction comes from comparing the first visible position with the one
						// seen last time; for example, moving from 3 to 5 counts as scrolling
						// down. Only then is the last visible position compared with
						// totalItemCount - 1, for example 19 when there are 20 rows.
						final int currentFirstVisibleItem = listView.getFirstVisiblePosition();

						if (currentFirstVisibleItem > mLastFirstVisibleItem) {

							mIsScrollingUp = false;

							vsibleCount = view.getLastVisiblePosition();

							// Fetch more favourites once the last row is reached while scrolling down
							if (vsibleCount == totalItemCount - 1 && !isScrollingEnd)
							{
								WebserviceHelper web=new WebserviceHelper(request, mcont);
								web.setAction(5);
								web.execute();


							}

						} else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
							mIsScrollingUp = true;
						}

						mLastFirstVisibleItem = currentFirstVisibleItem;
					}
				});


			}

			// This check runs whatever the status was. On the limit message, isEndServiceCalling
			// stops the touch listener from re-enabling paging. If cdap is still null at this
			// point, notifyDataSetChanged throws and the catch below handles it.
			if(result[3].equalsIgnoreCase("recordlimit is completed"))
			{
				isScrollingEnd=true;
				isEndServiceCalling=true;
				cdap.notifyDataSetChanged();
			}
			
			else if (result[0].equalsIgnoreCase("ValidationError")) {

				// Only reached when result[3] is not the record-limit message.
				AlertClass.Alertmsg("Invalid mobile no. or password.", this);
				Log.d("ValidationError", "ValidationError");

			}else
			{
				Log.d("ValidationError", "ValidationError");
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}

	
	}

}
