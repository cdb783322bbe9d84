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
        if (ClockActivity.alarmMinutes == 0) {
            if (ClockActivity.alarmState == 0) {
                ClockActivity.stopRunning(activity);
                activity.startButton.setText("");
                if (activity.countdownTimer != null) {
                    activity.countdownTimer.cancel();
                    activity.countdownTimer = null;
                }
                if (activity.countdownTask != null)
                    activity.countdownTask = null;
            } else {
                ClockActivity.alarmState--;
            }
        } else {
            if (ClockActivity.alarmState == 0) {
                ClockActivity.alarmState = 59;
                ClockActivity.alarmMinutes--;
            } else {
                ClockActivity.alarmState--;
            }
        }

        if (ClockActivity.alarmState >= 10)
            activity.secondText.setText("" + ClockActivity.alarmState);
        else
            activity.secondText.setText("0" + ClockActivity.alarmState);
        if (ClockActivity.alarmMinutes >= 10)
            activity.minuteText.setText("" + ClockActivity.alarmMinutes);
        else
            activity.minuteText.setText("0" + ClockActivity.alarmMinutes);
        return true;
    }
}
