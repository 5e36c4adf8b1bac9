/*
 * Stores a start position on the video view and then restarts playback. The position is set before
 * the restart call so that the call can read it.
 */
package app.video.listener;

import com.elnoren.videoplayer.base.ABSVideoView;

public class SeekOnStartRunnable implements Runnable {
    public final ABSVideoView videoView;
    public final long seekPosition;

    public SeekOnStartRunnable(ABSVideoView videoView, long seekPosition) {
        this.videoView = videoView;
        this.seekPosition = seekPosition;
    }


    @Override
    public void run() {
        videoView.setSeekOnStart(seekPosition);
        videoView.restartPlayback();
    }
}
