/*
 * Ends a photo decode started by CaptureDecodeTask. For any message it first dismisses the
 * progress dialog, so that dialog must exist. It then opens the result screen with the text and
 * the scan bitmap for 300, or shows a long toast with the message for 303.
 */
package com.fenreza.winehelper;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 处理二维码扫描结果
 */
final class CaptureResultHandler extends Handler {
    final CaptureActivity activity;

    CaptureResultHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.progressDialog.dismiss();
        switch (msg.what) {
            case 300:
                activity.openResultActivity((String) msg.obj, activity.scanBitmap);
                break;
            case 303:
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG)
                        .show();
                break;
            default:
                break;
        }
    }

}
