/*
 * Handles page-load and error messages for the barcode result activity. arg1 and what are checked
 * independently, so a single message can both close the dialog and show a toast. arg1 10, as
 * queued by BarcodeChromeClient at full progress, dismisses the progress dialog if one exists.
 * what -1, -2 or -3 shows the matching network or data error toast.
 */
package com.fenreza.winehelper;

import android.os.Handler;
import android.os.Message;

import com.fenreza.winehelper.utils.ToastUtils;

/**
 * 条形码结果处理
 *
 */
final class BarcodeResultHandler extends Handler {
    final BarcodeResultActivity activity;

    BarcodeResultHandler(BarcodeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.arg1) {
            case 10:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                break;
            default:
                break;
        }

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
