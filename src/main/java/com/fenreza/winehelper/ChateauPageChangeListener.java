/*
 * Keeps the action bar's navigation selection in step with the pager: when a page is selected, the
 * tab at the same index is selected. Scroll events are ignored.
 */
package com.fenreza.winehelper;

import android.support.v4.view.ViewPager;

/**
 * 改变导航标签
 */
final class ChateauPageChangeListener implements ViewPager.OnPageChangeListener {
    final ChateauDetailActivity activity;

    ChateauPageChangeListener(ChateauDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.actionBar.setSelectedNavigationItem(position);
    }

}
