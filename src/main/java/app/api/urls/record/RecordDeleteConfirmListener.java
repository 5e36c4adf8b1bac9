/*
 * Confirm-button handler for a record dialog. It passes the held record to the activity's option
 * handler with flag 0, then closes the swipe menu of that row.
 */
package app.api.urls.record;

import android.content.DialogInterface;

import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.record.ui.RecentRecordActivity;

public final class RecordDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final RecentRecordActivity activity;
    public final ResourceLog log;
    /**
     * This is the swipe menu of the row that opened the dialog. It is closed after the record is
     * handed over.
     */
    public final SwipeMenuBridge menu;

    public RecordDeleteConfirmListener(RecentRecordActivity activity, ResourceLog log, SwipeMenuBridge menu) {
        this.activity = activity;
        this.log = log;
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RecentRecordActivity.handleRecordOption(activity, log, 0);
        menu.closeMenu();
    }

}
