/*
 * Handler callback for the suggestion screen's requests. arg1 and what are checked separately.
 * arg1 1 dismisses the progress dialog outright. what 2 or 0 with a non-null payload dismisses the
 * dialog if it is showing, then passes the payload to the activity's handleResponse. what -1, -2
 * and -3 show network or data error toasts. Returning true means the Handler does not run its own
 * handleMessage afterwards.
 */
package com.fenreza.winehelper;

import android.os.Handler;
import android.os.Message;

import com.fenreza.winehelper.utils.ToastUtils;

/**
 * 处理数据请求
 */
final class SuggestionHandler implements Handler.Callback {
    final SuggestionActivity activity;

    SuggestionHandler(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                // There is no null check here, so progressDialog must exist whenever a message
                // arrives with arg1 set to 1.
                activity.progressDialog.dismiss();
                break;
            default:
                break;
        }

        switch (msg.what) {
            // Codes 2 and 0 are handled the same way. A null obj is ignored.
            case 2:
                if (msg.obj != null) {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    activity.handleResponse(msg.obj);
                }
                break;
            case 0:
                if (msg.obj != null) {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    activity.handleResponse(msg.obj);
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

        return true;
    }
}
