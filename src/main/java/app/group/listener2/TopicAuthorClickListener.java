/*
 * Click handler for a reply author in a topic sub-list. When a topic listener is set, it reports
 * the reply's puid to it as a string.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.LastReply;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicAuthorClickListener implements View.OnClickListener {
    public final TopicSubListAdapter adapter;

    public final LastReply reply;

    public TopicAuthorClickListener(TopicSubListAdapter adapter, LastReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no listener set, the click is ignored apart from the instrumentation calls.
        if (TopicSubListAdapter.getTopicListener(adapter) != null) {
            // The puid is turned into text by appending it to a builder, so the listener gets a
            // string rather than the raw value.
            StringBuilder builder = new StringBuilder();
            builder.append("");
            builder.append(reply.getPuid());
            TopicSubListAdapter.getTopicListener(adapter).onUserClick(builder.toString());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
