/*
 * Closes the activity's shared popup when run; if ImageLoader reports the activity invalid, it
 * returns at once and leaves the popup as it is.
 */
package app.notice.ui;

import app.common.util.ImageLoader;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class DismissPopupTask implements Runnable {
    public final CreateNoticeActivity2 activity;

    public DismissPopupTask(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ImageLoader.isActivityInvalid(activity)) {
            return;
        }

        activity.popup.dismiss();
    }
}
