/*
 * Converts dp values to device pixels.
 */
package com.fenreza.winehelper.utils;

import android.content.Context;

public final class DensityUtils {

	/**
	 * dp to pixels for the screen's density, rounded.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, and adding 0.5
		// gives 5.
		return (int) (dpValue * scale + 0.5f);
	}
}
