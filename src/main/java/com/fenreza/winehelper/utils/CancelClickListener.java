/*
 * Negative-button handler for the update dialog built by UpdateResponseHandler. It only cancels
 * the dialog, so no download starts.
 */
package com.fenreza.winehelper.utils;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final UpdateResponseHandler responseHandler;

	CancelClickListener(UpdateResponseHandler handler) {
		this.responseHandler = handler;
	}

	@Override
	public final void onClick(
			DialogInterface dialogInterface, int which) {
		dialogInterface.cancel();
	}
}
