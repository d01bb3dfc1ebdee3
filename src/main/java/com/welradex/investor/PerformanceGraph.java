/*
 * Shows a bar chart of per-period performance values read from the local database and lets the
 * user register interest through a web request. onCreateView loads the rows, truncates each
 * "perval" to an int in income and sizes colorArray to match. It then calls init, which wires the
 * views, configures the chart and ends in setData to build the bars. Tapping the interest view
 * records the current date and time in Data, asks for confirmation and, on Yes, runs
 * WebserviceHelper action 9 with this fragment as receiver. The outcome arrives in requestFinished
 * and is shown as a toast or an alert.
 */
package com.welradex.investor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welradex.db.DatabaseHandler;
import com.welradex.solar.investor.MyMarkerView;
import com.welradex.solar.investor.R;
import com.welradex.util.AlertClass;
import com.welradex.util.Data;
import com.welradex.util.Global;
import com.welradex.util.RequestReceiver;
import com.welradex.util.WebserviceHelper;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class PerformanceGraph extends Fragment implements
        SeekBar.OnSeekBarChangeListener, OnChartValueSelectedListener,
        RequestReceiver {

    private BarChart mChart;
    private SeekBar mSeekBarX, mSeekBarY;
    private TextView tvX, tvY;
    RequestReceiver receiver;
    /**
     * Bar colours, parallel to income; filled in setData and handed to the data set.
     */
    int colorArray[];
    RelativeLayout intrestExpress;

    /**
     * One value per database row, in row order; bar i plots income[i].
     */
    private int[] income;
    List<HashMap<String, String>> list;

    /**
     * Written by setData's colour loop and holds the last index it visited; it equals i while the
     * loop runs.
     */
    int xIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.performance_linechart, container, false);
        // The dialog's Yes handler is an inner listener, so the fragment is kept here as the
        // RequestReceiver passed to WebserviceHelper.
        receiver = PerformanceGraph.this;

        DatabaseHandler db = new DatabaseHandler(getActivity());
        list =db.getPerformanceGraphList();
        income =new int[list.size()];

        for(int i=0;i<list.size();i++){
           // The value is parsed as a double and cast, which truncates toward zero: "12.9" becomes
           // 12 and "-3.7" becomes -3. A value that Double.parseDouble rejects throws
           // NumberFormatException, and the view is not created.
           income[i] =(int) Double.parseDouble(list.get(i).get("perval").toString());
        }

        // Must be allocated before init, because init ends in setData, which writes one colour per
        // income entry.
        colorArray = new int[income.length];
        init(rootView);
        // Runs after init because intrestExpress is only found there; calling it earlier would
        // dereference a null field.
        onClickListener();
        return rootView;
    }


    public void onClickListener(){
        intrestExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Calendar c = Calendar.getInstance();
                SimpleDateFormat dateFormate = new SimpleDateFormat("dd-MM-yyyy");
                String date = dateFormate.format(c.getTime());
                // The date and time are taken when the interest view is tapped, not when Yes is
                // pressed, and they stay in Data's static fields even if the user answers No.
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
                                // Action 9 selects the request WebserviceHelper sends; its reply
                                // comes back through receiver.requestFinished.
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

    private void init(View rootView) {

        tvX = (TextView) rootView.findViewById(R.id.tvXMax);
        tvY = (TextView) rootView.findViewById(R.id.tvYMax);

        mSeekBarX = (SeekBar) rootView.findViewById(R.id.seekBar1);
        mSeekBarX.setOnSeekBarChangeListener(this);

        mSeekBarY = (SeekBar) rootView.findViewById(R.id.seekBar2);
        mSeekBarY.setOnSeekBarChangeListener(this);

        mChart = (BarChart) rootView.findViewById(R.id.chart1);
        intrestExpress =(RelativeLayout)rootView.findViewById(R.id.intrestExpressView);
        mChart.setDescription("");
        mChart.setDoubleTapToZoomEnabled(false);

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        mChart.setMaxVisibleValueCount(60);

        mChart.setDrawBarShadow(false);

        mChart.setDrawGridBackground(false);
        mChart.setGridBackgroundColor(getResources().getColor(android.R.color.white));
        mChart.setHighlightEnabled(false);

        MyMarkerView mv = new MyMarkerView(getActivity(),
                R.layout.custom_marker_view);
        mChart.setMarkerView(mv);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setGridColor(getResources().getColor(android.R.color.black));

        YAxis rightAxis = mChart.getAxisRight();

        rightAxis.setDrawGridLines(false);
        mChart.getAxisLeft().setDrawGridLines(false);
        mChart.getAxisRight().setEnabled(false);

        // The listeners are already attached, so these calls fire onProgressChanged when the
        // progress changes, labelling tvX with 12 (progress plus one) and tvY with the Y bar's
        // progress.
        mSeekBarX.setProgress(11);
        mSeekBarY.setProgress(100);
        mChart.animateY(2500);
        mChart.getLegend().setEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setScaleXEnabled(false);

        // Runs last so the axis, marker and animation settings are in place before data is
        // attached.
        setData();

    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        Log.i("Entry selected", e.toString());
    }

    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void setData() {
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();


        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<String> xValsContainer = new ArrayList<String>();

        int i;
        // Global.colorVal splits the bars into two shades: indices at or above it get the deeper
        // orange, and those below get the lighter one. With colorVal "3" and five values, bars 1
        // to 3 are light and bars 4 and 5 are deep. A non-numeric value throws
        // NumberFormatException.
        int colorValue =Integer.parseInt(Global.colorVal);
        for (i = 0; i < income.length; i++) {
            // X labels are one-based, so index 0 is labelled "1".
            xVals.add((i + 1) + "");
            xIndex = i;
            if (i >= colorValue) {
                colorArray[i] = Color.rgb(255, 103, 2);
            } else{
                colorArray[xIndex] = Color.rgb(254, 139, 62);
            }

        }
        xValsContainer.addAll(xVals);

        for (i = 0; i < income.length; i++) {

            // BarEntry takes the value first and the x index second, which ties each bar to the
            // label added above at the same position.
            yVals1.add(new BarEntry(income[i], i));
        }

        BarDataSet set1 = new BarDataSet(yVals1, "Data Set");

        set1.setColors(colorArray);

        set1.setValueTextSize(10f);
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
        BarDataSet set2 = new BarDataSet(yVals2, "Data Set");
        set2.setColors(colorArray);
        set2.setValueTextSize(10f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xValsContainer, dataSets);
        // Numbers are not drawn above the bars, whatever the visible value count limit would
        // allow.
        data.setDrawValues(false);
        mChart.setClickable(false);
        mChart.setData(data);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

        // Only refreshes the labels and redraws; the seek bar positions never change the chart
        // data.
        tvX.setText("" + (mSeekBarX.getProgress() + 1));
        tvY.setText("" + (mSeekBarY.getProgress()));

        mChart.invalidate();
    }
    @Override
    public void requestFinished(String[] result) {
        // Any status other than Success or RequestError is ignored; for RequestError, result[1]
        // holds the message shown.
        if (result[0].equalsIgnoreCase("Success")) {
            Toast.makeText(getActivity(), "Thanks for your interest. We will contact you shortly.",Toast.LENGTH_SHORT).show();
        } else if (result[0].equalsIgnoreCase("RequestError")) {
            AlertClass.Alertmsg("" + result[1], getActivity());
        }
    }
}
