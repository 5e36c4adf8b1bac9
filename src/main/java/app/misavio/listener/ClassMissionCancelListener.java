/*
 * Dialog click listener that calls ClassMissionActivity.saveMission(activity, false) on any button
 * press; neither the dialog nor the which argument is read.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.ClassMissionActivity;

public class ClassMissionCancelListener implements DialogInterface.OnClickListener {

    public final ClassMissionActivity activity;

    public ClassMissionCancelListener(ClassMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClassMissionActivity.saveMission(activity, false);
    }
}
