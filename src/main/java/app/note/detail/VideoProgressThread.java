package app.note.detail;

import com.elnoren.mobile.note.ui.VideoViewActivity;

/**
 * Polls the player every 500 ms while the progress flag is set, updating the bar and hiding the
 * cover once the position is past 0.
 */
public class VideoProgressThread extends Thread {
    public final VideoViewActivity activity;

    public VideoProgressThread(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            VideoViewActivity.setProgressRunning(this.activity, true);
            while (VideoViewActivity.isProgressRunning(activity)) {
                long position = VideoViewActivity.getPlayer(this.activity).getCurrentPosition();
                // The millisecond position is cast to int; positions above Integer.MAX_VALUE would
                // wrap.
                int progress = (int) position;
                if (progress > 0) {
                    // A hide task is posted on every poll while the position is above 0, not just
                    // the first time.
                    VideoViewActivity.getHandler(this.activity).post(new HideVideoProgressTask(this));
                }
                VideoViewActivity.getProgressBar(this.activity).setProgress(progress);
                Thread.sleep(500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
