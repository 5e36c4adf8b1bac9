/*
 * Refreshes the topic list view of the owning fragment on click. The view is fetched through the
 * fragment's static accessor at click time.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RefreshClickListener implements View.OnClickListener {

    public final TopicListFragment2 owner;

    public RefreshClickListener(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicListFragment2.getTopicListView(owner).refresh();
        NBSActionInstrumentation.onClickEventExit();
    }
}
