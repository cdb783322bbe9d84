package com.fenreza.winehelper;

import com.fenreza.winehelper.component.PullToRefreshBase;

/**
 * 资讯页面下拉刷新监听器实现类
 * 
 */
final class InfoRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final InfoActivity activity;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	InfoRefreshListener(InfoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * A pull-down refresh reloads the info list through requestData(false).
	 */
	@Override
	public final void onRefresh() {
        activity.requestData(false);
	}

}
