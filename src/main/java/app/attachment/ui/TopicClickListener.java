/*
 * Click handler that sends the topic view's attachment to its defaultCallback, inside NBS
 * instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewTopic;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicClickListener implements View.OnClickListener {
    public final AttachmentViewTopic topic;

    public TopicClickListener(final AttachmentViewTopic topic) {
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // No null check is made, so defaultCallback must be assigned before the first click.
        topic.defaultCallback.onOperation(topic.attachment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
