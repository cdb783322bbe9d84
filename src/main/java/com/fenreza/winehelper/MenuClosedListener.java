/*
 * Sets menuClosed to true each time the sliding menu finishes closing. MenuOpenedListener sets it
 * back, so the flag follows the last completed transition.
 */
package com.fenreza.winehelper;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Records that the sliding menu is closed, for the fragment to read.
 */
final class MenuClosedListener implements SlidingMenu.OnClosedListener {
	final MainFramement fragment;

	MenuClosedListener(MainFramement fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClosed() {
		fragment.menuClosed = true;
	}

}
