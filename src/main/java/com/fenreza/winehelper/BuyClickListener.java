/*
 * Opens a purchase page in WebViewActivity through a URL built from the user token and wine id,
 * then logs a "buy" analytics event with the wine id, store id and price.
 */
package com.fenreza.winehelper;

import android.content.Intent;
import android.view.View;

import com.fenreza.winehelper.entry.AppConstants;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class BuyClickListener implements View.OnClickListener {
	final RecommendDetailActivity activity;
	private final String url;
	private final String mark;
	private final String sid;
	private final String amount;

	BuyClickListener(RecommendDetailActivity activity, String url,
			String title, String sid, String sPrice) {
		this.activity = activity;
		this.url = url;
		this.mark = title;
		this.sid = sid;
		this.amount = sPrice;
	}

	@Override
	public final void onClick(final View v) {

		// With baseMobileUrl B, token "abc", wineId 42 and url "u", this yields
		// B?tk=abc&tp=1&jid=42&url=u; the target url is appended last, exactly as given.
		final String shareurl = AppConstants.baseMobileUrl + "?tk="+activity.prefs.getTokenId()+"&tp=1&jid="+activity.wineId+"&url=" + url;

		final Intent intent = new Intent();
		intent.setClass(activity, WebViewActivity.class);
		intent.putExtra("Url", shareurl);
		intent.putExtra("Mark", mark);
		intent.putExtra("From", 1);
		activity.startActivity(intent);

		// The page is started before logging, and the catch keeps an analytics failure from
		// surfacing; ids get w and s prefixes, so wineId 42 is sent as "w42".
		try {
			final HashMap<String, String> map = new HashMap<String, String>();
			map.put("wid", "w"+activity.wineId);
			map.put("sid", "s"+sid);
			map.put("amount", amount);
			MobclickAgent.onEvent(activity, "buy", map);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
