/*
 * Shows the panel and inverter details of an installation, read from the local technology table,
 * with a picture loaded from Global.detailImgUrl. It also offers an expression-of-interest
 * request. onCreateView creates the image loader, finds the views (which starts the image load),
 * registers the interest click handler, and then fills the text fields from fixed positions in the
 * stored list. A confirmed interest tap runs WebserviceHelper action 9, whose outcome is reported
 * in requestFinished.
 */
package com.welradex.investor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welradex.db.DatabaseHandler;
import com.welradex.solar.investor.R;
import com.welradex.util.AlertClass;
import com.welradex.util.Data;
import com.welradex.util.Global;
import com.welradex.util.ImageLoader;
import com.welradex.util.RequestReceiver;
import com.welradex.util.WebserviceHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class  TechnologyFregment extends Fragment implements RequestReceiver{
    private TextView panal_make;
    private TextView panal_model;
    private TextView panel_warrenty;
    private TextView invertr_make;
    private TextView invertr_model;
    private TextView inverter_warrenty;
    private TextView Annual_escalation;
    private TextView term_left;
    public ImageLoader imageLoader;
    ImageView imageView1;
    RequestReceiver receiver;
    RelativeLayout intrestExpress;
    boolean checkAddorDeleteFav;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.technology_fregment,
                container, false);
        // Created before getViews, which uses it to start loading the picture; reversing the two
        // would leave imageLoader null.
        imageLoader = new ImageLoader(getActivity());
        getViews(rootView);
        receiver=TechnologyFregment.this;
        // Needs intrestExpress, so it runs only after getViews has found the views.
        onClickListener();

        DatabaseHandler dbh = new DatabaseHandler(getActivity());
        // Fields are read by fixed position, so the list must hold at least nine entries or get
        // throws IndexOutOfBoundsException; index 0 is not shown. Panel make, model and warranty
        // come from 1, 5 and 7, inverter make, model and warranty from 6, 4 and 3, escalation from
        // 8, and term left from 2.
        List<String> tecnologyList = dbh.getAllValuesFromTecnology();
        panal_make.setText(tecnologyList.get(1));
        panal_model.setText(tecnologyList.get(5));
        panel_warrenty.setText(tecnologyList.get(7));

        invertr_make.setText(tecnologyList.get(6));
        invertr_model.setText(tecnologyList.get(4));
        inverter_warrenty.setText(tecnologyList.get(3));
        Annual_escalation.setText(tecnologyList.get(8));
        term_left.setText(tecnologyList.get(2));
        return rootView;
    }
    public void onClickListener(){
        intrestExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Calendar c = Calendar.getInstance();
                SimpleDateFormat dateFormate = new SimpleDateFormat("dd-MM-yyyy");
                String date = dateFormate.format(c.getTime());
                // Stamped at tap time and stored in Data's static fields before the user confirms,
                // so they stay set after a No.
                Data.DATE = date;

                SimpleDateFormat timeFormate = new SimpleDateFormat("hh:mm a");
                String time = timeFormate.format(c.getTime());
                Data.TIME = time;

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setMessage(getResources().getString(R.string.expreeinterst));
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                WebserviceHelper web = new WebserviceHelper(
                                        receiver, getActivity());
                                // Action 9 is sent with this fragment as the receiver, so the
                                // result is handled by requestFinished below.
                                web.setAction(9);
                                web.execute();
                                dialog.cancel();
                            }

                        });
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = builder.create();

// show it
                alertDialog.show();
            }});
    }
    private void getViews(View rootView) {
        panal_make =(TextView) rootView.findViewById(R.id.panal_make);
        panal_model = (TextView) rootView.findViewById(R.id.panal_model);
        panel_warrenty = (TextView) rootView.findViewById(R.id.panel_warrenty);
        invertr_make = (TextView) rootView.findViewById(R.id.invertr_make);
        invertr_model = (TextView) rootView.findViewById(R.id.invertr_model);
        inverter_warrenty = (TextView) rootView.findViewById(R.id.inverter_warrenty);
        Annual_escalation = (TextView) rootView.findViewById(R.id.Annual_escalation);
        term_left = (TextView) rootView.findViewById(R.id.Term_left);
        imageView1=(ImageView) rootView.findViewById(R.id.imageView1);
        intrestExpress =(RelativeLayout)rootView.findViewById(R.id.intrestExpressView);
        // Starts loading the image at Global.detailImgUrl into imageView1 as soon as the views are
        // found.
        imageLoader.DisplayImage(Global.detailImgUrl, imageView1);

    }

    @Override
    public void requestFinished(String[] result) {
        // Only Success and RequestError get feedback; the error text is taken from result[1].
        if (result[0].equalsIgnoreCase("Success")) {
            Toast.makeText(getActivity(), "Thanks for your interest. We will contact you shortly.",Toast.LENGTH_SHORT).show();
        } else if (result[0].equalsIgnoreCase("RequestError")) {
            AlertClass.Alertmsg("" + result[1], getActivity());
        }
    }
}
