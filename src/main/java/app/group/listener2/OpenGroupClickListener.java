/*
 * Opens the topic list of the group that owns the fragment's current topic when the body is
 * clicked.
 */
package app.group.listener2;

import android.view.View;

import app.group.listener.GroupNavigator;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OpenGroupClickListener implements View.OnClickListener {

    public final TopicBodyFragment fragment;

    public OpenGroupClickListener(TopicBodyFragment topicBodyFragment) {
        fragment = topicBodyFragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both the topic and its group must be present; otherwise the click does nothing beyond
        // the instrumentation calls.
        if (fragment.getTopic() != null && fragment.getTopic().getGroup() != null) {
            GroupNavigator.openTopicList(fragment.getActivity(), fragment.getTopic().getGroup());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
