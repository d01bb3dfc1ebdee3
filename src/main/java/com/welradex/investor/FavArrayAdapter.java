/*
 * Shows the saved wishlist rows and removes an asset when its button is tapped. A tap first
 * deletes the asset from the local DatabaseHandler store and from the list. It then refreshes the
 * adapter held in FavListActivity.cdap and this one, and starts an AsyncFav. AsyncFav posts the
 * removal through postData and, on success, updates Global.favCount and the count badge on
 * AssestsListActivity. The local removal stands whatever the server answers.
 */
package com.welradex.investor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welradex.db.DatabaseHandler;
import com.welradex.solar.investor.R;
import com.welradex.util.AlertClass;
import com.welradex.util.Customlist;
import com.welradex.util.Global;
import com.welradex.util.ImageLoader;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FavArrayAdapter extends ArrayAdapter<Customlist> {

	/**
	 * The Activity given third feeds only the image loader; dialogs and the database use
	 * getContext() from the first argument.
	 */
	Activity mcontext;
	public ImageLoader imageLoader;
	/**
	 * assetsItem carries the removed asset's numeric ID from the click to the next AsyncFav.
	 */
	int index, assetsItem,unselectIndex;
	boolean checkAddorDeleteFav;
	DecimalFormat formatter = new DecimalFormat("#,##,###");
	ArrayList<Customlist> list;
	/**
	 * Built after the super constructor has stored the context, so getContext() is set here.
	 */
	DatabaseHandler db = new DatabaseHandler(getContext());
	List<String> favgetList;

	public FavArrayAdapter(Context context, ArrayList<Customlist> users,
			Activity activity) {
		super(context, R.layout.list_item, users);

		list = users;
		mcontext = activity;
		imageLoader = new ImageLoader(mcontext);
	}

	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder holder;

		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.list_item, parent, false);

			holder = new ViewHolder();
			holder.customr = (TextView) view.findViewById(R.id.customr);
			holder.txt_state = (TextView) view.findViewById(R.id.txt_state);
			holder.install_date = (TextView) view
					.findViewById(R.id.install_date);
			holder.term_left = (TextView) view.findViewById(R.id.term_left);
			holder.txt_price = (TextView) view.findViewById(R.id.txt_price);
			holder.fav = (ImageView) view.findViewById(R.id.fav);
			holder.txt_unit = (TextView) view.findViewById(R.id.txt_unit);
			holder.uirrTxtView = (TextView) view.findViewById(R.id.uirrTxtView);
			holder.thub_img = (ImageView) view.findViewById(R.id.thub_img);

			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();

		}

		// Every row in this list is a wishlist entry, so the selected icon is always shown.
		holder.fav.setBackgroundResource(R.drawable.favourite_select);

		holder.fav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				index = position;

				// The ID is copied before the row is removed, because postData runs after
				// list.remove and can no longer reach it through index; each AsyncFav takes it when
				// it is created, so a later tap cannot change it. The ID must be an integer string
				// or parseInt throws.
				assetsItem = Integer.parseInt(list.get(index).getID());

				// A new Customlist carrying only the ID is built for deleteContact; no other field
				// is set on it.
				Customlist contact = new Customlist();
				contact.setID(list.get(index).getID());

				db.deleteContact(contact);

				// Later rows shift up by one; removing row 2 of five makes the old row 3 the new
				// row 2 at the next getView.
				list.remove(index);
				
				// The adapter in FavListActivity.cdap is told of the change as well as this one,
				// which is notified after the task starts.
				FavListActivity.cdap.notifyDataSetChanged();

				new AsyncFav().execute();
				
				notifyDataSetChanged();

			}

		});

		holder.customr.setText(list.get(position).getCUSTOMER());
		holder.txt_state.setText(list.get(position).getSTATE_NAME());
		holder.install_date.setText(list.get(position).getINSTALL_DATE());
		holder.term_left.setText(list.get(position).getTREM_LEFT());

		// getRUPEES must be an integer string that fits an int, or NumberFormatException escapes
		// getView.
		String price = formatter.format(Integer.parseInt(list.get(position)
				.getRUPEES()));
		holder.txt_price.setText(price);
		holder.txt_unit.setText(list.get(position).getASSETS_POWER() + " "
				+ list.get(position).getASSETS_UNIT());
		holder.uirrTxtView.setText(list.get(position).getUIRR_VAL());
		imageLoader.DisplayImage(list.get(position).getASSETS_IMAGE(),
				holder.thub_img);

		return view;

	}

	private static class ViewHolder {

		TextView customr, txt_state, install_date, term_left, txt_price,
				txt_unit, uirrTxtView;
		ImageView fav;
		ImageView thub_img;

	}

	/**
	 * Posts the removal of the given asset ID to REMOVE_FAV_WEBSERVICE in the same Base64 {"data":
	 * ...} envelope. It returns status, message and favcount in slots 0 to 2, with null in any
	 * slot not filled.
	 */
	public String[] postData(int assetsItem) {

		String[] responseParm = new String[4];
		// Create a new HttpClient and Post Header
		HttpClient httpclient = new DefaultHttpClient();

		// //// WEB CALL
		String service = Global.REMOVE_FAV_WEBSERVICE;

		HttpPost httppost = new HttpPost(service);

		HttpResponse response = null;
		try {
			JSONObject jo = new JSONObject();
			try {

				jo.put("crcode", "aWxlYWRzeW5hcHNlIzEwfEVhc3Rlcm4jMTA1");
				jo.put("signature", Global.signatureTxtValue);

				// The ID goes out as a string of the parsed int, so "007" is sent as "7".
				jo.put("assetids", "" + assetsItem);

				JSONObject jo1 = new JSONObject();
				jo1.put("data",
						Base64.encodeToString(jo.toString().getBytes(),
								Base64.URL_SAFE | Base64.NO_WRAP));

				StringEntity se = new StringEntity(jo1.toString());
				se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				httppost.setEntity(se);
				httppost.setHeader("Content-type", "application/json");

				// If a JSONException comes before this call, response stays null and the read
				// below throws into the outer catch.
				response = httpclient.execute(httppost);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// // Read Response
			InputStream inputStream = response.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();

			String bufferedStrChunk = null;

			// The text so far is parsed again after each line, and failed partial parses are
			// caught.
			while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
				stringBuilder.append(bufferedStrChunk);
				String encodeRes = stringBuilder.toString();

				JSONObject json;
				try {
					json = new JSONObject(encodeRes);

					String responsejosn = json.getString("res");

					byte[] bytes = Base64.decode(responsejosn, Base64.DEFAULT);
					String string = new String(bytes, "UTF-8");

					JSONObject json2 = new JSONObject(string);
					responseParm[0] = json2.getString("status");
					responseParm[1] = json2.getString("message");
					responseParm[2] = json2.getString("favcount");

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return responseParm;
	}

	class AsyncFav extends AsyncTask<Void, Void, String[]> {

		ProgressDialog pd;
		/**
		 * Copied when the task is built, so a later tap's ID cannot replace it.
		 */
		int assetsItem = FavArrayAdapter.this.assetsItem;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(getContext());
			pd.setMessage("Please wait..");
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected String[] doInBackground(Void... arg0) {

			return postData(assetsItem);
		}

		@SuppressLint("NewApi")
		public void onPostExecute(String[] result) {

			try {

				System.out.println(result);
				if (pd.isShowing()) {
					pd.dismiss();
				}

				// A null status after a failed call throws here and lands in the catch, with no
				// alert, and the removed row stays removed.
				if (result[0].equalsIgnoreCase("Success")) {

					Global.checkWebCallOrNot = true;
					
					// A null count becomes "null", so parseInt throws and the badge is left as it
					// was.
					Global.favCount = Integer.parseInt("" + result[2]);
					
					if (Global.favCount == 0) {
						
						// A count of zero hides the badge and clears its text.
						AssestsListActivity.favcountTxtView
								.setVisibility(TextView.GONE);
						AssestsListActivity.favcountTxtView.setText("");
					} else {
						AssestsListActivity.favcountTxtView
								.setVisibility(TextView.VISIBLE);
						AssestsListActivity.favcountTxtView
								.setText("" + Global.favCount);
					}
					
				} else if (result[0].equalsIgnoreCase("RequestError")) {

					// Only a RequestError status produces an alert; any other status does nothing.
					AlertClass.Alertmsg("Invalid request parameters.",
							getContext());

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}

	}

}
