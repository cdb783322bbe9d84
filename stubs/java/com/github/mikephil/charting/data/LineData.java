/* Replacement for MPAndroidChart 1.x's LineData:
 * the x labels and the data sets drawn against them. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class LineData
{
	public final ArrayList<String> xValues;
	public final ArrayList<LineDataSet> dataSets;

	public LineData(ArrayList<String> xValues, ArrayList<LineDataSet> dataSets)
	{
		this.xValues = xValues;
		this.dataSets = dataSets;
	}
}
