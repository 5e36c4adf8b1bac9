/*
 * On a tap, opens the topic list of the group that the fragment's current topic belongs to.
 */
package app.group.listener2;

import android.view.View;

import app.group.listener.GroupNavigator;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupInfoClickListener implements View.OnClickListener {
    public final TopicBodyFragment owner;

    public GroupInfoClickListener(TopicBodyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // If either the topic or its group is null, the tap is ignored, so navigation only happens
        // for a topic that has a group.
        if (!(owner.getTopic() == null || owner.getTopic().getGroup() == null)) {
            GroupNavigator.openTopicList(owner.getActivity(), owner.getTopic().getGroup());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
