/*
 * Click listener that opens the group forward editor, wrapping the call between the
 * instrumentation agent's click enter and exit hooks.
 */
package app.chat.forward;

import android.view.View;

import com.elnoren.mobile.forward.ForwardToGroupEditorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupEditorClickListener implements View.OnClickListener {

    public final ForwardToGroupEditorActivity activity;

    public GroupEditorClickListener(ForwardToGroupEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ForwardToGroupEditorActivity.openEditor(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
