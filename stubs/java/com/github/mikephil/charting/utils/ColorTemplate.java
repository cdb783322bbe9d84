/* Replacement for MPAndroidChart 1.x's ColorTemplate. */
package com.github.mikephil.charting.utils;

public final class ColorTemplate
{
	/** Holo blue. */
	public static int getHoloBlue()
	{
		return 0xFF33B5E5;
	}
}
