/*
 * Timer task that posts a what-0 message to the clock activity's handler on each run. This moves
 * the countdown tick onto the handler's thread.
 */
package com.fenreza.winehelper;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

    final ClockActivity activity;

    CountdownTask(ClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 0;
        activity.handler.sendMessage(msg);
    }
}
