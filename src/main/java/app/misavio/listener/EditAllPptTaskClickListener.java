/*
 * Shared click handler for the delete and move buttons of EditAllPptTaskActivity. It branches on
 * the clicked view's id and calls the activity's static deleteSelected or moveSelected.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.EditAllPptTaskActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EditAllPptTaskClickListener implements View.OnClickListener {
    public final EditAllPptTaskActivity activity;

    public EditAllPptTaskClickListener(EditAllPptTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A view with any other id falls through both branches, so the click is only recorded by
        // instrumentation.
        int id = v.getId();
        if (id == R.id.tv_delete) {
            EditAllPptTaskActivity.deleteSelected(this.activity);
        } else if (id == R.id.tv_move) {
            EditAllPptTaskActivity.moveSelected(this.activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
