/* Replacement for MPAndroidChart 1.x's ColorTemplate, under the name PriceChartActivity writes (e.a_2). */
package com.github.mikephil.charting.e;

public final class a_2
{
	/** Holo blue. */
	public static int a()
	{
		return 0xFF33B5E5;
	}
}
