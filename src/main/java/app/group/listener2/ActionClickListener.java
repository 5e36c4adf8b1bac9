/*
 * Forwards a tap on the member adapter's add control to the adapter's listener as onAddClick,
 * wrapped in the click instrumentation's enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener implements View.OnClickListener {
    public final GroupMemberAdapter owner;

    public ActionClickListener(GroupMemberAdapter owner) {
        this.owner = owner;
    }

    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is fetched again for the call itself, and a null listener makes the tap do
        // nothing.
        if (GroupMemberAdapter.getListener(owner) != null) {
            GroupMemberAdapter.getListener(owner).onAddClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
