/* Replacement for MPAndroidChart 1.x's Entry, under the obfuscated name PriceChartActivity writes (a.l):
 * one value at an x index. */
package com.github.mikephil.charting.a;

public class l
{
	public final float value;
	public final int xIndex;

	public l(float value, int xIndex)
	{
		this.value = value;
		this.xIndex = xIndex;
	}

	/** The entry's value. */
	public float a()
	{
		return value;
	}
}
