/*
 * Retry button handler for the unread-readers screen. It hides the reload view, shows the loading
 * view and starts a refresh, so progress replaces the error prompt while the data reloads.
 */
package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RetryClickListener
    implements android.view.View.OnClickListener {
    public final GroupUnreadReadersFragment owner;

    public RetryClickListener(GroupUnreadReadersFragment groupunreadreadersfragment) {
        owner = groupunreadreadersfragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        GroupUnreadReadersFragment.getReloadView(owner).setVisibility(View.GONE);
      GroupUnreadReadersFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
      GroupUnreadReadersFragment.startRefresh(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
