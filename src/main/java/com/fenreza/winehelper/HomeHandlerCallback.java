/*
 * Processes load results for the home fragment on the handler's thread, in two independent steps.
 * arg1 decides whether the pull-to-refresh indicator is ended, and what picks the outcome. A what
 * of 0 with a non-null obj goes to handleResponse. The values -1, -2 and -3 show toasts for
 * network disabled, data exception and network busy.
 */
package com.fenreza.winehelper;

import android.os.Handler;
import android.os.Message;

import com.fenreza.winehelper.utils.ToastUtils;

/**
 * 推荐页面数据加载处理事件实现类
 * 
 */
final class HomeHandlerCallback implements Handler.Callback {

	final HomeFramement fragment;
	
	/**
	 * 构造函数
	 * 
	 * @param homeFramement
	 */
	HomeHandlerCallback(HomeFramement homeFramement) {
		this.fragment = homeFramement;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// An arg1 of 0 ends the scroll view's refresh, and other values leave it alone.
		switch (msg.arg1) {
	    	case 0:
	    		fragment.pullScrollView.refreshComplete();
				break;
			default:
				break;
		}

		switch (msg.what) {
	        case 0:
	            if (msg.obj != null) {
	            	fragment.handleResponse(msg.obj);
	            }
	            break;
	        case -1:
	        	ToastUtils.showToastRes(fragment.getActivity(), R.string.network_is_disabled);
	            break;
	        case -2:
	        	ToastUtils.showToastRes(fragment.getActivity(), R.string.getdata_exception);
	            break;
	        case -3:
	        	ToastUtils.showToastRes(fragment.getActivity(), R.string.network_is_busy);
	            break;
	        default:
	            break;
		}
		// Returning true keeps the Handler's own handleMessage from running.
		return true;
	}

}
