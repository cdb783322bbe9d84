/*
 * ListView whose height covers every row, for use inside a scrolling parent.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView中的ListView: it measures to the height of all its rows, so the scroll view
 * around it does the scrolling.
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's height spec is ignored. Integer.MAX_VALUE >> 2 is the largest size a
		// MeasureSpec's 30-bit size field holds, and with AT_MOST the ListView measures all rows
		// and takes their summed height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
