package com.fenreza.winehelper;

/**
 * 推荐页面刷新实现类
 * 
 */
final class HomeRefreshRunnable implements Runnable {

	final HomeFramement fragment;
	
	/**
	 * 构造函数
	 * 
	 * @param fragment
	 */
	HomeRefreshRunnable(HomeFramement fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Reloads the recommendation page through the fragment's requestData when posted.
	 */
	@Override
	public final void run() {
		fragment.requestData();
	}

}
