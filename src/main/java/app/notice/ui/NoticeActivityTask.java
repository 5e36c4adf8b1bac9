/*
 * Runs CreateNoticeActivity2.runPendingTask on the activity it holds, so that the call can be
 * posted to a handler or view.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class NoticeActivityTask implements Runnable {
    public final CreateNoticeActivity2 activity;

    public NoticeActivityTask(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CreateNoticeActivity2.runPendingTask(activity);
    }
}
