/*
 * Reports a tap on a topic's author in TopicSubListAdapter to the adapter's topic listener.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyAuthorClickListener2 implements View.OnClickListener {

    public final TopicSubListAdapter adapter;
    public final Topic topic;

    public ReplyAuthorClickListener2(TopicSubListAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The creator puid of the bound topic goes to onUserClick, and with no listener the tap is
        // ignored. With TopicAdapterCallback as the listener, this ends in applyFilter on the list
        // fragment.
        if (TopicSubListAdapter.getTopicListener(adapter) != null) {
            TopicSubListAdapter.getTopicListener(adapter).onUserClick(topic.getCreate_puid());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
