/* Replacement for MPAndroidChart 1.x's BarLineChartBase, with the members PriceChartActivity
 * writes: holds the chart's data, lays the x labels along the bottom, draws the border sides and the no-data
 * text, and tells the listener which entry a touch picked. The argument-less setters lost their constant
 * arguments to the obfuscator and do nothing here; they and H keep their obfuscated names. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;

public abstract class BarLineChartBase extends View
{
	/** The sides of the chart area that get a border line. */
	public enum BorderPosition
	{
		LEFT, RIGHT, TOP, BOTTOM
	}

	protected LineData data;
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final float density;
	private OnChartValueSelectedListener listener;
	private BorderPosition[] borders = new BorderPosition[0];
	private String description = "";
	private String noDataText = "";
	private float minValue, maxValue;

	public BarLineChartBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		paint.setTextSize(11 * density);
	}

	/** Sets the listener told of the entry a touch selects. */
	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener)
	{
		this.listener = listener;
	}

	/** Sets the sides that get a border line. */
	public void setBorderPositions(BorderPosition[] borders)
	{
		this.borders = borders;
	}

	/** Sets the description drawn in the lower right corner. */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/** Sets the text shown while the chart has no data. */
	public void setNoDataText(String noDataText)
	{
		this.noDataText = noDataText;
	}

	/** Sets the data and redraws. */
	public void setData(LineData data)
	{
		this.data = data;
		minValue = Float.MAX_VALUE;
		maxValue = -Float.MAX_VALUE;
		for (LineDataSet set : data.dataSets)
		{
			for (Entry entry : set.entries)
			{
				minValue = Math.min(minValue, entry.value);
				maxValue = Math.max(maxValue, entry.value);
			}
		}
		if (!(minValue < maxValue))
		{
			// One value, or none: give the range some height so the line sits in the middle.
			minValue = minValue == Float.MAX_VALUE ? 0 : minValue - 1;
			maxValue = minValue + 2;
		}
		invalidate();
	}

	/** Redraws the chart. */
	public void H()
	{
		invalidate();
	}

	public void K() {}
	public void T() {}
	public void U() {}
	public void V() {}
	public void k() {}
	public void l() {}
	public void m() {}
	public void n() {}
	public void p() {}
	public void s() {}
	public void t() {}
	public void u() {}
	public void v() {}
	public void x() {}

	protected float left()
	{
		return 24 * density;
	}

	protected float right()
	{
		return getWidth() - 24 * density;
	}

	protected float top()
	{
		return 16 * density;
	}

	protected float bottom()
	{
		return getHeight() - paint.getTextSize() - 12 * density;
	}

	/** The x position of x index i: the labels spread evenly from left() to right(). */
	protected float xAt(int i)
	{
		int count = data.xValues.size();
		return count < 2 ? (left() + right()) / 2 : left() + (right() - left()) * i / (count - 1);
	}

	protected float yAt(float value)
	{
		return bottom() - (bottom() - top()) * (value - minValue) / (maxValue - minValue);
	}

	/**
	 * Draws no y-axis labels or grid lines, whereas MPAndroidChart draws both by default.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		paint.setColor(Color.DKGRAY);
		paint.setStrokeWidth(density);
		if (data == null)
		{
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
			return;
		}
		for (BorderPosition side : borders)
		{
			float x1 = side == BorderPosition.RIGHT ? right() : left();
			float x2 = side == BorderPosition.LEFT ? left() : right();
			float y1 = side == BorderPosition.BOTTOM ? bottom() : top();
			float y2 = side == BorderPosition.TOP ? top() : bottom();
			canvas.drawLine(x1, y1, x2, y2, paint);
		}
		// Labels that would overlap the one before are skipped.
		paint.setTextAlign(Paint.Align.CENTER);
		float labelY = bottom() + paint.getTextSize() + 4 * density;
		float lastEnd = -Float.MAX_VALUE;
		for (int i = 0; i < data.xValues.size(); i++)
		{
			String label = data.xValues.get(i);
			float half = paint.measureText(label) / 2;
			if (xAt(i) - half > lastEnd)
			{
				canvas.drawText(label, xAt(i), labelY, paint);
				lastEnd = xAt(i) + half + 4 * density;
			}
		}
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(description, right(), getHeight() - 2 * density, paint);
	}

	/**
	 * Only a lifted finger selects, picking the entry nearest in x, and every event is consumed.
	 * MPAndroidChart also drags, pinch-zooms and highlights the picked value; none of that happens
	 * here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP && data != null && listener != null)
		{
			Entry nearest = null;
			for (LineDataSet set : data.dataSets)
			{
				for (Entry entry : set.entries)
				{
					if (nearest == null
							|| Math.abs(xAt(entry.xIndex) - event.getX()) < Math.abs(xAt(nearest.xIndex) - event.getX()))
					{
						nearest = entry;
					}
				}
			}
			if (nearest != null)
			{
				listener.onValueSelected(nearest);
			}
		}
		return true;
	}
}
