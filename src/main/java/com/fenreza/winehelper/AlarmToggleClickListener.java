package com.fenreza.winehelper;

import android.content.SharedPreferences;
import android.view.View;

final class AlarmToggleClickListener implements View.OnClickListener {

    final ClockActivity activity;

    AlarmToggleClickListener(ClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putString("ALARM_TIME", activity.selectedMinutes);
        editor.commit();

        if (!activity.running) {
            activity.startAlarm();
        } else {
            activity.stopAlarm();
            activity.startButton.setText("");
            if (activity.countdownTimer != null) {
                activity.countdownTimer.cancel();
            }
            ClockActivity.alarmMinutes = -1;
            ClockActivity.alarmState = -1;
            activity.minuteText.setText("00");
            activity.secondText.setText("00");
            activity.cancelVibrator();
        }
    }
}
