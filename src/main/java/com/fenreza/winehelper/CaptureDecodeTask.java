/*
 * Decodes the image at the capture activity's photo path and reports the outcome to its result
 * handler. On success it sends what 300 with the decoded text. When decodeImage returns null it
 * sends what 303 with a failure message.
 */
package com.fenreza.winehelper;

import android.os.Message;

/**
 * 处理二维码扫描任务
 */
final class CaptureDecodeTask implements Runnable {
    final CaptureActivity activity;

    CaptureDecodeTask(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        com.google.zxing.Result result = activity.decodeImage(activity.photoPath);
        if (result != null) {
            Message m = activity.resultHandler.obtainMessage();
            m.what = 300;
            m.obj = result.getText();
            activity.resultHandler.sendMessage(m);
        } else {
            Message m = activity.resultHandler.obtainMessage();
            m.what = 303;
            m.obj = "Scan failed!";
            activity.resultHandler.sendMessage(m);
        }

    }

}
