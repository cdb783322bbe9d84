/*
 * Pager adapter backed directly by the chateau activity's pageViews list, in which each page is a
 * ready-made view. A page is added to the pager when instantiated and removed when destroyed. The
 * view itself serves as the key object, which isViewFromObject matches by identity.
 */
package com.fenreza.winehelper;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager适配器
 */
final class ChateauPagerAdapter extends PagerAdapter {
    final ChateauDetailActivity activity;

    ChateauPagerAdapter(ChateauDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(activity.pageViews.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // edits to pageViews show up through rebuilt pages.
        return POSITION_NONE;
    }
}
