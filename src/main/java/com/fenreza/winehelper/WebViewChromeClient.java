/*
 * Chrome client that drives the web activity's progress bar and dialogs. Below 100 percent it
 * shows the bar and sets its value. At 100 it hides the bar, counts the finished load in
 * loadCount, and queues an arg1 10 message on the activity's handler so the back and forward
 * buttons can update. It also dismisses the progress dialog unless the page URL contains one of
 * four listed fragments. Geolocation prompts are answered through an allow or deny dialog.
 */
package com.fenreza.winehelper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 自定义WebChromeClient，重写此方法，实现进度条
 *
 */
final class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载进度变化时调用
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);// 网页加载完时，进度条消失
            activity.loadCount++;

            Message msg = activity.handler.obtainMessage();
            msg.arg1 = 10;
            // what holds the progress value of 100, not one of the negative error codes.
            msg.what = newProgress;

            activity.handler.sendMessageDelayed(msg, 100);

            String url = view.getUrl();
            // If the URL contains any of these four fragments, the dialog stays open after this
            // page completes; otherwise it is closed if it is showing.
            if (url.indexOf("linktech.cn") < 0 && url.indexOf("yiqifa.com") < 0 && url.indexOf("duomai.com") < 0 && url.indexOf("wine18.net/rd.aspx") < 0) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            }

        } else {
            // The bar is set back to visible only when it is hidden, because each completed load
            // sets it to GONE.
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);// 开始加载网页时显示进度条
            }
            activity.progressBar.setProgress(newProgress);// 设置进度值
            activity.progressBar.postInvalidate();
        }
        super.onProgressChanged(view, newProgress);
    }

    /**
     * 地理位置
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The last argument, false, means the grant is not retained, so the origin
                        // is asked again next time.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog counts as a denial, so the callback is still
                        // answered.
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

}
