package com.fenreza.winehelper;

import android.widget.ScrollView;

import com.fenreza.winehelper.component.pulltorefresh.PullToRefreshBase;

/**
 * 推荐页面下拉刷新监听器实现类
 * 
 */
final class HomeRefreshListener implements PullToRefreshBase.d<ScrollView> {

	final HomeFramement fragment;
	
	/**
	 * 构造函数
	 * 
	 * @param fragment
	 */
	HomeRefreshListener(HomeFramement fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * This is the pull-down callback of the scroll view. It only scrolls the page back to the top.
	 */
	@Override
	public final void a() {
		fragment.scrollToTop();
	}

}
