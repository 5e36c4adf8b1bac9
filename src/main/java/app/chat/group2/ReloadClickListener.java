package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The reload view shown after a failed load: a tap hides it and loads the unread members again.
 */
@NBSInstrumented
public class ReloadClickListener implements View.OnClickListener {
    public final GroupUnreadReadersFragment fragment;

    public ReloadClickListener(GroupUnreadReadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupUnreadReadersFragment.getReloadView(fragment).setVisibility(View.GONE);
        GroupUnreadReadersFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        GroupUnreadReadersFragment.startRefresh(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
