/*
 * Copies the value picked in the minute picker into the clock activity. The value is stored raw
 * but shown zero-padded, so "5" is stored and "05" is displayed.
 */
package com.fenreza.winehelper;

import com.fenreza.winehelper.component.PickerView;

final class ClockPickerListener implements PickerView.OnSelectListener {
    final ClockActivity activity;

    ClockPickerListener(ClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(String content) {
        activity.selectedMinutes = content;
        if (content.length() == 1)
            content = "0" + content;
        activity.minuteText.setText(content);
    }
}
