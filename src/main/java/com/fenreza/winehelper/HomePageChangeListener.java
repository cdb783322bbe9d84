/*
 * Keeps the home ad indicator dots in step with the carousel page.
 */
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
	public final void onPageScrollStateChanged(int state) {
	
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	
	}

	@Override
	public final void onPageSelected(int page) {
		int position = 0;
		// Pages above 0 light dot page minus 1, so pages 0 and 1 both light dot 0 and page 4
		// lights dot 3. This is the same offset HomeAdClickListener uses.
		if(page > 0) {
			position = page - 1;
		} else {
			position = page;
		}
		HomeFramement.setDotSelected(fragment.adDotLayout, position);
	}

}
