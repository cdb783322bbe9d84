/*
 * Processes InfoActivity's load results on the handler's thread. arg1 tells which loader finished:
 * 0 ends the pull-to-refresh, and 1 hides the footer spinner and sets hasMore back to true. what
 * picks the outcome: 0 and 2 pass a non-null obj to handleResponse with mode 0 or 1, and -1 to -3
 * show network or data error toasts.
 */
package com.fenreza.winehelper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenreza.winehelper.utils.ToastUtils;

/**
 * 消息处理实现类
 * 
 */
final class InfoHandlerCallback implements Handler.Callback {

	final InfoActivity activity;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	InfoHandlerCallback(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.arg1) {
	        case 0:
	        	activity.pullListView.refreshComplete();
				break;
			case 1:
				activity.footerProgressBar.setVisibility(View.INVISIBLE);
				activity.hasMore = true;
				break;
			default:
				break;
		}

		switch (msg.what) {
	        case 0:
	            if (msg.obj != null) {
	            	activity.handleResponse(msg.obj, 0);
	            }
	            break;
	        case 2:
	            if (msg.obj != null) {
	            	activity.handleResponse(msg.obj, 1);
	            }
	            break;
	        case -1:
	        	ToastUtils.showToastRes(activity, R.string.network_is_disabled);
	            break;
	        case -2:
	        	ToastUtils.showToastRes(activity, R.string.getdata_exception);
	            break;
	        case -3:
	        	ToastUtils.showToastRes(activity, R.string.network_is_busy);
	            break;
	        default:
	            break;
		}
		// Returning true keeps the Handler's own handleMessage from running.
		return true;
	}
}
