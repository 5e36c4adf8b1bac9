/*
 * OK-button handler for deleting a log entry: it dismisses the dialog, then asks the
 * UseRecordFragment reached through the ResourceLogListener to remove the bound log.
 */
package app.resource.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.ui.ResourceLog;

public class LogDeleteListener implements DialogInterface.OnClickListener {

    public final ResourceLogListener holder;
    public final ResourceLog log;

    public LogDeleteListener(ResourceLogListener holder, ResourceLog log) {
        this.holder = holder;
        this.log = log;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UseRecordFragment.removeRecord(holder.fragment, log);
    }
}
