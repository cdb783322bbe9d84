/*
 * Moves the selected indicator dot on MainActivity's adDotLayout to the new page index each time
 * the pager selects a page; drags and scroll-state changes do nothing.
 */
package com.fenreza.winehelper;

import android.support.v4.view.ViewPager;

/**
 * Keeps the indicator dots in step with the pager; only page selection matters, and the scroll
 * callbacks are left empty.
 */
final class AdPageChangeListener implements ViewPager.OnPageChangeListener {

	final MainActivity activity;

	AdPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(final int state) {
	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset,
			final int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(final int position) {
		MainActivity.selectDot(activity.adDotLayout, position);
	}
}
