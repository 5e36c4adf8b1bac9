/*
 * Forwards a tap on a group row's edit button to the adapter's listener as onGroupEdited, passing
 * the group bound when the row was built. The listener is read at tap time.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.PersonGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Edit button revealed by swiping a group row.
 */
@NBSInstrumented
public class GroupEditClickListener implements View.OnClickListener {

    public final PersonGroupAdapter adapter;
    public final PersonGroup group;

    public GroupEditClickListener(PersonGroupAdapter adapter, PersonGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit bracket the handler for the instrumentation agent, and exit runs even
        // when no listener is set.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // No listener means the tap does nothing.
        if (adapter.listener != null) {
            adapter.listener.onGroupEdited(group);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
