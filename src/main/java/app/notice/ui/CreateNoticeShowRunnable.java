/*
 * Runnable that makes CreateNoticeActivity2's loading view visible and then has the activity
 * refresh its views.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class CreateNoticeShowRunnable implements Runnable {
    public final CreateNoticeActivity2 activity;

    public CreateNoticeShowRunnable(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loading view is made visible before refreshViews runs.
        CreateNoticeActivity2.getLoadingView(activity).setVisibility(View.VISIBLE);
        CreateNoticeActivity2.refreshViews(activity);
    }
}
