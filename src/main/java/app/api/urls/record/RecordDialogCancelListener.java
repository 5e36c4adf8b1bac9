/*
 * Cancel-button handler for a record dialog. It only closes the swipe menu of the row behind the
 * dialog and leaves the record untouched.
 */
package app.api.urls.record;

import android.content.DialogInterface;

import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import com.elnoren.mobile.study.record.ui.RecentRecordActivity;

public final class RecordDialogCancelListener implements DialogInterface.OnClickListener {

    public final RecentRecordActivity activity;
    public final SwipeMenuBridge menu;

    public RecordDialogCancelListener(RecentRecordActivity activity, SwipeMenuBridge menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and which arguments are ignored, so any button bound to this listener just
        // closes the menu.
        menu.closeMenu();
    }

}
