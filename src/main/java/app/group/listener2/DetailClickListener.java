/*
 * Forwards a click on the member list's detail control to the adapter's listener as onDetailClick,
 * and does nothing when no listener is set.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DetailClickListener implements View.OnClickListener {
    /**
     * The listener is looked up through this adapter on each click, so a listener set after the
     * listener object was built still receives it.
     */
    public final GroupMemberAdapter presenter;

    public DetailClickListener(GroupMemberAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (GroupMemberAdapter.getListener(presenter) != null) {
            GroupMemberAdapter.getListener(presenter).onDetailClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
