/*
 * Opens the group profile editor on click by calling the activity's static openEditor with the
 * activity the listener was built for. The call sits between instrumentation enter and exit calls,
 * which stay paired around the handler body.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProfileEditClickListener implements View.OnClickListener {
    public final GroupProfileEditorActivity activity;

    public ProfileEditClickListener(final GroupProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        GroupProfileEditorActivity.openEditor(this.activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
