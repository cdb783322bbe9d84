/*
 * Handles results for the detail screen: hides the progress bar once both the web page and the
 * data request report done, passes response data on, and shows a toast for each error code.
 */
package com.fenreza.winehelper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenreza.winehelper.utils.ToastUtils;

final class RecommendDetailHandler extends Handler {
	final RecommendDetailActivity activity;

	RecommendDetailHandler(RecommendDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);

		// The two switches are independent: the page-done message (what 10, arg1 10) raises
		// loadedCount to 1, and a what-0 message with another arg1 raises it to 2, which hides the
		// bar.
		switch (msg.arg1) {
		case 10:
			activity.loadedCount++;
			if (activity.loadedCount == 2) {
				activity.progressBar.setVisibility(View.GONE);
			}
			break;
		}
		switch (msg.what) {
		case 0:
			activity.loadedCount++;
			if (activity.loadedCount == 2) {
				activity.progressBar.setVisibility(View.GONE);
			}
			// The counter rises even when obj is null, so an empty response still clears the
			// progress bar.
			if (msg.obj != null) {
				activity.handleResponse(msg.obj);
			}
			break;
		case -1:
			ToastUtils.showToastRes(activity,R.string.network_is_disabled);
			break;
		case -3:
			ToastUtils.showToastRes(activity,R.string.network_is_busy);
			break;
		case -2:
			ToastUtils.showToastRes(activity,R.string.getdata_exception);
			break;
		}

	}
}
