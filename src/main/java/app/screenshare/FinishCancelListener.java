/*
 * Dialog button handler that dismisses the dialog, removes the floating share view through the
 * shared manager and then finishes the activity.
 */
package app.screenshare;

import android.content.DialogInterface;

import com.elnoren.mobile.intelligentclassroom.StudentShowFinishActivity;

public class FinishCancelListener implements DialogInterface.OnClickListener {
    public final StudentShowFinishActivity activity;

    public FinishCancelListener(StudentShowFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Removal shows the finish message first and detaches the view only after the manager's
        // delay.
        FloatWindowManager.getInstance(activity).removeFloatView();
        activity.finish();
    }
}
