/*
 * Keeps navigation inside InfoDetailActivity's WebView and reacts to load errors. Every link the
 * page follows is handed to the activity's loadurl and reported as handled, so the WebView does
 * not load the link itself. A load error shows a network-error toast and hides the WebView held by
 * this client.
 */
package com.fenreza.winehelper;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenreza.winehelper.utils.ToastUtils;

/**
 * 详细内容客户端实现类
 * 
 */
final class DetailWebViewClient extends WebViewClient {

	final InfoDetailActivity activity;
	private final WebView webView;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param webView
	 */
	DetailWebViewClient(InfoDetailActivity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}
	
	@Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.loadurl(view, url);
        // Returning true stops the WebView's own load, so loadurl is responsible for loading the
        // URL.
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
    	super.onPageFinished(view, url);
    }
    
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    	super.onPageStarted(view, url, favicon);
    }
    
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		ToastUtils.showToastRes(activity.getApplicationContext(), R.string.network_is_exception);
		webView.setVisibility(View.GONE);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
