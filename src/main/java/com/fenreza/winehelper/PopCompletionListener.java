/*
 * Frees a MediaPlayer once playback ends by resetting then releasing it; the player cannot be used
 * afterward.
 */
package com.fenreza.winehelper;

import android.media.MediaPlayer;

final class PopCompletionListener implements MediaPlayer.OnCompletionListener{
	final PopActivity activity;

	PopCompletionListener(PopActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.reset();
		mp.release();
	}
	
}
