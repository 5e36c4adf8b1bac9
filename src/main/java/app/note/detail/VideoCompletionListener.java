/*
 * Player completion listener that sets the activity's player state and mode to 5 and clears the
 * loading flag. Only then does it call onPlaybackFinished, so that call sees the updated values.
 */
package app.note.detail;

import com.elnoren.mobile.note.ui.VideoViewActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoCompletionListener implements IMediaPlayer.OnCompletionListener {
    public final VideoViewActivity activity;

    public VideoCompletionListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    public void onCompletion(IMediaPlayer mp) {
        VideoViewActivity.setPlayerState(this.activity, 5);
        VideoViewActivity.setPlayerMode(this.activity, 5);
        VideoViewActivity.setLoading(this.activity, false);
        this.activity.onPlaybackFinished();
    }
}
