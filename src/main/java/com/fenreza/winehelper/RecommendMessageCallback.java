package com.fenreza.winehelper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenreza.winehelper.utils.ToastUtils;

final class RecommendMessageCallback implements Handler.Callback {
	final RecommendActivity activity;

	RecommendMessageCallback(RecommendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean handleMessage(final Message msg) {
		// arg1 picks the loading UI to end (0 pull-to-refresh, 1 loading view); what carries the
		// result, handled independently.
		switch (msg.arg1) {
		case 0:
			activity.pullToRefreshView.refreshComplete();
			break;
		case 1:
			activity.loadingView.setVisibility(View.INVISIBLE);
			RecommendActivity.access$3300(activity);
			break;
		}
		switch (msg.what) {
		case 0:
			// Code 0 shows data in mode 0 and code 2 in mode 1; negative codes only show an error
			// toast.
			if (msg.obj != null) {
				activity.showData(msg.obj, 0);
			}
			break;
		case -1:
			ToastUtils.showToastRes(activity, R.string.network_is_disabled);
			break;
		case -3:
			ToastUtils.showToastRes(activity, R.string.network_is_busy);
			break;

		case -2:
			ToastUtils.showToastRes(activity, R.string.getdata_exception);
			break;
		case 2:
			if (msg.obj != null) {
				activity.showData(msg.obj, 1);
			}
			break;

		}
		// Returning true skips the Handler's own handleMessage.
		return true;
	}
}
