/*
 * Removes one view from the activity's page container when run; as a Runnable, the removal can be
 * posted to run later instead of inside the current call.
 */
package app.rss.video.listener;

import android.view.View;

import com.elnoren.mobile.contentcenter.video.ui.ContentCenterVideoActivity;

public class VideoRemoveViewRunnable implements Runnable {
    public final ContentCenterVideoActivity activity;
    public final View view;

    public VideoRemoveViewRunnable(ContentCenterVideoActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        ContentCenterVideoActivity.getPageContainer(activity).removeView(view);
    }
}
