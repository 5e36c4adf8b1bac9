/*
 * Resets the course weight in the activity to 0 whenever the dialog is dismissed, whether by a
 * button, the back key or a tap outside.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.CourseWeightActivity;

public class WeightDismissListener implements DialogInterface.OnDismissListener {
    public final CourseWeightActivity activity;

    public WeightDismissListener(CourseWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        CourseWeightActivity.resetWeight(this.activity, 0);
    }
}
