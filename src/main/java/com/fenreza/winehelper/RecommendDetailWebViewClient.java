/*
 * Keeps link taps inside the detail WebView by routing each URL to the activity's loadurl, and on
 * a load error shows a toast and hides the WebView given at construction.
 */
package com.fenreza.winehelper;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenreza.winehelper.utils.ToastUtils;

final class RecommendDetailWebViewClient extends WebViewClient {
	final RecommendDetailActivity activity;
	private final WebView webView;

	RecommendDetailWebViewClient(RecommendDetailActivity activity, WebView webview) {
		this.activity = activity;
		this.webView = webview;
	}
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		activity.loadurl(view, url);
		// Returning true tells the WebView not to load the URL itself; loadurl alone decides what
		// happens.
		return true;
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(final WebView view, final String url,
			final Bitmap bitmap) {
		super.onPageStarted(view, url, bitmap);

	}

	@Override
	public final void onReceivedError(final WebView view, final int errorCode, final String description,
			final String failingUrl) {
		ToastUtils.showToastRes(activity,R.string.getdata_exception);
		// INVISIBLE hides the view but keeps its layout space, unlike GONE.
		webView.setVisibility(View.INVISIBLE);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
