/*
 * Runnable that starts loading a URL into a web view. It makes the activity's progress bar visible
 * if it was hidden and sets it to 10, so some progress shows before the first callback, then calls
 * loadUrl. Any exception is printed and swallowed.
 */
package com.fenreza.winehelper;

import android.view.View;
import android.webkit.WebView;

/**
 * 加载网页
 *
 */
final class WebViewLoadTask implements Runnable {
    private final WebView webView;
    private final String url;
    final WebViewActivity activity;

    WebViewLoadTask(WebViewActivity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);// 开始加载网页时显示进度条
            }
            activity.progressBar.setProgress(10);// 设置进度值
            activity.progressBar.postInvalidate();

            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
