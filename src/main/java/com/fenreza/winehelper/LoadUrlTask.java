/*
 * Carries a WebView and a URL so the load can be handed to anything that runs a Runnable and done
 * later on that thread.
 */
package com.fenreza.winehelper;

import android.webkit.WebView;

/**
 * Loads a URL when run; any exception is printed and otherwise ignored.
 */
final class LoadUrlTask implements Runnable {
	final RecommendDetailActivity activity;
	private final WebView webView;
	private final String url;

	LoadUrlTask(RecommendDetailActivity activity, WebView webView,
			String url) {
		this.activity = activity;
		this.webView = webView;
		this.url = url;
	}

	@Override
	public final void run() {
		// Catching here stops a failed load from propagating out of run to whatever is running the
		// task.
		try {
			webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
