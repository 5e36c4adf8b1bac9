/*
 * Handles three buttons of the teacher receiver picker by view id. The left one goes back, the
 * right one confirms the selection, and the second left one toggles selecting every person. Clicks
 * on any other view do nothing.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.SelTeacherReceiverActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TeacherReceiverClickListener implements View.OnClickListener {
    public final SelTeacherReceiverActivity activity;

    public TeacherReceiverClickListener(SelTeacherReceiverActivity selTeacherReceiverActivity) {
        this.activity = selTeacherReceiverActivity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (id == R.id.btnRight) {
            SelTeacherReceiverActivity.confirmSelection(activity);
        } else if (id == R.id.btnLeft2) {
            // When all are selected, the selection is emptied. Otherwise it is cleared and
            // refilled from the full list, so no person is added twice.
            if (SelTeacherReceiverActivity.isAllSelected(activity)) {
                SelTeacherReceiverActivity.getSelectedPersons(activity).clear();
                SelTeacherReceiverActivity.getAdapter(activity).notifyDataSetChanged();
            } else {
                SelTeacherReceiverActivity.getSelectedPersons(activity).clear();
                SelTeacherReceiverActivity.getSelectedPersons(activity).addAll(SelTeacherReceiverActivity.getAllPersons(activity));
                SelTeacherReceiverActivity.getAdapter(activity).notifyDataSetChanged();
            }
            // Runs after either branch so the select-all state is recomputed from the new
            // selection.
            SelTeacherReceiverActivity.refreshSelectAllState(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
