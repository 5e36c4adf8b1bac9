/*
 * Retry button for the resource save-failure dialog. It closes the dialog and calls
 * syncResourceLogs again with 1 and the stored activity, name, url and resource.
 */
package app.course.attach;

import android.content.DialogInterface;

public class RetryClickListener2 implements DialogInterface.OnClickListener {
    public final SaveFailResourceRunnable owner;

    public RetryClickListener2(SaveFailResourceRunnable owner) {
        this.owner = owner;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.host.syncResourceLogs(1, owner.activity, owner.name, owner.url, owner.resource);
    }
}
