/*
 * Click listener that asks the GroupManager of the host's context to refresh the groups, in the
 * mode captured when the listener was made.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.branch.GroupManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The reload view of the group list after a failed load: a tap loads the groups again in the same
 * mode.
 */
@NBSInstrumented
public class LoadModeClick implements View.OnClickListener {
    public final LoadModeHandler host;
    public final GroupManager.LoadMode mode;

    public LoadModeClick(LoadModeHandler host, GroupManager.LoadMode mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The mode is fixed at construction, so every tap repeats that same mode.
        GroupManager.getInstance(host.context).refreshGroups(host.context, mode);
        NBSActionInstrumentation.onClickEventExit();
    }
}
