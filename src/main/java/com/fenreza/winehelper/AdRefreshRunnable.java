/*
 * Asks MainActivity for fresh ads once its ready flag is set. It then reposts itself on the same
 * handler 30 seconds later, whether or not ads were requested.
 */
package com.fenreza.winehelper;

import android.os.Handler;

import com.fenreza.winehelper.utils.LogUtils;

/**
 * 广告页面刷新实现类
 * 
 */
final class AdRefreshRunnable implements Runnable {

	final MainActivity activity;
	
	private final Handler handler;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param handler
	 */
	AdRefreshRunnable(MainActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		if (activity.ready) {
			LogUtils.log("refreshAd");
			activity.requestAds();
		}
		// 每30秒执行一次
		handler.postDelayed(this, 30000);
	}

}
