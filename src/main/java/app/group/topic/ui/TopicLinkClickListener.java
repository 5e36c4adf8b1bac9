/*
 * Opens the group's topic list from the fragment's activity, but only when the fragment has both a
 * topic and a group; otherwise a click passes only through the instrumentation calls.
 */
package app.group.topic.ui;

import android.view.View;

import app.group.listener.GroupNavigator;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicLinkClickListener implements View.OnClickListener {

    public final TopicFragment fragment;

    public TopicLinkClickListener(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (TopicFragment.getTopic(fragment) != null && TopicFragment.getGroup(fragment) != null) {
            GroupNavigator.openTopicList(fragment.getActivity(), TopicFragment.getGroup(fragment));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
