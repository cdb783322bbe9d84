/*
 * Forwards a negative-button click to the builder's negativeListener with the dialog and
 * BUTTON_NEGATIVE, reading the listener at click time.
 */
package com.fenreza.winehelper.component;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements android.view.View.OnClickListener {
	final CustomDialog.Builder builder;
	private final CustomDialog dialog;

	NegativeClickListener(CustomDialog.Builder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		builder.negativeListener.onClick(dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
