/*
 * Opens PriceChartActivity for one store's offer, passing the store id and name, price, price
 * history and order time captured when the listener was built.
 */
package com.fenreza.winehelper;

import android.content.Intent;
import android.view.View;

final class PriceChartClickListener implements View.OnClickListener {
	final RecommendDetailActivity activity;
	private final String sid;
	private final String sname;
	private final String price;
	private final String priceLog;
	private final String orderTime;

	PriceChartClickListener(RecommendDetailActivity activity, String sid,
			String sname, String price, String priceLog, String orderTime) {
		this.activity = activity;
		this.sid = sid;
		this.sname = sname;
		this.price = price;
		this.priceLog = priceLog;
		this.orderTime = orderTime;
	}

	@Override
	public final void onClick(final View v) {

		final Intent intent = new Intent();
		intent.setClass(activity, PriceChartActivity.class);
		intent.putExtra("sid", sid);
		intent.putExtra("sname", sname);
		// The wine name is read from activity.title at click time, not at construction, so it
		// reflects whatever the activity holds then.
		intent.putExtra("wname", activity.title);
		intent.putExtra("Price", price);
		intent.putExtra("PriceLog", priceLog);
		intent.putExtra("OrderTime", orderTime);
		activity.startActivity(intent);

	}
}
