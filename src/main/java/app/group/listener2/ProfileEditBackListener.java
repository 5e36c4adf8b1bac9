/*
 * Click handler for the profile editor's back control. It calls
 * GroupProfileEditorActivity.onBackPressed between the instrumentation enter and exit hooks.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProfileEditBackListener implements View.OnClickListener {
    public final GroupProfileEditorActivity activity;

    public ProfileEditBackListener(GroupProfileEditorActivity groupProfileEditorActivity) {
        this.activity = groupProfileEditorActivity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Going through onBackPressed rather than finish means any back handling the activity
        // overrides also runs for this button.
        this.activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
