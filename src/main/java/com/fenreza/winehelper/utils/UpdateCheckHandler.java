/*
 * Callback for UpdateChecker's handler. Message 0 sends the version request to
 * AppConstants.versionUrl, with a new UpdateResponseHandler to handle the reply.
 */
package com.fenreza.winehelper.utils;

import android.os.Handler;
import android.os.Message;

import com.fenreza.winehelper.entry.AppConstants;

final class UpdateCheckHandler implements Handler.Callback {

	final UpdateChecker updateChecker;

	UpdateCheckHandler(UpdateChecker checker) {
		this.updateChecker = checker;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			HttpSender.send(AppConstants.versionUrl, new UpdateResponseHandler(
					updateChecker));
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
