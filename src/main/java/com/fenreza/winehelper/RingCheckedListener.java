/*
 * Saves the ring checkbox state to the clock activity's preferences under RING each time it
 * changes, using a synchronous commit.
 */
package com.fenreza.winehelper;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class RingCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ClockActivity activity;

    RingCheckedListener(ClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putBoolean("RING", isChecked);
        editor.commit();
    }
}
