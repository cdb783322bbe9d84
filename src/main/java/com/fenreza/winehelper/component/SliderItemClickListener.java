/*
 * Item-click listener built with the slider fragment. onItemClick takes no action, so clicks it
 * receives have no effect.
 */
package com.fenreza.winehelper.component;

import android.view.View;
import android.widget.AdapterView;

final class SliderItemClickListener implements AdapterView.OnItemClickListener {
	
	final SliderFragment fragment;
	
	SliderItemClickListener(SliderFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
	}

}
