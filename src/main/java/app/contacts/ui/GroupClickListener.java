/*
 * Bound to one row together with its PersonGroup, it forwards a tap on that row to the adapter's
 * listener. The listener is read at click time, so one set after the row was bound still receives
 * the tap.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.PersonGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Tap on a group row: hands the group to the adapter's listener.
 */
@NBSInstrumented
public class GroupClickListener implements View.OnClickListener {

    public final PersonGroupAdapter adapter;
    public final PersonGroup group;

    public GroupClickListener(PersonGroupAdapter adapter, PersonGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handling for the NBS instrumentation agent; exit is
        // reached whether or not a listener is set.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener set, the tap is ignored.
        if (adapter.listener != null) {
            adapter.listener.onGroupClicked(group);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
