// Stand-in for the MPAndroidChart 2.x chart library: which entry of which data set is selected.
package com.github.mikephil.charting.utils;

public class Highlight {

	private int mXIndex;
	private int mDataSetIndex;

	public Highlight(int xIndex, int dataSet) {
		mXIndex = xIndex;
		mDataSetIndex = dataSet;
	}

	public int getXIndex() {
		return mXIndex;
	}

	public int getDataSetIndex() {
		return mDataSetIndex;
	}
}
