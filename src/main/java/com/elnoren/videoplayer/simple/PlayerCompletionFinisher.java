/*
 * Completion listener that ExtendPlayerActivity sets only when its "videoCompleteExist" extra is
 * true; it keeps the activity and finishes it when playback ends.
 */
package com.elnoren.videoplayer.simple;

import android.media.MediaPlayer;

/**
 * Closes the player screen when the video has played to its end.
 */
public class PlayerCompletionFinisher implements MediaPlayer.OnCompletionListener {
    public final ExtendPlayerActivity activity;

    public PlayerCompletionFinisher(ExtendPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.finish();
    }
}
