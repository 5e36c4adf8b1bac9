/*
 * Loads the image at the activity's thumbnail path into its target view; both fields are read when
 * run executes, not when the runnable is created.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import app.common.util.ImageLoader;

public class CreateNoticeRefreshRunnable implements Runnable {
    private final CreateNoticeActivity2 activity;

    public CreateNoticeRefreshRunnable(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageLoader.load(activity.targetView, activity.imageOptions.thumbOptions.path);
    }
}
