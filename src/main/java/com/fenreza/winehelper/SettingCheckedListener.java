/*
 * Saves the no-image mode switch to preferences each time it is toggled, using the new checked
 * state as the value.
 */
package com.fenreza.winehelper;

import android.widget.CompoundButton;

final class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;

	SettingCheckedListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.prefs.setNoImgMode(isChecked);
	}
}
