/* Replacement for MPAndroidChart 1.x's LineDataSet:
 * the entries of one line with its line and circle colours. The argument-less styling calls lost their
 * constant arguments to the obfuscator, keep their obfuscated names and do nothing here. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class LineDataSet
{
	public final ArrayList<Entry> entries;
	public final String label;
	public int lineColor = 0xFF000000;
	public int circleColor = 0xFF000000;

	public LineDataSet(ArrayList<Entry> entries, String label)
	{
		this.entries = entries;
		this.label = label;
	}

	/** Sets the line colour. */
	public void setColor(int color)
	{
		lineColor = color;
	}

	/** Sets the colour of the circles drawn at the entries. */
	public void setCircleColor(int color)
	{
		circleColor = color;
	}

	/** Sets the fill colour; the area under the line is not filled here. */
	public void setFillColor(int color)
	{
	}

	public void b()
	{
	}

	public void d()
	{
	}

	public void f()
	{
	}

	public void u()
	{
	}

	public void v()
	{
	}

	public void x()
	{
	}
}
