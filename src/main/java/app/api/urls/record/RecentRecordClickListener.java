/*
 * Handles a dialog button for one record. It asks the activity's view model to check that record's
 * state, watches the result with a RecentRecordObserver, and then closes the swipe menu.
 */
package app.api.urls.record;

import android.content.DialogInterface;

import app.widget.swipe.SwipeMenuBridge;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.record.ui.RecentRecordActivity;

public class RecentRecordClickListener implements DialogInterface.OnClickListener {

    public final RecentRecordActivity activity;
    public final SwipeMenuBridge dialog;
    public final ResourceLog log;

    public RecentRecordClickListener(RecentRecordActivity activity,
                                     ResourceLog log,
                                     SwipeMenuBridge dialog) {
        this.activity = activity;
        this.log = log;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each click registers one more observer, tied to the activity's lifecycle.
        RecentRecordActivity.getViewModel(activity)
                .checkRecordState(log)
                .observe(activity, new RecentRecordObserver(this));
        // this.dialog is the swipe menu bridge, not the DialogInterface passed into onClick.
        this.dialog.closeMenu();
    }
}
