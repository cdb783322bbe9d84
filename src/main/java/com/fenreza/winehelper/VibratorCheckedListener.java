/*
 * Saves the vibrate checkbox state to the clock activity's preferences under VIBRATOR each time it
 * changes, using a synchronous commit.
 */
package com.fenreza.winehelper;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class VibratorCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ClockActivity activity;

    VibratorCheckedListener(ClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putBoolean("VIBRATOR", isChecked);
        editor.commit();
    }
}
