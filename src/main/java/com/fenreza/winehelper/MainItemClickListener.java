/*
 * Forwards every click on a main-screen item view to MainActivity.modItemClick, passing the
 * clicked view along.
 */
package com.fenreza.winehelper;

import android.view.View;

final class MainItemClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		this.activity.modItemClick(view);
	}
}
