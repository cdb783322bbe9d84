/*
 * Runnable that loads a given URL into a given web view. Any exception from loadUrl is printed and
 * swallowed, so it does not propagate to whatever thread runs the task.
 */
package com.fenreza.winehelper;

import android.webkit.WebView;

/**
 * 加载网页
 *
 */
final class BarcodeLoadTask implements Runnable {
    private final WebView webView;
    private final String url;
    final BarcodeResultActivity activity;

    BarcodeLoadTask(BarcodeResultActivity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
