/*
 * When run, sends an empty message with code 1 to the video activity's handler, so the actual work
 * happens in that handler.
 */
package app.note.detail;

import com.elnoren.mobile.note.ui.VideoViewActivity;

public class VideoHandlerRunnable implements Runnable {
    public final VideoViewActivity activity;

    public VideoHandlerRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    public void run() {
        VideoViewActivity.getHandler(this.activity).sendEmptyMessage(1);
    }
}
