/*
 * Moves the clock activity's static minute and second countdown back by one second for each
 * handler message and redraws both fields zero-padded. At 00:00 it stops running and drops the
 * timer and task.
 */
package com.fenreza.winehelper;

import android.os.Handler;
import android.os.Message;

final class CountdownHandlerCallback implements Handler.Callback {

    final ClockActivity activity;

    CountdownHandlerCallback(ClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Minutes are borrowed from when seconds hit zero, so 3:00 becomes 2:59, while 0:05 just
        // becomes 0:04.
        if (ClockActivity.alarmMinutes == 0) {
            if (ClockActivity.alarmSeconds == 0) {
                // Reaching 0:00 ends the countdown: running state stops, the timer is cancelled,
                // and both the timer and task references are cleared.
                ClockActivity.stopRunning(activity);
                activity.startButton.setText("");
                if (activity.countdownTimer != null) {
                    activity.countdownTimer.cancel();
                    activity.countdownTimer = null;
                }
                if (activity.countdownTask != null)
                    activity.countdownTask = null;
            } else {
                ClockActivity.alarmSeconds--;
            }
        } else {
            if (ClockActivity.alarmSeconds == 0) {
                ClockActivity.alarmSeconds = 59;
                ClockActivity.alarmMinutes--;
            } else {
                ClockActivity.alarmSeconds--;
            }
        }

        // Values below 10 get a leading zero, so 7 shows as 07.
        if (ClockActivity.alarmSeconds >= 10)
            activity.secondText.setText("" + ClockActivity.alarmSeconds);
        else
            activity.secondText.setText("0" + ClockActivity.alarmSeconds);
        if (ClockActivity.alarmMinutes >= 10)
            activity.minuteText.setText("" + ClockActivity.alarmMinutes);
        else
            activity.minuteText.setText("0" + ClockActivity.alarmMinutes);
        return true;
    }
}
