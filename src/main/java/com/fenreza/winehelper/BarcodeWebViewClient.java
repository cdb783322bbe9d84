/*
 * Web view client for the barcode result page. Each link the page tries to follow is turned into
 * an intent by IntentUtils.createViewIntent and started from the activity, so the web view never
 * navigates itself. Load errors show a data error toast and hide the web view.
 */
package com.fenreza.winehelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenreza.winehelper.utils.IntentUtils;
import com.fenreza.winehelper.utils.ToastUtils;

/**
 * 自定义WebViewClient，重写此方法，web作为应用的一部分
 *
 */
final class BarcodeWebViewClient extends WebViewClient {
    final BarcodeResultActivity activity;
    private final WebView webView;

    BarcodeWebViewClient(BarcodeResultActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * 点击超链接时，重定向URL
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = IntentUtils.createViewIntent(url);
        activity.startActivity(intent);
        // Returning true tells the web view the URL has been handled, so the web view does not
        // load it.
        return true;
    }

    /**
     * 页面加载完毕
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    /**
     * 页面开始加载
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * 加载错误
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        ToastUtils.showToastRes(activity, R.string.getdata_exception);
        // INVISIBLE hides the failed page but keeps the view's space in the layout.
        webView.setVisibility(View.INVISIBLE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

}
