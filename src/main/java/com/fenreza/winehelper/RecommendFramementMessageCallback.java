package com.fenreza.winehelper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenreza.winehelper.utils.ToastUtils;

final class RecommendFramementMessageCallback implements Handler.Callback {
	final RecommendFramement fragment;

	RecommendFramementMessageCallback(RecommendFramement fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean handleMessage(final Message msg) {
		// arg1 picks the loading UI to end (0 pull-to-refresh, 1 loading view); what then carries
		// the result or error code.
		switch (msg.arg1) {
		case 0:
			fragment.pullToRefreshView.refreshComplete();
			break;
		case 1:
			fragment.loadingView.setVisibility(View.INVISIBLE);
			RecommendFramement.access$3300(fragment);
			break;
		}
		switch (msg.what) {
		case 0:
			if (msg.obj != null) {
				fragment.showData(msg.obj, 0);
			}
			break;
		case -1:
			ToastUtils.showToastRes(fragment.getActivity(),R.string.network_is_disabled);
			break;
		case -3:
			ToastUtils.showToastRes(fragment.getActivity(),R.string.network_is_busy);
			break;

		case -2:
			ToastUtils.showToastRes(fragment.getActivity(),R.string.getdata_exception);
			break;
		case 2:
			if (msg.obj != null) {
				fragment.showData(msg.obj, 1);
			}
			break;

		}
		// Returning true means the Handler's own handleMessage is skipped.
		return true;
	}
}
