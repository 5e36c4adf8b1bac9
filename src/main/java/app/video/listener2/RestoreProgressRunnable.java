/*
 * Runs on the UI thread after LoadVideoRunnable has prepared the video, and restores the player to
 * its saved progress.
 */
package app.video.listener2;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

public class RestoreProgressRunnable implements Runnable {
    public final LoadVideoRunnable loader;

    public RestoreProgressRunnable(LoadVideoRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        VideoPlayerActicity.restoreProgress(loader.player, VideoPlayerActicity.getSavedProgress(loader.player));
    }
}
