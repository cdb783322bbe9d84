/*
 * Runs the delayed navigation that AppStartCallback posts. It opens the main screen when the
 * helper's load flag is set; otherwise it sets the flag and opens the index screen. It then
 * finishes the startup activity.
 */
package com.fenreza.winehelper;

import android.content.Intent;

/**
 * 延时跳转
 */
final class AppStartNavigateTask implements Runnable {
    final AppStartCallback callback;

    AppStartNavigateTask(AppStartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        if (callback.activity.helper.isLoad()) {
            intent.setClass(callback.activity, MainFramement.class);
        } else {
            intent.setClass(callback.activity, IndexActivity.class);
            callback.activity.helper.setLoad(true);
        }
        callback.activity.startActivity(intent);
        callback.activity.finish();
    }
}
