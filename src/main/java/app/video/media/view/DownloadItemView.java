/*
 * Plain holder of a row's views and download state: status starts at -1, onStart sets it to 1,
 * onPause to 2, and onCancel returns it to -1 and empties the bar.
 */
package app.video.media.view;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One row of the download list, tied to the video it shows: the download task reports its
 * start, pause, cancel and progress here, and the row shows them.
 */
public class DownloadItemView {

    public final String fileDir;
    public String videoId;
    public int fileLength = -1;
    public int status = -1;
    public TextView numView;
    public ProgressBar progressBar;
    public ImageView arrowView;

    public DownloadItemView(String fileDir, String videoId) {
        this.fileDir = fileDir;
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void onStart() {
        setStatus(1);
    }

    public void onPause() {
        setStatus(2);
    }

    public void onCancel() {
        setStatus(-1);
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
    }

    /**
     * Shows progress bytes of length, when the row still shows that video.
     */
    public void updateProgress(String videoId, int progress, int length) {
        // The row may have been reused for another video, so progress for a different id is
        // dropped; a non-positive length is dropped too, which avoids dividing by zero.
        if (!videoId.equals(this.videoId) || progressBar == null || length <= 0) {
            return;
        }
        fileLength = length;
        // Scales bytes to the bar's max in long arithmetic so large files don't overflow int: 512
        // of 2048 bytes with max 100 gives 25.
        progressBar.setProgress((int) ((long) progress * progressBar.getMax() / length));
    }
}
