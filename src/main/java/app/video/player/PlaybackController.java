/*
 * Wraps a VideoView and a state label; pause and resume check isPlaying first so repeated calls do
 * nothing, then refresh the label.
 */
package app.video.player;

import android.widget.TextView;
import android.widget.VideoView;

/**
 * The player screen's controls over its video view: audio focus pauses and resumes it, and refresh
 * shows whether it plays.
 */
public class PlaybackController {

    public final VideoView videoView;
    public final TextView stateView;

    public PlaybackController(VideoView videoView, TextView stateView) {
        this.videoView = videoView;
        this.stateView = stateView;
    }

    public void pausePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        refresh();
    }

    public void resumePlayback() {
        if (!videoView.isPlaying()) {
            videoView.start();
        }
        refresh();
    }

    public void refresh() {
        // The label follows isPlaying at the moment of the call, so call this after any start or
        // pause.
        stateView.setText(videoView.isPlaying() ? "播放中" : "已暂停");
    }
}
