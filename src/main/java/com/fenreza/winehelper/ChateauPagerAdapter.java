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
        // The page count comes straight from pageViews, so the list must not change without
        // notifying the adapter.
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // A page's key object is the view itself, as instantiateItem returns it.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(activity.pageViews.get(arg1));
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(activity.pageViews.get(arg1));
        return activity.pageViews.get(arg1);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page be recreated on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
