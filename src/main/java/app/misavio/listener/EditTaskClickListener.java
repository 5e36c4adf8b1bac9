package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.EditTaskActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Toolbar clicks of the task editor (back, select all, done) go to the fragment shown, which
 * handles them by id.
 */
@NBSInstrumented
public class EditTaskClickListener implements View.OnClickListener {
    public final EditTaskActivity activity;

    public EditTaskClickListener(EditTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (EditTaskActivity.getEditFragment(activity) != null) {
            EditTaskActivity.getEditFragment(activity).onClick(v);
        } else if (EditTaskActivity.getGroupFragment(activity) != null) {
            EditTaskActivity.getGroupFragment(activity).onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
