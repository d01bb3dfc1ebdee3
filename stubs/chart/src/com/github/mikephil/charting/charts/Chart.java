// Stand-in for the MPAndroidChart 2.x chart library: a chart View with axes that keeps its data and settings; it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MarkerView;

/**
 * Nothing is drawn in this stub, since it has no onDraw; MPAndroidChart renders the data, axes and
 * legend.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

	private T mData;
	private XAxis mXAxis = new XAxis();
	private YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
	private YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
	private Legend mLegend = new Legend();
	private String mDescription = "Description";
	private String mNoDataTextDescription;
	private boolean mHighlightEnabled = true;
	private boolean mTouchEnabled = true;
	private boolean mDragEnabled = true;
	private boolean mScaleXEnabled = true;
	private boolean mScaleYEnabled = true;
	private boolean mPinchZoom;
	private boolean mDoubleTapToZoom = true;
	private boolean mDrawGridBackground = true;
	private int mGridBackgroundColor;
	private int mMaxVisibleCount = 100;
	private MarkerView mMarkerView;
	private OnChartValueSelectedListener mSelectionListener;

	public Chart(Context context) {
		super(context);
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(T data) {
		mData = data;
		invalidate();
	}

	public T getData() {
		return mData;
	}

	public XAxis getXAxis() {
		return mXAxis;
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	public Legend getLegend() {
		return mLegend;
	}

	public void setDescription(String desc) {
		mDescription = desc;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setNoDataTextDescription(String text) {
		mNoDataTextDescription = text;
	}

	public String getNoDataTextDescription() {
		return mNoDataTextDescription;
	}

	public void setHighlightEnabled(boolean enabled) {
		mHighlightEnabled = enabled;
	}

	public boolean isHighlightEnabled() {
		return mHighlightEnabled;
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return mTouchEnabled;
	}

	public void setDragEnabled(boolean enabled) {
		mDragEnabled = enabled;
	}

	public boolean isDragEnabled() {
		return mDragEnabled;
	}

	public void setScaleEnabled(boolean enabled) {
		mScaleXEnabled = enabled;
		mScaleYEnabled = enabled;
	}

	public void setScaleXEnabled(boolean enabled) {
		mScaleXEnabled = enabled;
	}

	public boolean isScaleXEnabled() {
		return mScaleXEnabled;
	}

	public void setScaleYEnabled(boolean enabled) {
		mScaleYEnabled = enabled;
	}

	public boolean isScaleYEnabled() {
		return mScaleYEnabled;
	}

	public void setPinchZoom(boolean enabled) {
		mPinchZoom = enabled;
	}

	public boolean isPinchZoomEnabled() {
		return mPinchZoom;
	}

	public void setDoubleTapToZoomEnabled(boolean enabled) {
		mDoubleTapToZoom = enabled;
	}

	public boolean isDoubleTapToZoomEnabled() {
		return mDoubleTapToZoom;
	}

	public void setDrawGridBackground(boolean enabled) {
		mDrawGridBackground = enabled;
	}

	public boolean isDrawGridBackgroundEnabled() {
		return mDrawGridBackground;
	}

	public void setGridBackgroundColor(int color) {
		mGridBackgroundColor = color;
	}

	public int getGridBackgroundColor() {
		return mGridBackgroundColor;
	}

	public void setMaxVisibleValueCount(int count) {
		mMaxVisibleCount = count;
	}

	public int getMaxVisibleCount() {
		return mMaxVisibleCount;
	}

	public void setMarkerView(MarkerView v) {
		mMarkerView = v;
	}

	public MarkerView getMarkerView() {
		return mMarkerView;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
		mSelectionListener = l;
	}

	public OnChartValueSelectedListener getOnChartValueSelectedListener() {
		return mSelectionListener;
	}

	/**
	 * Empty in this stub; in MPAndroidChart it animates the values along the x axis over the given
	 * milliseconds.
	 */
	public void animateX(int durationMillis) {
	}

	/**
	 * Empty in this stub; in MPAndroidChart it animates the values along the y axis over the given
	 * milliseconds.
	 */
	public void animateY(int durationMillis) {
	}
}
