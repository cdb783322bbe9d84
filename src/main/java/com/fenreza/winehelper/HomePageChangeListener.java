package com.fenreza.winehelper;

import android.support.v4.view.ViewPager;

/**
 * 广告页面滑动事件监听器实现类
 * 
 */
final class HomePageChangeListener implements ViewPager.OnPageChangeListener {

	final HomeFramement fragment;
	
	/**
	 * 构造函数
	 * 
	 * @param fragment
	 */
	HomePageChangeListener(HomeFramement fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onPageScrollStateChanged(int arg0) {
	
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	
	}

	@Override
	public final void onPageSelected(int arg0) {
		// The selected page is shifted down by one for the dot row, so pages 0 and 1 both light
		// dot 0, and page 3 lights dot 2.
		int position = 0;
		if(arg0 > 0) {
			position = arg0 - 1;
		} else {
			position = arg0;
		}
		HomeFramement.setDotSelected(fragment.adDotLayout, position);
	}

}
