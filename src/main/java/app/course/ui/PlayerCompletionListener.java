package app.course.ui;

import android.media.MediaPlayer;

import com.elnoren.misavio.aphone.ui.PlayerActivity;

/**
 * Called when playback finishes; reports it on a background thread.
 */
public class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlayerActivity activity;

    public PlayerCompletionListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A new thread starts on each completion so the report never blocks the media callback.
        new PlayerRestartThread(this).start();
    }
}
