/*
 * Loads the image at the activity's cover path into its target view, reading both fields only when
 * run executes.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import app.common.util.ImageLoader;

public class CreateNoticeSaveRunnable implements Runnable {
    private final CreateNoticeActivity2 activity;

    public CreateNoticeSaveRunnable(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageLoader.load(activity.targetView, activity.imageOptions.coverOptions.path);
    }
}
