/*
 * Feeds a fixed list of prebuilt menu views to a ViewPager, adding and removing each view by
 * position and using the view itself as the page key.
 */
package com.fenreza.winehelper;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

final class MainPagerAdapter extends PagerAdapter {

	final MainActivity activity;
	private final ArrayList<View> views;

	MainPagerAdapter(MainActivity activity, ArrayList<View> menuViews) {
		this.activity = activity;
		this.views = menuViews;
	}

	@Override
	public final boolean isViewFromObject(final View view, final Object object) {
		// Identity match works because instantiateItem returns the very view it added.
		return view == object;
	}

	@Override
	public final int getCount() {
		return views.size();
	}

	/**
	 * These View-typed overloads are the older PagerAdapter callbacks that the ViewGroup versions
	 * call by default, hence the cast to ViewPager.
	 */
	@Override
	public final void destroyItem(final View container, final int position,
			final Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public final Object instantiateItem(final View container, final int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public final void finishUpdate(final View container) {
	}

	@Override
	public final void restoreState(final Parcelable parcelable, final ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		// Returning null means no page state is kept across configuration changes.
		return null;
	}

	@Override
	public final void startUpdate(final View container) {

	}

	@Override
	public final int getItemPosition(Object obj) {
		// POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged, so
		// edits to the views list show up.
		return POSITION_NONE;
	}
}
