/*
 * Dialog button handler on the course preparation list that discards the whole selection: it
 * clears the FolderPicker's stored resources and both of the activity's selected collections, then
 * dismisses the dialog.
 */
package app.course.chapter;

import android.view.View;

import app.common.dialog.CustomDialog;
import app.course.data.FolderPicker;

import com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PreparationClearClickListener implements View.OnClickListener {
    public final CoursePreparationListActivity activity;
    public final CustomDialog dialog;

    public PreparationClearClickListener(CoursePreparationListActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // All three stores are cleared together so the picker and the activity's item and key
        // collections stay in step.
        FolderPicker.clearResources();
        CoursePreparationListActivity.getSelectedItems(activity).clear();
        CoursePreparationListActivity.getSelectedKeys(activity).clear();
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
