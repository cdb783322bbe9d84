/*
 * Sets menuClosed to false when the sliding menu finishes opening, the counterpart of
 * MenuClosedListener. While the menu is still sliding, the flag keeps its old value.
 */
package com.fenreza.winehelper;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Clears the fragment's closed flag once the sliding menu has opened.
 */
final class MenuOpenedListener implements SlidingMenu.OnOpenedListener {
	final MainFramement fragment;

	MenuOpenedListener(MainFramement fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onOpened() {
		fragment.menuClosed = false;

	}

}
