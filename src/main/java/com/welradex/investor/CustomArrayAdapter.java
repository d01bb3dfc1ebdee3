/*
 * Shows asset rows in a list and lets each row's favourite button add the asset to, or remove it
 * from, the server-side wishlist. getView fills a recycled row from the Customlist at its position
 * and wires the button. A tap flips the row's flag and icon at once, records the row and direction
 * in adapter fields, then starts an AsyncFav. AsyncFav calls postData on a background thread. Back
 * on the main thread, it reverts the flag unless the server reports success; on success it updates
 * Global.favCount and the count badge on AssestsListActivity.
 */
package com.welradex.investor;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import com.welradex.db.DatabaseHandler;
import com.welradex.solar.investor.R;
import com.welradex.util.AlertClass;
import com.welradex.util.CircleImageView;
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
public class CustomArrayAdapter extends ArrayAdapter<Customlist> {

	Context mcontext;
	public ImageLoader imageLoader;
	/**
	 * index and checkAddorDeleteFav carry the latest tap's row and direction from the click
	 * listener into the next AsyncFav created.
	 */
	int index,unselectIndex;
	boolean checkAddorDeleteFav;
	/**
	 * DecimalFormat applies only the last group size, 3, so 1234567 is shown as 1,234,567, not in
	 * pairs.
	 */
	DecimalFormat formatter = new DecimalFormat("#,##,###");
	ArrayList<Customlist> list;
	/**
	 * Field initializers run after the super constructor, so getContext() already returns the
	 * context passed in.
	 */
	DatabaseHandler db = new DatabaseHandler(getContext());
	List<String> favgetList;

	public CustomArrayAdapter(Context context, ArrayList<Customlist> users) {
		super(context, R.layout.list_item, users);

		this.mcontext = context;
		this.list = users;

		imageLoader = new ImageLoader(mcontext);

	}

	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder holder;

		// A layout is inflated only when no recycled view is given; the holder kept in the tag
		// lets reused rows skip findViewById.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.list_item, parent, false);

			holder = new ViewHolder();
			holder.customr = (TextView) view.findViewById(R.id.customr);
			holder.txt_state = (TextView) view.findViewById(R.id.txt_state);
			holder.install_date = (TextView) view.findViewById(R.id.install_date);
			holder.term_left = (TextView) view.findViewById(R.id.term_left);
			holder.txt_price = (TextView) view.findViewById(R.id.txt_price);
			holder.fav = (CircleImageView) view.findViewById(R.id.fav);
			holder.txt_unit = (TextView) view.findViewById(R.id.txt_unit);
			holder.uirrTxtView = (TextView) view.findViewById(R.id.uirrTxtView);
			holder.thub_img = (ImageView) view.findViewById(R.id.thub_img);

			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();

		}

		// The icon is set on every call because a recycled view may still show another row's
		// state.
		if (list.get(position).isClick()) {

			holder.fav.setBackgroundResource(R.drawable.favourite_select);

		} else {

			holder.fav.setBackgroundResource(R.drawable.favourite);

		}
		// A new listener is attached on each call so that it captures this call's position.
		holder.fav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each AsyncFav takes index and checkAddorDeleteFav when it is created, so a later
				// tap cannot change the asset or endpoint an earlier task posts.
				index = position;

				// The flag flips before the request so the icon changes at once.
				list.get(position).setClick(!list.get(position).isClick());

				if (list.get(position).isClick()) {
					
					checkAddorDeleteFav = true;
					
					new AsyncFav().execute();
					Toast.makeText(mcontext, "Asset added to Wishlist",
							Toast.LENGTH_SHORT).show();
					
				} else {
					
					checkAddorDeleteFav = false;
					
					new AsyncFav().execute();
					Toast.makeText(mcontext, "Asset removed from Wishlist",
							Toast.LENGTH_SHORT).show();
				
				}
				
				// Redraws the list so the flipped icon appears.
				notifyDataSetChanged();

			}
		});

		holder.customr.setText(list.get(position).getCUSTOMER());
		holder.txt_state.setText(list.get(position).getSTATE_NAME());
		holder.install_date.setText(list.get(position).getINSTALL_DATE());
		holder.term_left.setText(list.get(position).getTREM_LEFT());

		// getRUPEES must be an integer string that fits an int, or NumberFormatException escapes
		// getView; "250000" shows as 250,000.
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

		TextView customr, txt_state, install_date, term_left, txt_price, txt_unit,
				uirrTxtView;
		CircleImageView fav;
		ImageView thub_img;

	}

	/**
	 * Sends {"crcode","signature","assetids"} as URL-safe Base64 without line breaks inside
	 * {"data": ...}. The reply's "res" field is Base64 JSON holding status, message and favcount,
	 * which fill slots 0 to 2; slot 3 is never set, and any slot stays null if the call or parsing
	 * fails. index is the row of the asset; checkAddorDeleteFav picks add (true) or remove.
	 */
	public String[] postData(int index, boolean checkAddorDeleteFav) {

		String[] responseParm = new String[4];
		// Create a new HttpClient and Post Header
		HttpClient httpclient = new DefaultHttpClient();

		// //// WEB CALL
		
		String service;
		
		// true chooses the add endpoint, false the remove endpoint.
		if (checkAddorDeleteFav) {
			
			service = Global.ADD_WISH_WEBSERVICE;
		
		} else {
			
			service =  Global.REMOVE_FAV_WEBSERVICE;
		}

		HttpPost httppost = new HttpPost(service);

		HttpResponse response = null;
		try {
			JSONObject jo = new JSONObject();
			try {

				jo.put("crcode", "aWxlYWRzeW5hcHNlIzEwfEVhc3Rlcm4jMTA1");
				jo.put("signature", Global.signatureTxtValue);

				// The ID is read by row at send time from the shared list.
				jo.put("assetids", list.get(index).getID());

				JSONObject jo1 = new JSONObject();
				// The inner JSON is turned into bytes with the platform default charset before
				// encoding.
				jo1.put("data",
						Base64.encodeToString(jo.toString().getBytes(),
								Base64.URL_SAFE | Base64.NO_WRAP));

				StringEntity se = new StringEntity(jo1.toString());
				se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				httppost.setEntity(se);
				httppost.setHeader("Content-type", "application/json");

				// If a JSONException stops the build before this call, response stays null and the
				// next read throws a NullPointerException, which the outer catch takes, so all
				// slots stay null.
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

			// Each line is appended and the whole text so far is parsed again. For a body split
			// over several lines, the early attempts throw JSONException and are caught, and the
			// parse of the complete text fills the slots.
			while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
				stringBuilder.append(bufferedStrChunk);
				String encodeRes = stringBuilder.toString();

				JSONObject json;
				try {
					json = new JSONObject(encodeRes);

					String responsejosn = json.getString("res");

					// The decoded bytes are read as UTF-8 JSON.
					byte[] bytes = Base64.decode(responsejosn, Base64.DEFAULT);
					String string = new String(bytes, "UTF-8");

					JSONObject json2 = new JSONObject(string);
					responseParm[0] = json2.getString("status");
					responseParm[1] = json2.getString("message");
					// getString throws when a key is absent, so slots filled before it keep their
					// values and the rest stay null; if "message" is missing, only slot 0 is set.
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
		 * These initializers copy the adapter fields on the main thread when the task is built,
		 * before doInBackground runs.
		 */
		int index = CustomArrayAdapter.this.index;
		boolean checkAddorDeleteFav = CustomArrayAdapter.this.checkAddorDeleteFav;

		@Override
		protected void onPreExecute() {
			// The dialog cannot be dismissed by touching outside it and stays until onPostExecute.
			pd = new ProgressDialog(getContext());
			pd.setMessage("Please wait..");
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected String[] doInBackground(Void... arg0) {

			// Runs off the main thread, where the blocking network call is allowed.
			return postData(index, checkAddorDeleteFav);
		}

		@SuppressLint("NewApi")
		public void onPostExecute(String[] result) {

			try {

				System.out.println(result);
				if (pd.isShowing()) {
					pd.dismiss();
				}

				// Any other status, or none after a failed call, leaves the server as it was, so
				// the row's flag and icon go back; a failed call is reported here.
				if (!"Success".equalsIgnoreCase(result[0])) {
					list.get(index).setClick(!checkAddorDeleteFav);
					notifyDataSetChanged();
					if (result[0] == null) {
						AlertClass.Alertmsg(getContext().getString(R.string.netdetect), getContext());
					}
				}

				// A null status throws here and lands in the catch, so nothing else is updated
				// after a failed call.
				if (result[0].equalsIgnoreCase("Success")) {

					Global.checkWebCallOrNot = true;
					
					// Concatenating with "" turns a null count into "null", so parseInt throws and
					// the catch skips the badge update.
					Global.favCount = Integer.parseInt("" + result[2]);
					
					if (Global.favCount == 0) {
						
						// The static count string on AssestsListActivity is kept equal to the
						// badge text in both branches.
						AssestsListActivity.favCount = "0";
						
						AssestsListActivity.favcountTxtView
								.setVisibility(TextView.GONE);
						AssestsListActivity.favcountTxtView.setText("");
					} else {
						AssestsListActivity.favcountTxtView
								.setVisibility(TextView.VISIBLE);
						AssestsListActivity.favcountTxtView
								.setText("" + Global.favCount);
								
								AssestsListActivity.favCount = "" + Global.favCount;
					}
					
				} else if (result[0].equalsIgnoreCase("RequestError")) {

					// The row's flag has already been reverted above; this branch only shows the
					// alert.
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
