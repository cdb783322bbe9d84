/*
 * Drives AdWebActivity's loading controls from WebView progress and asks the user about location
 * requests from the page. Every progress update shows the progress bar, switches the back and
 * refresh buttons to their loading backgrounds and sets activity.loading. At 100 it reverses all
 * of that and enables the history buttons from the WebView's back and forward state. A location
 * request opens an allow or refuse dialog, and the answer goes to the WebView callback without
 * being remembered.
 */
package com.fenreza.winehelper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 广告网页内容显示客户端实现类
 *
 */
final class AdWebChromeClient extends WebChromeClient {
	
	final AdWebActivity activity;
	
	/**
	 * 构造函数
	 *
	 * @param activity
	 */
	AdWebChromeClient(AdWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		activity.logger.i("progress--->" + newProgress);
		// 变换进度条
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.progressBar.setProgress(newProgress);
		// 加载中的按钮背景
		activity.backButton.setBackgroundResource(R.drawable.back_bg_two);
		activity.adsRefreshButton.setBackgroundResource(R.drawable.refresh_stop_bg);
		// This is set on every update, including 100, and is cleared just below once the page
		// completes.
		activity.loading = true;
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
			activity.backButton.setBackgroundResource(R.drawable.back_bg);
			activity.adsRefreshButton.setBackgroundResource(R.drawable.refresh_bg);
			activity.loading = false;
			// 设置回退按钮
			if (activity.webView.canGoBack()) {
				activity.adsBackButton.setBackgroundResource(R.drawable.goback_bg);
				activity.adsBackButton.setClickable(true);
			} else {
				activity.adsBackButton.setBackgroundResource(R.drawable.icon_z02);
				activity.adsBackButton.setClickable(false);
			}
			// 设置前进按钮
			if (activity.webView.canGoForward()) {
				activity.adsForwardButton.setBackgroundResource(R.drawable.goforward_bg);
				activity.adsForwardButton.setClickable(true);
			} else {
				activity.adsForwardButton.setBackgroundResource(R.drawable.icon_y02);
				activity.adsForwardButton.setClickable(false);
			}
		}
		super.onProgressChanged(view, newProgress);
	}
	
	@Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        new AlertDialog.Builder(activity.webView.getContext())
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The third argument false means the grant is not retained, so the same
                        // origin is asked again on its next request.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A refusal is also not retained.
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog, for example with the back key, is treated as a
                        // refusal.
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
	
}
