/*
 * Replays the bottom ad bar's down animation on each touch while twoLookFlag is set, leaving the
 * touch itself unconsumed.
 */
package com.fenreza.winehelper;

import android.view.MotionEvent;
import android.view.View;

final class AdTouchListener implements View.OnTouchListener {

	final AdWebActivity activity;

	AdTouchListener(AdWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		// Runs for every motion event, so the animation restarts on down, each move and up alike.
		if (activity.twoLookFlag) {
			activity.adsBottomLayoutTwo.startAnimation(activity.downAnimation);
		}

		// Returning false lets the view keep its normal touch handling.
		return false;
	}
}
