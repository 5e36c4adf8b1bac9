/*
 * Opens the topic list of the group behind the topic shown in the detail fragment, using the
 * fragment's host activity as the context.
 */
package app.group.listener2;

import android.view.View;

import app.group.listener.GroupNavigator;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RewardGroupClickListener implements View.OnClickListener {

    public final TopicDetailFragment fragment;

    public RewardGroupClickListener(TopicDetailFragment topicDetailFragment) {
        this.fragment = topicDetailFragment;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Nothing opens while the topic is not loaded or has no group. In that case only the
        // instrumentation enter and exit calls run.
        if (!(TopicDetailFragment.getTopicField(this.fragment) == null || TopicDetailFragment.getTopicField(this.fragment).getGroup() == null)) {
            GroupNavigator.openTopicList(TopicDetailFragment.getHostActivity(this.fragment), TopicDetailFragment.getTopicField(this.fragment).getGroup());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
