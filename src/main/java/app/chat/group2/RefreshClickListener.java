/*
 * Asks the adapter's listener to add a member and does nothing when no listener is set. Any
 * exception from that call is caught and printed, so the instrumentation exit always follows the
 * enter.
 */
package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RefreshClickListener implements View.OnClickListener {

    public final GroupMemberAdapter3 owner;

    public RefreshClickListener(GroupMemberAdapter3 adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view , this);
        try {
            if (GroupMemberAdapter3.getListener(owner) != null) {
                GroupMemberAdapter3.getListener(owner).onAddMember();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
