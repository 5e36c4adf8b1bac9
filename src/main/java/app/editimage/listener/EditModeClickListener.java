/*
 * Handles the edit-mode button. In edit state 1 it finishes the current edit; in any other state
 * it runs the save flow by building a save listener and clicking it with the activity's save
 * button.
 */
package app.editimage.listener;

import android.view.View;

import com.elnoren.imageeditlibrary.editimage.EditImageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EditModeClickListener implements View.OnClickListener {
    public final  EditImageActivity activity;
    public EditModeClickListener(EditImageActivity editImageActivity) {
        activity = editImageActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (EditImageActivity.getEditState(activity) == 1) {
            EditImageActivity.finishEdit(activity);
        } else {
            // A new listener is created on each click with the show flag set and no extra
            // argument, the same way ResultTextListener starts a save.
            new EditImageActivity.SaveClickListener(activity, true, null).onClick(EditImageActivity.getSaveButton(activity));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
