/*
 * Starts a reload of the chateau list when the user pulls the list down, by calling
 * ChateauInfoActivity.requestPage with false.
 */
package com.fenreza.winehelper;

import com.fenreza.winehelper.component.PullToRefreshBase;

final class ChateauInfoRefreshListener implements
		PullToRefreshBase.OnRefreshListener {

	final ChateauInfoActivity activity;
	
	ChateauInfoRefreshListener(ChateauInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh() {
		ChateauInfoActivity.requestPage(activity, false);
	}

}
