package com.fenreza.winehelper;

/**
 * 葡萄品种刷新实现类
 * 
 */
final class GrapeRefreshRunnable implements Runnable {

	final GrapeFragment fragment;
	
	/**
	 * 构造函数
	 * 
	 * @param fragment
	 */
	GrapeRefreshRunnable(GrapeFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Reloads the grape list through the fragment's requestData(false) when posted.
	 */
	@Override
	public final void run() {
		fragment.requestData(false);
	}

}
