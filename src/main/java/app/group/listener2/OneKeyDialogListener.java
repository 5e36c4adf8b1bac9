/*
 * Dialog button handler that confirms a one-key operation. It marks the activity as submitting
 * before calling its submit, so the flag is already set when submission starts. The button index
 * is ignored.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.ui.OneKeyOperationActivity;

public class OneKeyDialogListener implements DialogInterface.OnClickListener {
    public final OneKeyOperationActivity activity;

    public OneKeyDialogListener(OneKeyOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        OneKeyOperationActivity.setSubmitting(this.activity, true);
        OneKeyOperationActivity.submit(this.activity);
    }
}
