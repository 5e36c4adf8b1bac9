/*
 * Dialog button handler that dismisses the dialog and then calls UseRecordFragment.toggleRecordTop
 * with the log it was built for. The fragment comes from its ResourceLogListener owner.
 */
package app.resource.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.ui.ResourceLog;

public class ResourceLogDialogListener implements DialogInterface.OnClickListener {
    public final ResourceLog log;
    public final ResourceLogListener owner;

    public ResourceLogDialogListener(ResourceLogListener owner, ResourceLog log) {
        this.owner = owner;
        this.log = log;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UseRecordFragment.toggleRecordTop(owner.fragment, this.log);
    }
}
