/*
 * Watches loading in InfoDetailActivity's WebView. When progress reaches 100, it lets network
 * images load through the shared WebSettings and queues an arg1 1 message on the activity's
 * handler. DetailHandler uses that message to hide the progress bar 100 ms later. Location
 * requests get an allow or refuse dialog, and the answer is passed on without being retained.
 */
package com.fenreza.winehelper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 详细内容显示客户端实现类
 * 
 */
final class DetailWebChromeClient extends WebChromeClient {

	final InfoDetailActivity activity;
	private final WebSettings settings;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param webSettings
	 */
	DetailWebChromeClient(InfoDetailActivity activity, WebSettings webSettings) {
		this.activity = activity;
		this.settings = webSettings;
	}
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			// Lets the WebView fetch network images once the page has fully loaded.
			settings.setBlockNetworkImage(false);
			// Only arg1 is set, and DetailHandler reads only arg1.
			Message message = activity.handler.obtainMessage();
			message.arg1 = 1;
			activity.handler.sendMessageDelayed(message, 100);
		}
		super.onProgressChanged(view, newProgress);
	}

    @Override
	public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		new AlertDialog.Builder(activity)
				.setMessage(origin + " 请求获取您的位置信息")
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, true, false);
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, false, false);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling the dialog counts as a refusal.
						callback.invoke(origin, false, false);
					}
				})
				.show();
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}

}
