/*
 * Keeps the dot indicator in step with the detail pager by passing each selected page index to
 * RecommendDetailActivity.setDotSelected with the activity's dotLayout. The scroll callbacks exist
 * only to satisfy the interface.
 */
package com.fenreza.winehelper;

import android.support.v4.view.ViewPager;

final class RecommendDetailPageListener implements ViewPager.OnPageChangeListener {
	final RecommendDetailActivity activity;

	RecommendDetailPageListener(RecommendDetailActivity activity) {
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
		RecommendDetailActivity.setDotSelected(activity.dotLayout, position);
	}
}
