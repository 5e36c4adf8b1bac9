/*
 * Click listener for a topic row's sign holder. A click first hides the holder's not-read tag,
 * then calls onTopicPraise on the adapter's listener with the topic and true.
 * TopicStickClickListener makes the same call with false.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.branch.TopicRootAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicAttachmentShowListener implements View.OnClickListener {
    public final TopicRootAdapter adapter;
    public final TopicRootAdapter.TopSignViewHolder holder;
    public final Topic topic;

    public TopicAttachmentShowListener(TopicRootAdapter adapter, TopicRootAdapter.TopSignViewHolder viewHolder, Topic topic) {
        this.adapter = adapter;
        this.holder = viewHolder;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tag is hidden locally before the listener runs, so the row updates without waiting
        // on that call.
        holder.notReadTag.setVisibility(View.GONE);
        TopicRootAdapter.getListener(adapter).onTopicPraise(topic, true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
