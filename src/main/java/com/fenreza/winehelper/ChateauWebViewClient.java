/*
 * Web view client for the chateau page that reports every link as handled, so a tapped link opens
 * nothing and the current page stays.
 */
package com.fenreza.winehelper;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 自定义WebViewClient，重写此方法，web作为应用的一部分
 */
final class ChateauWebViewClient extends WebViewClient {
    final ChateauDetailActivity activity;

    ChateauWebViewClient(ChateauDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 拦截超链接，不做跳转
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
