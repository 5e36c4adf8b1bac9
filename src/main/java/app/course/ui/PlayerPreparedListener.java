package app.course.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.elnoren.misavio.aphone.ui.PlayerActivity;

/**
 * Hides the loading view once the player is prepared; resumes near the saved
 * play time unless it lies within 10 seconds of the end.
 */
public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PlayerActivity activity;

    public PlayerPreparedListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        PlayerActivity.getLoadingView(activity).setVisibility(View.GONE);
        int duration = PlayerActivity.getVideoView(activity).getDuration();
        // Duration is in milliseconds, play time in seconds: with 300000 ms (300 s) a saved time
        // of 289 s resumes, 290 s does not.
        if (PlayerActivity.getPlayRecord(activity).getPlayTime() + 10 < duration / 1000) {
            // The 120 ms delay runs the seek after onPrepared returns, on the UI handler.
            PlayerActivity.getUiHandler(activity).postDelayed(
                new SeekBackRunnable(this), 120);
        }
    }
}
