/*
 * Sets the player's video path to the file and prepares it, then hands restoring the saved
 * progress to the UI thread; any failure is logged under the VideoPlayerActicity tag and progress
 * is not restored.
 */
package app.video.listener2;

import android.util.Log;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

import java.io.File;

public class LoadVideoRunnable implements Runnable {
    public final VideoPlayerActicity player;
    public final File file;

    public LoadVideoRunnable(VideoPlayerActicity player, File file) {
        this.player = player;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            VideoPlayerActicity.setVideoPath(player, file.getAbsolutePath());
            VideoPlayerActicity.prepareVideo(player);
            // Restoring goes through runOnUiThread, so this runnable itself may run off the UI
            // thread.
            player.runOnUiThread(new RestoreProgressRunnable(this));
        } catch (Exception e) {
            Log.e("VideoPlayerActicity", Log.getStackTraceString(e));
        }
    }
}
