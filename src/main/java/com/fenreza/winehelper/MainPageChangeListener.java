/*
 * Moves the main page's indicator dot to the selected page through MainActivity.selectDot. The
 * scroll and state callbacks are left empty.
 */
package com.fenreza.winehelper;

import android.support.v4.view.ViewPager;

/**
 * 主页面滑动事件监听器实现类
 * 
 */
final class MainPageChangeListener implements ViewPager.OnPageChangeListener {

	final MainActivity activity;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		// The position is passed unchanged, unlike the home carousel, which shifts by one.
		MainActivity.selectDot(activity.modDotLayout, position);
	}
	
}
