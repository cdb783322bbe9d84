/*
 * Starts an update check. checkUpdate optionally shows a spinner and, after delayMillis, sends
 * message 0, which UpdateCheckHandler turns into the version request. The fields
 * UpdateResponseHandler reads are package-private so it can dismiss the spinner and build dialogs.
 */
package com.fenreza.winehelper.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

public final class UpdateChecker {
	ProgressDialog progressDialog;
	private Handler handler;

	private int delayMillis = 1000;
	boolean showProgress = false;
	Context context;

	public UpdateChecker(Context currentContext, boolean showProgressDialog,
			int delay) {
		this.context = currentContext;
		this.showProgress = showProgressDialog;
		this.delayMillis = delay;
		// The handler is bound to the constructing thread's looper, which must exist, so construct
		// this on the UI thread.
		handler = new Handler(new UpdateCheckHandler(this));
	}

	public final void checkUpdate() {
		if (showProgress) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("正在检查更新...");
			progressDialog.show();
		}
		handler.sendEmptyMessageDelayed(0, delayMillis);
	}
}
