/*
 * Loads a fixed URL into a WebView when run, catching any exception that loadUrl throws.
 */
package com.fenreza.winehelper;

import android.webkit.WebView;

import com.fenreza.winehelper.utils.ToastUtils;

/**
 * 网页加载url
 * 
 */
final class LoadUrlRunnable implements Runnable {
	
	final InfoDetailActivity activity;
	
	private final WebView webView;
	
	private final String url;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param webView
	 * @param url
	 */
	LoadUrlRunnable(InfoDetailActivity activity, WebView webView, String url) {
		this.activity = activity;
		this.webView = webView;
		this.url = url;
	}
	
	@Override
	public final void run() {
		try {
			webView.loadUrl(url);
		} catch (Exception ex) {
			ex.printStackTrace();
			// A failure prints the stack trace and shows a network-error toast through the
			// application context instead of crashing.
			ToastUtils.showToastRes(activity.getApplicationContext(), R.string.network_is_exception);
		}
	}
	
}
