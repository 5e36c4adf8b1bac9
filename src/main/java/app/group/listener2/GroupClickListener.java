/*
 * Opens the topic list of the group that the shown topic belongs to when the view is tapped.
 */
package app.group.listener2;

import android.view.View;

import app.group.listener.GroupNavigator;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupClickListener implements View.OnClickListener {

    public final TopicBodyFragment fragment;

    public GroupClickListener(TopicBodyFragment topicBodyFragment) {
        this.fragment = topicBodyFragment;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no topic loaded, or with a topic that has no group, the tap does nothing. The
        // instrumentation enter and exit calls still pair up.
        if (!(this.fragment.getTopic() == null || this.fragment.getTopic().getGroup() == null)) {
            GroupNavigator.openTopicList(this.fragment.getActivity(), this.fragment.getTopic().getGroup());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
