/*
 * Positive-button handler for the update dialog. It parses the download URL from the server reply
 * and starts an ACTION_VIEW intent from the UpdateChecker's context, so the platform picks which
 * app opens the link.
 */
package com.fenreza.winehelper.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	private final String url;
	final UpdateResponseHandler responseHandler;

	DownloadClickListener(UpdateResponseHandler handler,
			String downloadUrl) {
		this.responseHandler = handler;
		this.url = downloadUrl;
	}

	@Override
	public final void onClick(
			DialogInterface dialogInterface, int which) {
		Uri uri = Uri.parse(this.url);
		this.responseHandler.updateChecker.context.startActivity(new Intent(
				Intent.ACTION_VIEW, uri));
	}
}
