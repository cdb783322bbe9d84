/*
 * Closes the sliding menu back to the content pane; as a Runnable it can be posted to run later.
 */
package com.fenreza.winehelper;

final class MainShowContentRunnable implements Runnable{
	final MainFramement fragment;

	MainShowContentRunnable(MainFramement fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.getSlidingMenu().showContent();
	}
}
