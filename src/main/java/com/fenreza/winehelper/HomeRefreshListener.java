/*
 * Turns a pull-down refresh on the home page into a call to the fragment's scrollToTop.
 */
package com.fenreza.winehelper;


import com.fenreza.winehelper.component.PullToRefreshBase;

/**
 * 推荐页面下拉刷新监听器实现类
 * 
 */
final class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final HomeFramement fragment;
	
	/**
	 * 构造函数
	 * 
	 * @param fragment
	 */
	HomeRefreshListener(HomeFramement fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onRefresh() {
		fragment.scrollToTop();
	}

}
