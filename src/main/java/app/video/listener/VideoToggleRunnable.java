/*
 * Resumes the video when a resume is pending; otherwise it starts playback.
 */
package app.video.listener;

import com.elnoren.videoplayer.base.ABSVideoView;

public class VideoToggleRunnable implements Runnable {
    public final ABSVideoView videoView;

    public VideoToggleRunnable(ABSVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        if (videoView.pendingResume) {
            videoView.onVideoResume();
        } else {
            videoView.startPlayback();
        }
    }
}
