// Stand-in for the MPAndroidChart 2.x chart library: the legend of a chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
