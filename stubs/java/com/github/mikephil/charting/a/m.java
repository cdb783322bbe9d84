/* Replacement for MPAndroidChart 1.x's LineData, under the obfuscated name PriceChartActivity writes (a.m):
 * the x labels and the data sets drawn against them. */
package com.github.mikephil.charting.a;

import java.util.ArrayList;

public class m
{
	public final ArrayList<String> xValues;
	public final ArrayList<n> dataSets;

	public m(ArrayList<String> xValues, ArrayList<n> dataSets)
	{
		this.xValues = xValues;
		this.dataSets = dataSets;
	}
}
