/*
 * Click handler for the profile editor's cancel control; it delegates to
 * GroupProfileEditorActivity.cancelEditing for the held activity.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProfileEditorCancelListener implements View.OnClickListener {

    public final GroupProfileEditorActivity activity;

    public ProfileEditorCancelListener(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The activity is passed in because this handler sits outside the activity class; the
        // instrumentation enter and exit calls wrap the call.
        GroupProfileEditorActivity.cancelEditing(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
