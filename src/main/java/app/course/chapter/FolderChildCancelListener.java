/*
 * Cancel button handler for a dialog on the folder child list screen: it drops the pending picks
 * and then closes the dialog.
 */
package app.course.chapter;

import android.view.View;

import app.common.dialog.CustomDialog;
import app.course.data.FolderPicker;

import com.elnoren.misavio.aphone.ui.course.FolderChildListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderChildCancelListener implements View.OnClickListener {
    public final FolderChildListActivity activity;
    public final CustomDialog dialog;

    public FolderChildCancelListener(FolderChildListActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // FolderPicker.clearResources is called and the activity's selected list is emptied before
        // dismissing, so a later pick starts with no carried-over selections.
        FolderPicker.clearResources();
        FolderChildListActivity.getSelectedList(activity).clear();
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
