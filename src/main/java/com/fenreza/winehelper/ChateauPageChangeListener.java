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
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Page index and navigation item index must match one to one.
        activity.actionBar.setSelectedNavigationItem(arg0);
    }

}
