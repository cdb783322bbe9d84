/*
 * Chrome client for the barcode result page's web view. When loading reaches 100 percent it sends
 * the activity's search handler a message marked with arg1 10, delayed by 100 ms, so the handler
 * can close its progress dialog. Geolocation requests are answered through an allow or deny
 * dialog.
 */
package com.fenreza.winehelper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 自定义WebChromeClient，加载完成时发送消息
 *
 */
final class BarcodeChromeClient extends WebChromeClient {
    final BarcodeResultActivity activity;

    BarcodeChromeClient(BarcodeResultActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载进度变化时调用
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            Message msg = activity.searchHandler.obtainMessage();
            // arg1 10 marks page-load completion; what is left at its default of 0, so it is not
            // read as an error code.
            msg.arg1 = 10;
            activity.searchHandler.sendMessageDelayed(msg, 100);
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
                        // The last argument, false, means the choice is not retained, so the same
                        // origin is prompted again next time.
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
                        // Cancelling the dialog, for example with Back, counts as a denial, so the
                        // callback is still answered.
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

}
