/*
 * Closes the dialog whose button was pressed, with no other effect on the settings screen.
 */
package com.fenreza.winehelper;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener{
	final SettingActivity activity;

	DismissDialogListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
