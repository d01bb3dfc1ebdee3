// Stand-in for the MPAndroidChart 2.x chart library: turns an axis value into its label.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {

	String getFormattedValue(float value);
}
