/*
 * Click handler for the profile editor's save control; it delegates to
 * GroupProfileEditorActivity.saveProfile for the held activity.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProfileEditorSaveListener implements View.OnClickListener {

    public final GroupProfileEditorActivity activity;

    public ProfileEditorSaveListener(GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Every tap makes one saveProfile call, and the instrumentation enter and exit calls
        // bracket it.
        GroupProfileEditorActivity.saveProfile(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
