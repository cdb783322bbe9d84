/*
 * On a what-0 message, closes the cache-clearing spinner if one exists and shows the cache size as
 * 0KB; other messages are ignored.
 */
package com.fenreza.winehelper;

import android.os.Handler;
import android.os.Message;

final class SettingMessageCallback implements Handler.Callback {
	final SettingActivity activity;

	SettingMessageCallback(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.cacheSizeText.setText("0KB");
		}
		// Returning false lets the Handler's own handleMessage still run.
		return false;
	}

}
