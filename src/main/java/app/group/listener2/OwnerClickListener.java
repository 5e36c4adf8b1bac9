/*
 * Handles a click by reloading the topic body of the TopicBodyFragment that its callbacks object
 * belongs to, with NBS click instrumentation around the call; the clicked view is not read.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OwnerClickListener implements View.OnClickListener {
    public final TopicBodyFragment.TopicBodyCallbacks holder;

    public OwnerClickListener(TopicBodyFragment.TopicBodyCallbacks callbacks) {
        this.holder = callbacks;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicBodyFragment.loadTopicBody(this.holder.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
