/*
 * Shows a project overview screen: getViews binds the layout's text views and starts the detail
 * image, then onCreateView fills them from fixed positions of the list returned by
 * DatabaseHandler.getAllValuesFromOverview. Tapping the bottom bar asks for confirmation and, on
 * Yes, starts WebserviceHelper action 9 with this fragment as the receiver. requestFinished then
 * shows a thank-you toast or the returned error. A nested PagerAdapter and a row of dot indicators
 * can show one numbered page per item of listOfItems, with the selected page's dot highlighted.
 * The LocationListener methods have empty bodies.
 */
package com.welradex.investor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welradex.db.DatabaseHandler;
import com.welradex.util.AlertClass;
import com.welradex.util.Data;
import com.welradex.util.Global;
import com.welradex.util.ImageLoader;
import com.welradex.util.RequestReceiver;
import com.welradex.util.WebserviceHelper;
import com.google.android.gms.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OverviewFregment extends Fragment implements RequestReceiver,LocationListener

{
	private ViewPager		viewPager;
	private TextView[]		dots;
	private LinearLayout	dotsLayout;
	private TextView		Price,Size,State,Customer_type,Commencement_date,PPA_rate,Annual_escalation,term_left,ruppes;
	private ArrayList<Integer> listOfItems;
	private MyViewPagerAdapter myViewPagerAdapter;	
	private int dotsCount;
	private TextView Max_cap,cust_Deposit,refund_Deposit;
	public ImageLoader imageLoader;
	RelativeLayout intrestExpress;
	ArrayList<Integer> imageList;
	RequestReceiver reciver;
	boolean checkAddorDeleteFav;
	/**
	 * DecimalFormat uses only the last grouping size in the pattern, so digits are grouped in
	 * threes: 1500000 prints as "1,500,000". Rounding is half-even, so 2500.5 prints as "2,500".
	 */
	DecimalFormat formatter = new DecimalFormat("#,##,###");
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(com.welradex.solar.investor.R.layout.overview_fregment, container, false);
		// The loader must exist before getViews runs, because getViews calls DisplayImage on it.
		imageLoader=new ImageLoader(getActivity());
		getViews(rootView);
		// Kept in a field so the dialog's Yes listener, where this would mean the listener itself,
		// can hand the fragment to WebserviceHelper as the receiver.
		reciver=this;
		
		 //---------------Linstoner for Interest express---------
	      
		intrestExpress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only Data.DATE and Data.TIME are refreshed here, from one Calendar instant in
				// the same formats as the interest form; the other Data fields keep whatever
				// values were last set.
				Calendar c = Calendar.getInstance(); 
				 SimpleDateFormat dateFormate = new SimpleDateFormat("dd-MM-yyyy");
				 String date=dateFormate.format(c.getTime());
				 Data.DATE=date;
				 SimpleDateFormat timeFormate = new SimpleDateFormat("hh:mm a");
				 String time=timeFormate.format(c.getTime());
				 Data.TIME=time;
				 
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage(getResources().getString(com.welradex.solar.investor.R.string.expreeinterst));
				builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								
					// The request starts only after Yes; both buttons cancel the dialog, and No
					// sends nothing.
					WebserviceHelper web =new WebserviceHelper(reciver,getActivity());
					web.setAction(9);
					web.execute();
								dialog.cancel();
							}
						});
								builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
								
								public void onClick(
										DialogInterface dialog,
										int which) {
									dialog.cancel();

								}
							});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
				
			}
		});

		
		
		
		// List positions are fixed: 4 is the price and 3 is the maximum cap. Any failure (short
		// list, non-numeric price) jumps to the catch. Views after the failing line keep their
		// layout defaults.
		try{
			DatabaseHandler dbh =new DatabaseHandler(getActivity());
			List<String> overViewList= dbh.getAllValuesFromOverview();
			 // The price may have a decimal part; it is shown rounded to whole units, so "1500.4"
			 // gives "1,500".
			 String price=formatter.format(Double.parseDouble(overViewList.get(4)));
			Price.setText(price);
			Size.setText(overViewList.get(8));
			State.setText(overViewList.get(5));
			Customer_type.setText(overViewList.get(1));
			Commencement_date.setText(overViewList.get(6));
			PPA_rate.setText(overViewList.get(9)+" /kWh");
			Annual_escalation.setText(overViewList.get(2));
			term_left.setText(overViewList.get(7));
			// Only the exact strings "100.0" and "100" mean no cap and hide the ruppes label;
			// "100.00" would be shown as "100.00 /kWh".
			if(overViewList.get(3).equalsIgnoreCase("100.0")||overViewList.get(3).equalsIgnoreCase("100"))
			{
				Max_cap.setText("No Cap");
				ruppes.setVisibility(View.GONE);
			}
			else
			{
				ruppes.setVisibility(View.VISIBLE);
				Max_cap.setText(overViewList.get(3)+" /kWh");
				
			}
			// The list must hold at least twelve values, as index 11 is read here.
			cust_Deposit.setText(overViewList.get(11));
			refund_Deposit.setText(overViewList.get(10));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return rootView;
	}

	// page change listener
	ViewPager.OnPageChangeListener	viewPagerPageChangeListener	= new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position)
		{
			// changing the indicator
			for (int i = 0; i < dotsCount; i++)
				{
				dots[i].setTextColor(getResources().getColor(android.R.color.darker_gray));
			}

			dots[position].setTextColor(getResources().getColor(R.color.common_signin_btn_light_text_focused));
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{}

		@Override
		public void onPageScrollStateChanged(int arg0)
		{}
	};

	/**
	 * Updating the dots depend on the position of current view in ViewPager
	 * */
	private void setUiPageViewController()
		{
		// dots count is calculated using view pager's list adapter count
		dotsCount = myViewPagerAdapter.getCount();
		// The adapter must already exist, since its count sizes the array; dots[0] is read
		// unconditionally below, so the list needs at least one item.
		dots = new TextView[dotsCount];
		// create dynamically n number of textview dynamically
		for (int i = 0; i < dotsCount; i++)
			{
			dots[i] = new TextView(getActivity());
			dots[i].setText(Html.fromHtml("&#8226;"));
			dots[i].setTextSize(30);
			dots[i].setTextColor(getResources().getColor(android.R.color.darker_gray));
			// add dot to the dots layout
			dotsLayout.addView(dots[i]);
		}
		// the first dot starts out selected
		dots[0].setTextColor(getResources().getColor(com.welradex.solar.investor.R.color.counter_text_bg));
	}

	/**
	 * Fills the viewPager with the items of listOfItems
	 * */
	private void setViewPagerItemsWithAdapter()
		{
		// The adapter keeps the same list object, not a copy, and instantiateItem reads the outer
		// listOfItems directly; page 0 is selected and the dot listener is attached after the
		// adapter is set.
		myViewPagerAdapter = new MyViewPagerAdapter(listOfItems);
		viewPager.setAdapter(myViewPagerAdapter);
		viewPager.setCurrentItem(0);
		// listener to viewPager
		viewPager.setOnPageChangeListener(viewPagerPageChangeListener);
	}

	// ViewAdapter for viewPager
	public class MyViewPagerAdapter extends PagerAdapter
		{

		// items which are used for filling viewPager
		private ArrayList<Integer>	items;
		// layout inflater
		private LayoutInflater	layoutInflater;

		// constructor
		public MyViewPagerAdapter(ArrayList<Integer> listOfItems)
			{
			items = listOfItems;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
			{

			// Each page inflates a fresh view showing the item's integer as text and adds it to
			// the pager; the returned view is the key that isViewFromObject compares against and
			// destroyItem removes.
			layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(com.welradex.solar.investor.R.layout.view_pager_item, container, false);
			TextView tView = (TextView) view.findViewById(com.welradex.solar.investor.R.id.PageNumber);
			ImageView imageView=(ImageView)view.findViewById(com.welradex.solar.investor.R.id.imageView1);
			tView.setText(listOfItems.get(position).toString());
			((ViewPager) container).addView(view);
			return view;
		}

		@Override
		public int getCount()
			{
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj)
			{
			return view == ((View) obj);
		}

		// remove items from viewpager
		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
			{
			View view = (View) object;
			((ViewPager) container).removeView(view);
		}

	}

	// Intilizing All fileds with there Controls
	private void getViews(View rootView)
		{
			// Each lookup needs the matching id in overview_fregment; a missing id gives null here
			// and a NullPointerException when the field is first used.
			Price = (TextView) rootView.findViewById(com.welradex.solar.investor.R.id.Price);
			Size= (TextView) rootView.findViewById(com.welradex.solar.investor.R.id.Size);
		    State = (TextView) rootView.findViewById(com.welradex.solar.investor.R.id.State);
			Customer_type= (TextView) rootView.findViewById(com.welradex.solar.investor.R.id.Customer_type);
			Commencement_date = (TextView) rootView.findViewById(com.welradex.solar.investor.R.id.Commencement_date);
			PPA_rate = (TextView) rootView.findViewById(com.welradex.solar.investor.R.id.PPA_rate);
			Annual_escalation = (TextView) rootView.findViewById(com.welradex.solar.investor.R.id.Annual_escalation);
			term_left = (TextView) rootView.findViewById(com.welradex.solar.investor.R.id.term_left);
			Max_cap = (TextView) rootView.findViewById(com.welradex.solar.investor.R.id.Max_cap);
			intrestExpress=(RelativeLayout)rootView.findViewById(com.welradex.solar.investor.R.id.bottom);
			ImageView im=(ImageView)rootView.findViewById(com.welradex.solar.investor.R.id.imageView1);
			cust_Deposit=(TextView)rootView.findViewById(com.welradex.solar.investor.R.id.cust_deposit);
			refund_Deposit=(TextView)rootView.findViewById(com.welradex.solar.investor.R.id.refund_deposit);
			// Image loader Controll
			imageLoader.DisplayImage(Global.detailImgUrl, im);
			ruppes=(TextView) rootView.findViewById(com.welradex.solar.investor.R.id.ruppes);
			
		
	}

	
	//Location listener controls
	
	@Override
	public void onLocationChanged(Location location) {
		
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

	//On requestFinisheng of Express interest 
	@Override
	public void requestFinished(String[] result) {
		// Success shows a short toast, RequestError shows result[1] in an alert, and other results
		// are ignored. Unlike the interest form, the fragment stays open either way.
		if(result[0].equalsIgnoreCase("Success")){	
			Toast.makeText(getActivity(),"Thanks for your interest. We will contact you shortly.", Toast.LENGTH_SHORT).show();
			
		}
		else if(result[0].equalsIgnoreCase("RequestError")){
			AlertClass.Alertmsg(""+result[1], getActivity());
		}
	
	}


}
