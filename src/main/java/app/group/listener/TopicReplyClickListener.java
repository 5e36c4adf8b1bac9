/*
 * Click listener for a last reply. A click turns the reply's puid into a string and passes it to
 * onTagClick on the adapter's listener.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.LastReply;
import com.elnoren.mobile.group.branch.TopicRootAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyClickListener implements View.OnClickListener {
    public final TopicRootAdapter adapter;
    public final LastReply reply;

    public TopicReplyClickListener(TopicRootAdapter adapter, LastReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Concatenation with an empty string converts the puid to text, so a puid of 42 is sent as
        // the string 42.
        TopicRootAdapter.getListener(adapter).onTagClick(reply.getPuid() + "");
        NBSActionInstrumentation.onClickEventExit();
    }
}
