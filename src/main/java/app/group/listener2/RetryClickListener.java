/*
 * Retry button handler that makes the topic body fragment owning the given GroupInfoCallbacks load
 * again, through TopicBodyFragment.retryLoad with listener.owner.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RetryClickListener implements View.OnClickListener {
    public final TopicBodyFragment.GroupInfoCallbacks listener;

    public RetryClickListener(TopicBodyFragment.GroupInfoCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        TopicBodyFragment.retryLoad(listener.owner);
    }
}
