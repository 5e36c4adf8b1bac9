/*
 * Negative button of the dialog built by PermissionUtils.requestPermission, whose label is logout
 * when isRetry is true and cancel otherwise.
 */
package app.location.support;

import android.content.DialogInterface;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final PermissionUtils.PermissionCallback callback;
    public final boolean isRetry;

    public NegativeClickListener(PermissionUtils.PermissionCallback callback, boolean isRetry) {
        this.callback = callback;
        this.isRetry = isRetry;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // With no callback the click does nothing. In retry mode onRetry runs without an explicit
        // dismiss; otherwise the dialog is dismissed first and then onCancel is reported.
        if (null != callback) {
            if (this.isRetry) {
                callback.onRetry();
            } else {
                dialogInterface.dismiss();
                callback.onCancel();
            }
        }
    }


}
