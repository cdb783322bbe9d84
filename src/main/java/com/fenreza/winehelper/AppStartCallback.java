/*
 * Handles the reply to the startup device-info request, then leaves the startup activity. The
 * message's what code picks the outcome: 0 carries raw response bytes read as JSON text, and -1,
 * -2 and -3 show a network or data error toast. Whatever the outcome, navigation waits until at
 * least 1300 ms have passed since the activity's startTime, either at once or through a delayed
 * AppStartNavigateTask. The helper's load flag picks the main screen, or else the index screen,
 * after which the flag is set.
 */
package com.fenreza.winehelper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenreza.winehelper.utils.JsonHelper;
import com.fenreza.winehelper.utils.StringUtils;
import com.fenreza.winehelper.utils.ToastUtils;

/**
 * 处理服务器返回数据并跳转页面
 */
final class AppStartCallback implements Handler.Callback {
    final AppStartActivity activity;

    AppStartCallback(AppStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (msg.obj != null) {
                    byte[] data = (byte[]) msg.obj;
                    // The bytes are decoded with the platform default charset.
                    String dataJson = new String(data);

                    // The token_id key is tested first, so a body holding both keys is handled as
                    // a token reply; an empty parsed token shows the busy message instead.
                    if (dataJson.indexOf("token_id") >= 0) {
                        String tokenid = JsonHelper.parseToken(dataJson);
                        if (!StringUtils.isEmpty(tokenid)) {
                            activity.helper.setTokenId(tokenid);
                        } else {
                            ToastUtils.showToastRes(activity, R.string.network_is_busy);
                        }
                    } else if (dataJson.indexOf("resultcode") >= 0) {
                        ToastUtils.showToast(activity, JsonHelper.parseResult(dataJson).getResultDesc());
                    } else {
                        ToastUtils.showToastRes(activity, R.string.getdata_exception);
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

        long nowTime = System.currentTimeMillis();
        long gapTime = nowTime - activity.startTime;

        // Example: a reply 500 ms after startTime gives gapTime 500, so navigation is posted 800
        // ms later; a reply at 1500 ms navigates at once.
        if (gapTime >= 1300) {
            Intent intent = new Intent();
            if (activity.helper.isLoad()) {
                intent.setClass(activity, MainFramement.class);
            } else {
                intent.setClass(activity, IndexActivity.class);
                // The flag is set before leaving, so a later isLoad() check picks the main screen.
                activity.helper.setLoad(true);
            }
            activity.startActivity(intent);
            activity.finish();
        } else {
            new Handler().postDelayed(new AppStartNavigateTask(this), 1300 - gapTime);
        }
        return true;
    }
}
