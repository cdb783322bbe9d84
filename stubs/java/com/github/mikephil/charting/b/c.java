/* Replacement for MPAndroidChart 1.x's OnChartValueSelectedListener, under the obfuscated name
 * PriceChartActivity writes (b.c): told which entry a touch selected. */
package com.github.mikephil.charting.b;

import com.github.mikephil.charting.a.l;

public interface c
{
	void a(l entry);
}
