package app.notice.ui;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

/**
 * Runnable that, when run, redraws the given CreateNoticeActivity2 through its static refreshView.
 */
public class NoticeRefreshTask implements Runnable {
    public final CreateNoticeActivity2 activity;

    public NoticeRefreshTask(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CreateNoticeActivity2.refreshView(this.activity);
    }
}
