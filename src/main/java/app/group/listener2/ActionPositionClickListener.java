/*
 * Reports a tap on a member row's delete control to the adapter's listener as onDeleteClick,
 * passing the row position captured when this listener was built.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionPositionClickListener implements View.OnClickListener {
    public final GroupMemberAdapter owner;
    /**
     * Fixed at construction, so if rows move before the tap, the reported index is the old one.
     */
    public final int position;

    public ActionPositionClickListener(GroupMemberAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener the tap is ignored, but the exit call below still runs.
        if (GroupMemberAdapter.getListener(owner) != null) {
            GroupMemberAdapter.getListener(owner).onDeleteClick(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
