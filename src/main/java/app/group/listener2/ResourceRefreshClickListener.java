/*
 * Calls the topic body fragment's static refreshResource helper whenever the attached view is
 * tapped, between the instrumentation enter and exit hooks.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceRefreshClickListener implements View.OnClickListener {
    public final TopicBodyFragment fragment;

    public ResourceRefreshClickListener(TopicBodyFragment topicBodyFragment) {
        this.fragment = topicBodyFragment;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TopicBodyFragment.refreshResource(this.fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
