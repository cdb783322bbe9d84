/*
 * Connects the pull-to-refresh gesture on RecommendActivity's list to its page loader; nothing
 * else happens here.
 */
package com.fenreza.winehelper;

import com.fenreza.winehelper.component.PullToRefreshBase;

final class RecommendRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final RecommendActivity activity;

	RecommendRefreshListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		// Pull-to-refresh triggers a reload through loadPage with false.
		activity.loadPage(false);
	}
}
