/*
 * Dialog button listener that, on any click, reports a negative result to its ClassTaskActivity
 * through handleDialogResult.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;

public class ClassTaskCancelClickListener implements DialogInterface.OnClickListener {
    public final ClassTaskActivity activity;

    public ClassTaskCancelClickListener(ClassTaskActivity activity) {
       this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ClassTaskActivity.handleDialogResult(activity,false);
    }
}
