/*
 * Retry click handler that hides the fragment's failure view, shows its progress view and then
 * asks the fragment to reload. Because of that order, progress is already visible when the reload
 * begins.
 */
package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VisibilityToggleClickListener implements View.OnClickListener {
    public final GroupMsgReadersFragment owner;

    public VisibilityToggleClickListener(GroupMsgReadersFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view , this);
        GroupMsgReadersFragment.getFailedView(owner).setVisibility(View.GONE);
        GroupMsgReadersFragment.getProgressView(owner).setVisibility(View.VISIBLE);
        GroupMsgReadersFragment.reload(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
