package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The reload view after the group info failed to load: loads the group info again.
 */
@NBSInstrumented
public class ReloadGroupListener implements View.OnClickListener {
    public final TopicBodyFragment.GroupInfoCallbacks callbacks;

    public ReloadGroupListener(TopicBodyFragment.GroupInfoCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicBodyFragment.runLoadGroupInfo(callbacks.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
