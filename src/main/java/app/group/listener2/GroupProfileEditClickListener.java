/*
 * Saves the edited group profile when the attached view is tapped, wrapping the call in the
 * instrumentation enter and exit hooks.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupProfileEditClickListener implements View.OnClickListener {
    public final GroupProfileEditorActivity activity;

    public GroupProfileEditClickListener(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Every tap calls the save directly; this listener keeps no state between taps.
        GroupProfileEditorActivity.saveProfile(this.activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
