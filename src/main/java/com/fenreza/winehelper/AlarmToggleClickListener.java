/*
 * Toggles the clock activity's countdown. It first saves the chosen minutes to preferences, then
 * either starts the alarm or tears down the running countdown.
 */
package com.fenreza.winehelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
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

        // When not running, the alarm starts. When running, it is cancelled: the timer stops, the
        // static minute and second counters go to -1, both displays show 00 and any vibration is
        // silenced.
        if (!activity.running) {
            ClockActivity.startAlarm(activity);
        } else {
            ClockActivity.cancelAlarm(activity);
            ClockActivity.stopRunning(activity);
            activity.startButton.setText("");
            if (activity.countdownTimer != null) {
                activity.countdownTimer.cancel();
            }
            ClockActivity.alarmMinutes = -1;
            ClockActivity.alarmSeconds = -1;
            activity.minuteText.setText("00");
            activity.secondText.setText("00");
            ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
        }
    }
}
