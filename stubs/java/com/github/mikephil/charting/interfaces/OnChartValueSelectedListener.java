/* Replacement for MPAndroidChart 1.x's OnChartValueSelectedListener:
 * told which entry a touch selected. */
package com.github.mikephil.charting.interfaces;

import com.github.mikephil.charting.data.Entry;

public interface OnChartValueSelectedListener
{
	void onValueSelected(Entry entry);
}
