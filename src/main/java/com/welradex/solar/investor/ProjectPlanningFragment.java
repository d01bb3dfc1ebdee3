/*
 * Shows a list of planning options loaded through WebserviceHelper with action 3, but only when a
 * connection is detected. The reply arrives through requestFinished. On "Success" the list is
 * filled from the static planningArrayValues, which this class only reads, so the array must hold
 * the labels before that callback runs. Tapping a row whose label is "Customer PPA Terms" or
 * "SMALL EPC" replaces the fragment in frame_container with the matching screen and keeps drawer
 * row 3 checked.
 */
package com.welradex.solar.investor;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welradex.util.AlertClass;
import com.welradex.util.ConnectionDetector;
import com.welradex.util.Global;
import com.welradex.util.PlanningListBean;
import com.welradex.util.RequestReceiver;
import com.welradex.util.WebserviceHelper;

import java.util.ArrayList;

public class ProjectPlanningFragment extends Fragment implements
		RequestReceiver {
	ListView planningListView;
	Context mcontext;
	public static String[] planningArrayValues;
	ArrayList<PlanningListBean> planningList;
	String result = "";
	private ConnectionDetector cd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		

		// Inflate the layout for this fragment

		View rootView = inflater.inflate(R.layout.projectplanning, container,
				false);
		Global.isMenuRefreshBtnAvailaible=false;
		Global.checkFragment=0;
		initView(rootView);
		clickListerner(rootView);

		// When offline, no request is made, an alert is shown and the list stays empty.
		cd = new ConnectionDetector(getActivity());
		if (cd.isConnectingToInternet()) {
			WebserviceHelper web = new WebserviceHelper(this, getActivity());
			web.setAction(3);
			web.execute();
		} else {
			
			AlertClass.Alertmsg(getResources().getString(R.string.netdetect),getActivity());
			// Concatenating the resource id stores the id number as text, not the message itself.
			result = "" + R.string.netdetect;
		}

		Global.checkBackForProduction=false;
		Global.index=0;
		return rootView;
	}

	private void initView(View rootView) {
		
		planningListView = (ListView) rootView
				.findViewById(R.id.planningListView);

	}
	private void clickListerner(View rootView) {

		planningListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows are matched by label text without regard to case. Only the first label is
				// trimmed before the match, and any other label does nothing.
				if(planningArrayValues[position].trim().equalsIgnoreCase("Customer PPA Terms"))
				{
				Global.isMenuRefreshBtnAvailaible = false;
				Fragment fragobj = new CIPPAFragment();

				FragmentManager fragmentManager = getFragmentManager();

				fragmentManager.beginTransaction()
				.replace(R.id.frame_container, fragobj).commit();
				HomeActivity.mDrawerList.setItemChecked(3, true);
				HomeActivity.mDrawerList.setSelection(3);
				getActivity().getActionBar().setTitle("Customer PPA Terms");
			}else if(planningArrayValues[position].equalsIgnoreCase("SMALL EPC"))
			{
				Global.isMenuRefreshBtnAvailaible = false;
				Fragment fragobj = new SmallEpcFragment();

				FragmentManager fragmentManager = getFragmentManager();

				fragmentManager.beginTransaction()
				.replace(R.id.frame_container, fragobj).commit();
				HomeActivity.mDrawerList.setItemChecked(3, true);
				HomeActivity.mDrawerList.setSelection(3);
				getActivity().getActionBar().setTitle("Small EPC");
			}

			}
		});

	}

	@Override
	public void requestFinished(String[] result) {

		try {
			// result[0] carries the status. "RequestError" shows result[1], and any other status
			// is ignored. A null or empty array throws and is only logged.
			if (result[0].equalsIgnoreCase("Success")) {

				planningListView.setAdapter(new MyAdapter(getActivity(),
						R.layout.custom_list, planningArrayValues));

			} else if (result[0].equalsIgnoreCase("RequestError")) {
				AlertClass.Alertmsg("" + result[1], getActivity());
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Inflates a new row from the given layout on each call, for both list and dropdown rows, and
	 * writes the string at that position into the row's brand TextView.
	 */
	public class MyAdapter extends ArrayAdapter<String> {
		String[] array;
		int id;

		public MyAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
			// The layout id is kept here because getCustomView inflates rows from it directly.
			id = textViewResourceId;
			array = objects;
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
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View row = inflater.inflate(id, parent, false);
			TextView brand = (TextView) row.findViewById(R.id.brand);
			brand.setText(array[position]);

			return row;
		}
	}

}
