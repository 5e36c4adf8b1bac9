/*
 * Dialog button listener that finishes the given CreateNoticeActivity2 whenever any button is
 * clicked, ignoring which button was pressed and the dialog itself.
 */
package app.notice.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class FinishOnClickListener implements DialogInterface.OnClickListener {

    public final CreateNoticeActivity2 activity;

    public FinishOnClickListener(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
