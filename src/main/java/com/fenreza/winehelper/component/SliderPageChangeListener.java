package com.fenreza.winehelper.component;

import android.support.v4.view.ViewPager;

final class SliderPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final SliderFragment fragment;
	
	SliderPageChangeListener(SliderFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int pos) {
        this.fragment.adPosition = pos;
        // adPosition keeps the raw page index, and the modulo maps it into adList. For example, page
        // 7 with 3 ads selects indicator 1. An empty adList throws ArithmeticException.
        this.fragment.updateIndicator(this.fragment.adPosition % this.fragment.adList.size());
	}

}
