/*
 * On close, stops the activity's vibration and sound, then finishes it; each stop is guarded so a
 * failure cannot block finish().
 */
package com.fenreza.winehelper;

import android.view.View;

final class PopCloseListener implements View.OnClickListener {

	final PopActivity activity;

	PopCloseListener(PopActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		try {
			if (activity.vibrator != null) {
				activity.vibrator.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if (activity.mediaPlayer != null) {
				// stop() throws IllegalStateException when the player is in a state that cannot
				// stop, such as after release; the catch absorbs it.
				activity.mediaPlayer.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		activity.finish();
	}
}
