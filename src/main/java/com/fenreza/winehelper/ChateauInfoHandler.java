/*
 * Routes chateau list results back into ChateauInfoActivity. arg1 decides whether the
 * pull-to-refresh or the load-more UI is reset, and what decides whether the payload is handled or
 * an error toast is shown.
 */
package com.fenreza.winehelper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenreza.winehelper.utils.ToastUtils;

final class ChateauInfoHandler implements Handler.Callback {

	final ChateauInfoActivity activity;
	
	ChateauInfoHandler(ChateauInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		// arg1 is checked separately from what, so a failed request still ends its spinner; for
		// example, arg1 1 with what -1 hides the footer, re-enables load more and toasts that the
		// network is disabled.
		switch (msg.arg1) {
		case 0:
			activity.pullRefreshList.refreshComplete();
			break;
		case 1:
			activity.footerProgress.setVisibility(View.INVISIBLE);
			ChateauInfoActivity.enableLoadMore(activity);
			break;
		}
		// what 0 passes the payload on as mode 0 and what 2 as mode 1; a null payload is dropped
		// without any message.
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
		case -3:
			ToastUtils.showToastRes(activity, R.string.network_is_busy);
			break;
		case -2:
			ToastUtils.showToastRes(activity, R.string.getdata_exception);
			break;
		case -1:
			ToastUtils.showToastRes(activity, R.string.network_is_disabled);
			break;
		}
		return true;
	}
	
}
