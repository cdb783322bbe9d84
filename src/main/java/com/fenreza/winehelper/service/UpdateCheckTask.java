/*
 * Polling step for CommonService. While settings exist and no token id is stored, it posts device
 * info with replies routed to callbackHandler and runs again after one second; otherwise it runs
 * again every sixty seconds, so the loop never stops on its own.
 */
package com.fenreza.winehelper.service;

import android.util.Log;

import com.fenreza.winehelper.utils.RequestHelper;
import com.fenreza.winehelper.utils.StringUtils;

final class UpdateCheckTask implements Runnable {
	final CommonService service;

	UpdateCheckTask(CommonService commonService) {
		this.service = commonService;
	}

	@Override
	public final void run() {
		Log.i("CommonService", "CommonService run");
		// A null appSettings, which onDestroy sets, skips the request and falls through to the
		// slow interval.
		if ((service.appSettings != null)
				&& (StringUtils.isEmpty(service.appSettings.getTokenId()))) {
			RequestHelper.postDeviceInfo(service, service.callbackHandler);
			service.handler.postDelayed(service.updateTask, 1000);
			return;
		}

		service.handler.postDelayed(service.updateTask, 60 * 1000);
	}
}
