package com.fenreza.winehelper;

import com.fenreza.winehelper.component.PullToRefreshBase;

final class RecommendFramementRefreshListener implements PullToRefreshBase.OnRefreshListener{
	final RecommendFramement fragment;

	RecommendFramementRefreshListener(RecommendFramement fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		// Pull-to-refresh reloads the list, passing false to requestPage.
		fragment.requestPage(false);
	}
}
