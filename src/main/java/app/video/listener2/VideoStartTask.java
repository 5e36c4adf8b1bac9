/*
 * Runnable that calls the activity's startVideo when run.
 */
package app.video.listener2;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

public class VideoStartTask implements Runnable {

    public final VideoPlayerActicity activity;

    public VideoStartTask(VideoPlayerActicity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startVideo();
    }
}
