/*
 * Sets the video view of the callback's activity to GONE, which hides it and also removes it from
 * layout. Like any view change, it must run on the UI thread.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.note.ui.VideoViewActivity;

public class HideVideoViewRunnable implements Runnable {
    public final VideoPlayerCallback callback;

    public HideVideoViewRunnable(VideoPlayerCallback callback) {
        this.callback = callback;
    }

    public void run() {
        VideoViewActivity.getVideoView(this.callback.activity).setVisibility(View.GONE);
    }
}
