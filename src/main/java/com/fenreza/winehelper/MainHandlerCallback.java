package com.fenreza.winehelper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 广告数据加载事件处理实现类
 * 
 */
final class MainHandlerCallback implements Handler.Callback {

	final MainActivity activity;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	MainHandlerCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// An arg1 of 2 (the flag requestAds sends) hides the loading view and starts the periodic
		// ad refresh.
		switch (msg.arg1) {
			case 2:
				activity.progressBar.setVisibility(View.INVISIBLE);
				activity.markReady();
				break;
			default:
				break;
		}

		// Only a what of 0 with a non-null payload is handled, and other codes are ignored.
		switch (msg.what) {
	        case 0:
	            if (msg.obj != null) {
	            	activity.handleResponse(msg.obj);
	            }
	            break;
	        default:
	            break;
		}
		return true;
	}

}
