/*
 * Dialog button handler that dismisses the dialog, restores the floating share view to its visible
 * size and then finishes the activity.
 */
package app.screenshare;

import android.content.DialogInterface;

import com.elnoren.mobile.intelligentclassroom.StudentShowFinishActivity;

public class FinishConfirmListener implements DialogInterface.OnClickListener {
    public final StudentShowFinishActivity activity;

    public FinishConfirmListener(StudentShowFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Resizes the existing overlay to 72 dp; nothing happens if no view is attached.
        FloatWindowManager.getInstance(activity).showFloatView();
        activity.finish();
    }
}
