package app.note.detail;

import android.view.View;

import com.elnoren.mobile.note.ui.VideoViewActivity;

/**
 * Hides the video cover once playback has moved forward.
 */
public class HideVideoProgressTask implements Runnable {
    public final VideoProgressThread task;

    public HideVideoProgressTask(VideoProgressThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        VideoViewActivity.getCoverView(task.activity).setVisibility(View.GONE);
    }
}
