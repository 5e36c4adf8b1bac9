/*
 * Sends a tap on a group action's user name to the adapter's listener as the action's uid. The
 * listener is looked up at click time, so nothing happens while none is set. The NBS enter and
 * exit calls bracket the handler for instrumentation.
 */
package app.attention.feed;

import android.view.View;

import com.elnoren.mobile.attention.model.GroupAction;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the user of a group action when the user name is tapped.
 */
@NBSInstrumented
public class GroupNameClickListener implements View.OnClickListener {
    private final GroupActionAdapter adapter;
    private final GroupAction action;

    public GroupNameClickListener(GroupActionAdapter adapter, GroupAction action) {
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is read from the adapter on each tap, so one set after the row was bound
        // still receives the tap.
        if (adapter.getListener() != null) {
            adapter.getListener().onUserClick(action.getUid());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
