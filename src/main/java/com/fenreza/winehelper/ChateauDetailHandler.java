/*
 * Processes the result of the chateau detail request on the activity's handler. Every message
 * first closes the loading dialog. Code 0 parses the returned bytes and shows the detail, and
 * codes -1 to -3 each show a network or data toast.
 */
package com.fenreza.winehelper;

import android.os.Handler;
import android.os.Message;

import com.fenreza.winehelper.utils.JsonUtils;
import com.fenreza.winehelper.utils.ToastUtils;

final class ChateauDetailHandler implements Handler.Callback {

	final ChateauDetailActivity activity;
	
	ChateauDetailHandler(ChateauDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		activity.closeFrameDialog();
		byte[] data;
		switch (msg.what) {
		case 0:
			if (msg.obj != null) {
				data = (byte[]) msg.obj;
				// The bytes are decoded with the platform default charset, which is UTF-8 on
				// Android.
				JsonUtils.extractJson(new String(data));
				ChateauDetailActivity.showDetail(activity);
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
		// Returning true tells Handler that the message has been consumed.
		return true;
	}
	
}
