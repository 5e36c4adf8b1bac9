/*
 * Sends a tap on a group action's reply text to the adapter's listener, passing the whole action
 * rather than only a uid. The listener is looked up at click time, so nothing happens while none
 * is set. The NBS calls bracket the handler.
 */
package app.attention.feed;

import android.view.View;

import com.elnoren.mobile.attention.model.GroupAction;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the replied topic of a group action when its reply text is tapped.
 */
@NBSInstrumented
public class GroupReplyClickListener implements View.OnClickListener {
    private final GroupActionAdapter adapter;
    private final GroupAction action;

    public GroupReplyClickListener(GroupActionAdapter adapter, GroupAction action) {
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is read from the adapter on each tap, so one set after the row was bound
        // still receives the tap.
        if (adapter.getListener() != null) {
            adapter.getListener().onReplyClick(action);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
