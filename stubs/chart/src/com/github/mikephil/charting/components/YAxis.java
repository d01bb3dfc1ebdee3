// Stand-in for the MPAndroidChart 2.x chart library: a y axis, left or right.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

public class YAxis extends AxisBase {

	public enum AxisDependency {
		LEFT, RIGHT
	}

	private AxisDependency mAxisDependency;
	private boolean mStartAtZero = true;
	private float mAxisMinValue = Float.NaN;
	private ValueFormatter mValueFormatter;

	public YAxis(AxisDependency position) {
		mAxisDependency = position;
	}

	public AxisDependency getAxisDependency() {
		return mAxisDependency;
	}

	public void setStartAtZero(boolean enabled) {
		mStartAtZero = enabled;
	}

	public boolean isStartAtZeroEnabled() {
		return mStartAtZero;
	}

	public void setAxisMinValue(float min) {
		mAxisMinValue = min;
	}

	public float getAxisMinValue() {
		return mAxisMinValue;
	}

	public void setValueFormatter(ValueFormatter f) {
		mValueFormatter = f;
	}

	public ValueFormatter getValueFormatter() {
		return mValueFormatter;
	}
}
