/*
 * Hides InfoDetailActivity's progress bar when a message with arg1 of 1 arrives. Any other arg1 is
 * ignored.
 */
package com.fenreza.winehelper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 详细页面消息处理器
 * 
 */
final class DetailHandler extends Handler {

	final InfoDetailActivity activity;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	DetailHandler(InfoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.arg1) {
			// DetailWebChromeClient sends this value once a page reaches full progress.
			case 1:
				activity.progressBar.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
}
