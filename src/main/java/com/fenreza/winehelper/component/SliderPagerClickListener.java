/*
 * Click listener built with the slider's pager adapter. onClick takes no action, so clicks it
 * receives have no effect.
 */
package com.fenreza.winehelper.component;

import android.view.View;

final class SliderPagerClickListener implements View.OnClickListener {

	final SliderFragment.MyPagerAdapter adapter;
	
	SliderPagerClickListener(SliderFragment.MyPagerAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
	}

}
