/*
 * The chart library draws this view at a selected entry. refreshContent truncates the value toward
 * zero, so 388.7 shows as 388. The offsets shift the view left by half its width and up by its
 * full height.
 */
package com.welradex.solar.investor;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MarkerView;

/**
 * Marker shown over a selected bar: its value, centred above it.
 */
public class MyMarkerView extends MarkerView {

	private TextView tvContent;

	public MyMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		tvContent = (TextView) findViewById(R.id.tvContent);
	}

	@Override
	public void refreshContent(Entry e, int dataSetIndex) {
		tvContent.setText("" + (int) e.getVal());
	}

	@Override
	public int getXOffset() {
		return -(getWidth() / 2);
	}

	@Override
	public int getYOffset() {
		return -getHeight();
	}
}
