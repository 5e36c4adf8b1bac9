/*
 * Relays video view callbacks to a PlayerActivity. Progress values go to its static
 * updatePlayTime. Errors are logged and passed to onError with a null player and an extra of 0.
 */
package app.course.ui;

import android.util.Log;

import com.elnoren.misavio.aphone.ui.PlayerActivity;
import com.elnoren.misavio.aphone.view.MoocVideoView;

/**
 * Player playback progress and error callback.
 */
public class PlayerPlaybackListener implements MoocVideoView.PlaybackListener {
    public final PlayerActivity activity;

    public PlayerPlaybackListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int playTime) {
        PlayerActivity.updatePlayTime(activity, playTime);
    }

    @Override
    public void error(int what) {
        Log.d("PlayerActivity", "error:" + what);
        activity.onError(null, what, 0);
    }
}
