/*
 * One listener serves the web activity's four toolbar buttons, told apart by view id. Back and
 * forward move through the history only when the web view is non-null and has history in that
 * direction. Refresh resets loadCount, shows the progress dialog and reloads the activity's url
 * through loadurl. Stop dismisses the dialog and finishes the activity.
 */
package com.fenreza.winehelper;

import android.view.View;

/**
 * 导航事件
 *
 */
final class WebViewNavClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewNavClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPre:
                if (activity.webView != null && activity.webView.canGoBack()) {
                    activity.webView.goBack();
                }
                break;
            case R.id.ivNext:
                if (activity.webView != null && activity.webView.canGoForward()) {
                    activity.webView.goForward();
                }
                break;
            case R.id.ivRefresh:
                activity.loadCount = 0;
                activity.progressDialog.show();
                activity.loadurl(activity.webView, activity.url);
                break;
            case R.id.ivStop:
                activity.progressDialog.dismiss();
                activity.finish();
                break;
            default:
                break;
        }
    }

}
