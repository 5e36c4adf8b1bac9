/*
 * Dialog button handler on the course preparation list that submits the activity's current
 * selection and then dismisses the dialog.
 */
package app.course.chapter;

import android.view.View;

import app.common.dialog.CustomDialog;

import com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PreparationDismissListener implements View.OnClickListener {
    public final CoursePreparationListActivity activity;
    public final CustomDialog dialog;

    public PreparationDismissListener(CoursePreparationListActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // submitSelection runs before dismiss, so the dialog is still open while it works.
        CoursePreparationListActivity.submitSelection(activity);
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
