/*
 * Records the request start time on the startup activity, then posts device info with replies
 * going to the activity's handler.
 */
package com.fenreza.winehelper;

import com.fenreza.winehelper.utils.RequestHelper;

/**
 * 初始化数据
 */
final class AppStartInitTask implements Runnable {
    final AppStartActivity activity;

    AppStartInitTask(AppStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startTime = System.currentTimeMillis();
        RequestHelper.postDeviceInfo(activity, activity.handler);
    }
}
