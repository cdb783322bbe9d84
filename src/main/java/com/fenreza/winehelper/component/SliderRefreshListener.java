/*
 * On pull-to-refresh, calls the fragment's getLatestData and then its getSliderData, in that
 * order.
 */
package com.fenreza.winehelper.component;

final class SliderRefreshListener implements PullToRefreshBase.OnRefreshListener {
	
	final SliderFragment fragment;
	
	SliderRefreshListener(SliderFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		this.fragment.getLatestData();
		this.fragment.getSliderData();
	}

}
