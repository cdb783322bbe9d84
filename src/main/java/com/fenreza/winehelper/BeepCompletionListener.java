/*
 * Rewinds the media player to the start when playback completes, so the same sound can be played
 * again without being reloaded.
 */
package com.fenreza.winehelper;

import android.media.MediaPlayer;

/**
 * 设置重复播放的MediaPlayer
 */
final class BeepCompletionListener implements
        MediaPlayer.OnCompletionListener {
    final CaptureActivity activity;

    BeepCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }

}
