/*
 * Receives the results of barcode data requests for the result activity, keyed by msg.what. Code 0
 * passes a non-null payload to the activity's handleResponse. Codes -1, -2 and -3 show the
 * disabled-network, data-error and busy-network toasts, and other codes are ignored.
 */
package com.fenreza.winehelper;

import android.os.Handler;
import android.os.Message;

import com.fenreza.winehelper.utils.ToastUtils;

/**
 * 条形码结果处理
 *
 */
final class BarcodeResultDataHandler extends Handler {
    final BarcodeResultActivity activity;

    BarcodeResultDataHandler(BarcodeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:
                if (msg.obj != null) {
                    // Any exception while handling the payload is printed here rather than thrown
                    // out of the handler.
                    try {
                        activity.handleResponse(msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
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
