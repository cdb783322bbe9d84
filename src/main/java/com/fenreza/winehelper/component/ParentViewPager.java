/*
 * Behaves exactly as a ViewPager. Only the two-argument constructor used for layout inflation is
 * declared, so an instance is built from XML or with an AttributeSet.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 外层ViewPager. A child pager inside a page keeps its drags through
 * requestDisallowInterceptTouchEvent, which ViewPager honours.
 */
public class ParentViewPager extends ViewPager {

	public ParentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
