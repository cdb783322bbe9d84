/*
 * Handles load and error messages for the web activity. arg1 10, sent when a page finishes,
 * enables the back or forward button when the web view has history in that direction; this code
 * only ever enables them. what -1, -2 and -3 show network or data error toasts.
 */
package com.fenreza.winehelper;

import android.os.Handler;
import android.os.Message;

import com.fenreza.winehelper.utils.ToastUtils;

/**
 * 加载数据处理
 *
 */
final class WebViewHandler extends Handler {
    final WebViewActivity activity;

    WebViewHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.arg1) {
            case 10:
                if (activity.webView.canGoBack()) {
                    activity.preView.setEnabled(true);
                }

                if (activity.webView.canGoForward()) {
                    activity.nextView.setEnabled(true);
                }
                break;
            default:
                break;
        }

        // what is checked apart from arg1, so a completion message whose what is 100 falls through
        // to default.
        switch (msg.what) {
            case -1:
                ToastUtils.showToastRes(activity, R.string.network_is_disabled);
                break;
            case -2:
                ToastUtils.showToastRes(activity, R.string.getdata_exception);
                break;
            case -3:
                ToastUtils.showToastRes(activity, R.string.network_is_busy);
                break;
            default:
                break;
        }
    }

}
