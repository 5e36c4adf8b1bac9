/*
 * Dialog button handler that turns off CreateNoticeActivity2's loading state and then runs the
 * supplied action.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class CreateNoticeDismissListener implements DialogInterface.OnClickListener {
    public final CreateNoticeActivity2 activity;
    public final Runnable action;

    public CreateNoticeDismissListener(CreateNoticeActivity2 activity, Runnable action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Loading is cleared before the action runs; a null action would throw only after this
        // step.
        CreateNoticeActivity2.setLoading(activity, false);

        action.run();
    }
}
