/*
 * Shows a bar chart of integer values loaded from the database, in one of two modes picked by
 * Global.isAnnualOrSavingGph: a landscape savings chart labelled by year number, or a portrait
 * monthly production chart labelled from mMonths. onCreate chooses the layout and the data source,
 * parses each row's "val" into income, configures the chart, and then sets the seek bars, whose
 * listener builds the chart data. onProgressChanged rebuilds the whole data set from income on
 * every progress change. The bars do not depend on the seek bar positions, which only feed the two
 * text labels.
 */
package com.welradex.solar.investor;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welradex.db.DatabaseHandler;
import com.welradex.util.Global;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SolarAnalysisGraph extends DemoBase implements
		SeekBar.OnSeekBarChangeListener {

	private BarChart mChart;
	private SeekBar mSeekBarX, mSeekBarY;
	private TextView tvX, tvY;
	DatabaseHandler db = new DatabaseHandler(this);
	/**
	 * Rows from the database; only the "val" entry of each row is read.
	 */
	List<HashMap<String, String>> ac_monthly;
	/**
	 * Bar heights, one per row of ac_monthly and in the same order.
	 */
	private int[] income;

	private TextView grphDetailTxtView,chartHeaderTxtView,bottomTxtView;
	/**
	 * Year labels "1", "2" and so on, filled only in savings mode.
	 */
	protected String[] mYears;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Global.isAnnualOrSavingGph) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.saving_barchart);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.activity_barchart);
		}
		if (Global.isAnnualOrSavingGph) {
			ac_monthly = db.getGraphList();
			income=new int[ac_monthly.size()];
		} else {
			ac_monthly = db.get();
			income = new int[ac_monthly.size()];
		}
		grphDetailTxtView=(TextView) findViewById(R.id.grphDetailTxt); 
		chartHeaderTxtView=(TextView)findViewById(R.id.chartHeaderTxtView);
		bottomTxtView=(TextView)findViewById(R.id.bottomTxtView);
		for (int i = 0; i < ac_monthly.size(); i++) {
			if (Global.isAnnualOrSavingGph) {
				// Parsed as a double and truncated toward zero, so "1234.7" becomes 1234; the
				// monthly branch below accepts only whole numbers and throws on a decimal.
				income[i] = (int) Double
						.parseDouble(ac_monthly.get(i).get("val").toString());
				// These texts are set on every pass but always get the same values; with no rows
				// they keep their layout defaults.
				grphDetailTxtView.setVisibility(View.GONE);
				chartHeaderTxtView.setText("Savings");
				bottomTxtView.setText("Years");
			} else{
				income[i] = Integer.parseInt(ac_monthly.get(i)
					.get("val").toString());
			grphDetailTxtView.setText("Monthly Production using 1 kW Solar Panel");
			chartHeaderTxtView.setText("Solar Production");
			bottomTxtView.setText("AC Energy (kWH) / Month");
			}
		}
		mYears = new String[income.length];
		tvX = (TextView) findViewById(R.id.tvXMax);
		tvY = (TextView) findViewById(R.id.tvYMax);

		mSeekBarX = (SeekBar) findViewById(R.id.seekBar1);
		mSeekBarX.setOnSeekBarChangeListener(this);

		mSeekBarY = (SeekBar) findViewById(R.id.seekBar2);
		mSeekBarY.setOnSeekBarChangeListener(this);

		mChart = (BarChart) findViewById(R.id.chart1);
		mChart.setDescription("");
		mChart.setDoubleTapToZoomEnabled(false);

		mChart.setMaxVisibleValueCount(60);

		mChart.setDrawBarShadow(false);
		mChart.setDrawGridBackground(false);
		mChart.setGridBackgroundColor(getResources().getColor(android.R.color.white));
		mChart.setHighlightEnabled(false);

		MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
		mChart.setMarkerView(mv);

		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setSpaceBetweenLabels(0);
		xAxis.setGridColor(getResources().getColor(android.R.color.black));
		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setDrawGridLines(false);
		mChart.getAxisLeft().setDrawGridLines(false);
		mChart.getAxisRight().setEnabled(false);
		// setting progress triggers onProgressChanged, which fills the chart
		mSeekBarX.setProgress(11);
		// May run the rebuild a second time, giving the same chart because the data ignores
		// progress.
		mSeekBarY.setProgress(100);

		// Comes after the data is set, so the animation plays the bars just loaded.
		mChart.animateY(2500);

		mChart.getLegend().setEnabled(false);

		mChart.setScaleYEnabled(false);
		mChart.setScaleXEnabled(false);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// The X label shows progress plus one, so the initial 11 reads 12.
		tvX.setText("" + (mSeekBarX.getProgress() + 1));
		tvY.setText("" + (mSeekBarY.getProgress()));

		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

		for (int i = 0; i < income.length; i++) {
			if (Global.isAnnualOrSavingGph) {
				mYears[i] = i+1 + "";
			}
			// BarEntry takes the value first and the bar index second.
			yVals1.add(new BarEntry(income[i], i));
		}
		ArrayList<String> xVals = new ArrayList<String>();

		for (int i = 0; i < income.length; i++) {
			if (Global.isAnnualOrSavingGph) {
				xVals.add("" + mYears[i]);
			} else {
				// Needs a month label at each row index, so mMonths must be at least as long as
				// income.
				xVals.add("" + mMonths[i]);
			}
		}

		BarDataSet set1;

		// create a dataset
		set1 = new BarDataSet(yVals1, "Data Set");

		set1.setColors(ColorTemplate.VORDIPLOM_COLORS);

		set1.setValueTextSize(10f);
		if(Global.isAnnualOrSavingGph){
			// With ten or more years the numbers above the bars are hidden; monthly charts always
			// show them.
			if(income.length>=10){
				set1.setDrawValues(false);
			}else{
				set1.setDrawValues(true);
			}
		}else{
			set1.setDrawValues(true);
		}

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);
		mChart.setData(data);
		mChart.invalidate();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Returns the index of the first largest value, not the value itself: for {3, 7, 7} it returns
	 * 1. An empty array returns 0, which is not a valid index.
	 */
	public static int findMax(int[] array) {
		int iMax = 0;

		for (int i = 1; i < array.length; ++i) {
			if (array[i] > array[iMax]) {
				iMax = i;
			}
		}

		return iMax;
	}
}
