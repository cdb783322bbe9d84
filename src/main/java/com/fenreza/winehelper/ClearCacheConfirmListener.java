/*
 * On confirm, shows a spinner, clears the app cache and the two WebView database files on the
 * calling thread, then schedules a what-0 message to responseHandler two seconds later.
 */
package com.fenreza.winehelper;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.fenreza.winehelper.utils.CacheCleaner;

final class ClearCacheConfirmListener implements DialogInterface.OnClickListener{
	final SettingActivity activity;

	ClearCacheConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setMessage("正在清除...");
		activity.progressDialog.show();

		CacheCleaner.clearCache(activity);
		// deleteDatabase returns false instead of throwing when a file is absent, so clearing
		// twice does no harm.
		activity.deleteDatabase("webview.db");
		activity.deleteDatabase("webviewCache.db");

		// SettingMessageCallback's what-0 branch dismisses this progressDialog and shows 0KB, so
		// the field must be set before this message is sent, as it is above.
		activity.responseHandler.sendEmptyMessageDelayed(0, 2000);
	}
	
}
