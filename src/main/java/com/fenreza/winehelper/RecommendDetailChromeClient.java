/*
 * Tracks page progress and geolocation requests for the recommend-detail WebView. At full load it
 * re-enables network images and posts a message that RecommendDetailHandler counts as one of the
 * two loads it waits for; location requests get an allow or deny dialog.
 */
package com.fenreza.winehelper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

final class RecommendDetailChromeClient extends WebChromeClient {
	final RecommendDetailActivity activity;
	private final WebSettings settings;

	RecommendDetailChromeClient(RecommendDetailActivity activity,
			WebSettings settings) {
		this.activity = activity;
		this.settings = settings;
	}

	@Override
	public final void onProgressChanged(final WebView view, final int newProgress) {
		if (newProgress == 100) {
			settings.setBlockNetworkImage(false);
			final Message msg = activity.responseHandler.obtainMessage();
			// arg1 10 is the value RecommendDetailHandler counts; what 10 matches none of its what
			// cases, so this message only raises loadedCount.
			msg.what = 10;
			msg.arg1 = 10;
			activity.responseHandler.sendMessageDelayed(msg, 100);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
		new AlertDialog.Builder(activity)
				.setMessage(origin + " 请求获取您的位置信息")
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The third argument false means the choice is not remembered, so the same
						// origin is asked again next time.
						callback.invoke(origin, true, false);
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, false, false);
					}
				})
				.setCancelable(false)
				.show();
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}
}
