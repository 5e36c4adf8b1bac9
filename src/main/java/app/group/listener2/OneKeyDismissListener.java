/*
 * Dismiss listener for a dialog on the one-key operation screen. Unless the activity reports the
 * dismissal as already handled, it finishes the activity with result -1.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.ui.OneKeyOperationActivity;

public class OneKeyDismissListener implements DialogInterface.OnDismissListener {
    public final OneKeyOperationActivity activity;

    public OneKeyDismissListener(OneKeyOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (OneKeyOperationActivity.isDismissHandled(activity))
            return;

        OneKeyOperationActivity.finishWithResult(activity, -1);
    }
}
