/*
 * Posted task that hides the video player's progress view and logs a commitProgress entry; since
 * it changes a view, it must run on the UI thread.
 */
package app.video.listener2;

import android.view.View;

import app.video.util.CommitLogger;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

public class HideProgressRunnable implements Runnable {
    public final VideoPlayerActicity player;

    public HideProgressRunnable(VideoPlayerActicity player) {
        this.player = player;
    }

    @Override
    public void run() {
        VideoPlayerActicity.getProgressView(player).setVisibility(View.GONE);
        CommitLogger.log("commitProgress");
    }
}
