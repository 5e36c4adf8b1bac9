/*
 * Click handler for the topic body's refresh control; it runs the fragment's join-group check
 * instead of reloading directly.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicRefreshClickListener implements View.OnClickListener {
    public final TopicBodyFragment host;

    public TopicRefreshClickListener(TopicBodyFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Whatever reload follows is decided inside checkJoinGroup.
        TopicBodyFragment.checkJoinGroup(this.host);
        NBSActionInstrumentation.onClickEventExit();
    }
}
