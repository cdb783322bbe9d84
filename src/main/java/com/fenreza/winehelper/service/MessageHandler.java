/*
 * Consumes replies delivered to CommonService.callbackHandler. A message with what 0 and a byte[]
 * body is turned into text; if JsonHelper parses a non-empty token id from it, the token is saved,
 * which moves UpdateCheckTask to its slow interval.
 */
package com.fenreza.winehelper.service;

import android.os.Handler;
import android.os.Message;

import com.fenreza.winehelper.utils.JsonHelper;
import com.fenreza.winehelper.utils.StringUtils;

final class MessageHandler implements Handler.Callback {
	final CommonService service;

	MessageHandler(CommonService messageService) {
		this.service = messageService;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (msg.obj != null) {
				byte[] responseContent = (byte[]) msg.obj;
				String responseData = new String(responseContent);
				// This is a plain substring test on the whole body, so the text may appear
				// anywhere, not just as a key.
				int tokenInd = responseData.indexOf("token_id");
				if (tokenInd >= 0) {
					String tokenId = JsonHelper.parseToken(responseData);
					if (!StringUtils.isEmpty(tokenId)) {
						service.appSettings.setTokenId(tokenId);
					}
				} else if (responseData.indexOf("resultcode") >= 0) {
					// result-code responses are not handled here
				}
			}
			break;
		}
		// Always reports the message as handled, including unknown what codes and null bodies.
		return true;
	}
}
