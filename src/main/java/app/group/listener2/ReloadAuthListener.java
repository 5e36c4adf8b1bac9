package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The reload view after the user's rights in the group failed to load: loads them again.
 */
@NBSInstrumented
public class ReloadAuthListener implements View.OnClickListener {
    public final TopicBodyFragment.UserAuthCallbacks callbacks;

    public ReloadAuthListener(TopicBodyFragment.UserAuthCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicBodyFragment.runLoadUserAuth(callbacks.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
