/*
 * Dialog confirm handler that asks the activity's service binder to delete every currently
 * selected item.
 */
package app.clearcache.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.main.ui.ClearDownloadActivity;

/**
 * 删除选定条目按钮点击事件监听器
 */
public class ConfirmClearListener implements DialogInterface.OnClickListener {

    public final ClearDownloadActivity activity;

    public ConfirmClearListener(ClearDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If the binder is not connected yet, the click does nothing and the selection stays as it
        // is.
        if (ClearDownloadActivity.getBinder(activity) != null) {
            ClearDownloadActivity.getBinder(activity).deleteItems(ClearDownloadActivity.getSelectedItems(activity));
        }
    }

}
