/*
 * Runnable that hides the loading view of the activity held by the given video player callback.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.note.ui.VideoViewActivity;

public class HideVideoTask implements Runnable {
    public final VideoPlayerCallback owner;

    public HideVideoTask(VideoPlayerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VideoViewActivity.getLoadingView(owner.activity).setVisibility(View.GONE);
    }

}
