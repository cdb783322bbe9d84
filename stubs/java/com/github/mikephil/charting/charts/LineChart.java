/* Replacement for MPAndroidChart 1.x's LineChart (see BarLineChartBase): draws each data set as a line through
 * its entries with a circle on each. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase
{
	public LineChart(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (data == null)
		{
			return;
		}
		paint.setStrokeWidth(2 * density);
		for (LineDataSet set : data.dataSets)
		{
			paint.setColor(set.lineColor);
			for (int i = 1; i < set.entries.size(); i++)
			{
				Entry from = set.entries.get(i - 1);
				Entry to = set.entries.get(i);
				canvas.drawLine(xAt(from.xIndex), yAt(from.value), xAt(to.xIndex), yAt(to.value), paint);
			}
			paint.setColor(set.circleColor);
			for (Entry entry : set.entries)
			{
				canvas.drawCircle(xAt(entry.xIndex), yAt(entry.value), 4 * density, paint);
			}
		}
	}
}
