/*
 * Click handler for the group profile editor's submit control. It reaches the activity through the
 * editor listener it was given and calls the activity's static submit, with instrumentation enter
 * and exit calls around it.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupEditorClickListener implements View.OnClickListener {
    public final GroupProfileEditorActivity.EditorListener listener;

    public GroupEditorClickListener(GroupProfileEditorActivity.EditorListener editorListener) {
        this.listener = editorListener;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        GroupProfileEditorActivity.submit(this.listener.activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
