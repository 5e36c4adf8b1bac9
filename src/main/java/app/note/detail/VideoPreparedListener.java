/*
 * Runs when the player has prepared a video on the compress screen. It resets playback state
 * (prepared time, state 2, position 0, hidden controls, play icon, not ended), stores the video
 * size and resumes at any saved position. It then applies the size and aspect ratio to the video
 * view and decides whether to start playback, which depends on mode 3 and on whether a saved
 * position exists.
 */
package app.note.detail;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.ui.CompressActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPreparedListener implements IMediaPlayer.OnPreparedListener {
    public final CompressActivity activity;

    public VideoPreparedListener(CompressActivity compressActivity) {
        this.activity = compressActivity;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        CompressActivity.setPreparedTime(this.activity, System.currentTimeMillis());
        CompressActivity.setPlayState(this.activity, 2);
        this.activity.seekTo(0);
        this.activity.hideControls();
        CompressActivity.getPlayButton(this.activity).setImageResource(R.drawable.video_view_play);
        CompressActivity.setPlaybackEnded(this.activity, false);
        CompressActivity.setVideoWidth(this.activity, iMediaPlayer.getVideoWidth());
        CompressActivity.setVideoHeight(this.activity, iMediaPlayer.getVideoHeight());
        // A saved position of 0 means there is none. Otherwise playback resumes there, and it is
        // started below only in mode 3.
        int i = CompressActivity.getSeekPosition(this.activity);
        if (i != 0) {
            this.activity.resumeAt(i);
        }
        if (CompressActivity.getVideoWidth(this.activity) != 0 && CompressActivity.getVideoHeight(this.activity) != 0) {
            if (CompressActivity.getVideoView(this.activity) != null) {
                CompressActivity.getVideoView(this.activity).setVideoSize(CompressActivity.getVideoWidth(this.activity), CompressActivity.getVideoHeight(this.activity));
                CompressActivity.getVideoView(this.activity).setVideoSampleAspectRatio(CompressActivity.getSarNum(this.activity), CompressActivity.getSarDen(this.activity));
                // When the view waits for a resize and the size differs from the last one, the
                // method returns before starting anything.
                if (CompressActivity.getVideoView(this.activity).shouldWaitForResize()
                        && (CompressActivity.getLastWidth(this.activity) != CompressActivity.getVideoWidth(this.activity)
                        || CompressActivity.getLastHeight(this.activity) != CompressActivity.getVideoHeight(this.activity))) {
                    return;
                }
                // Mode 3 always starts playback. Other modes start only when nothing is playing
                // and there was no saved position.
                if (CompressActivity.getMode(this.activity) == 3) {
                    this.activity.start();
                } else if (!this.activity.isPlaying() && i == 0) {
                    this.activity.start();
                }
            }
        } else if (CompressActivity.getMode(this.activity) == 3) {
            // When either dimension is 0, the video view is left untouched and only mode 3 starts
            // playback.
            this.activity.start();
        }
    }
}
