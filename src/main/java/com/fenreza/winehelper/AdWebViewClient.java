/*
 * Sends every link the WebView tries to follow back through the owning AdWebActivity's loadurl, so
 * that activity decides how each page loads, and logs each page start.
 */
package com.fenreza.winehelper;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebViewClient extends WebViewClient {
    final AdWebActivity activity;

    AdWebViewClient(AdWebActivity adWebActivity) {
        activity = adWebActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.loadurl(view, url);
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.logger.i("onPageStarted");
        super.onPageStarted(view, url, favicon);
    }
}
