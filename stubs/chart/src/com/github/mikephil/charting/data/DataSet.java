// Stand-in for the MPAndroidChart 2.x chart library: a labelled series of entries with its colours and flags.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.components.YAxis;

public abstract class DataSet<T extends Entry> {

	private List<T> mYVals;
	private String mLabel;
	private List<Integer> mColors = new ArrayList<Integer>();
	private float mValueTextSize = 17f;
	private boolean mDrawValues = true;
	private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
	/**
	 * This starts at 0 here, while the library starts bar and line sets at rgb(255, 187, 115).
	 */
	private int mHighLightColor;

	public DataSet(List<T> yVals, String label) {
		mYVals = yVals == null ? new ArrayList<T>() : yVals;
		mLabel = label;
		mColors.add(0xFF8CEAFF);
	}

	public List<T> getYVals() {
		return mYVals;
	}

	public int getEntryCount() {
		return mYVals.size();
	}

	public String getLabel() {
		return mLabel;
	}

	public void setColors(int[] colors) {
		mColors = new ArrayList<Integer>();
		for (int c : colors)
			mColors.add(c);
	}

	public void setColor(int color) {
		mColors = new ArrayList<Integer>();
		mColors.add(color);
	}

	public List<Integer> getColors() {
		return mColors;
	}

	public int getColor() {
		return mColors.get(0);
	}

	public int getColor(int index) {
		return mColors.get(index % mColors.size());
	}

	/**
	 * The size is stored as given, whereas the library converts it from dp to pixels.
	 */
	public void setValueTextSize(float size) {
		mValueTextSize = size;
	}

	public float getValueTextSize() {
		return mValueTextSize;
	}

	public void setDrawValues(boolean enabled) {
		mDrawValues = enabled;
	}

	public boolean isDrawValuesEnabled() {
		return mDrawValues;
	}

	public void setAxisDependency(YAxis.AxisDependency dependency) {
		mAxisDependency = dependency;
	}

	public YAxis.AxisDependency getAxisDependency() {
		return mAxisDependency;
	}

	public void setHighLightColor(int color) {
		mHighLightColor = color;
	}

	public int getHighLightColor() {
		return mHighLightColor;
	}
}
