/*
 * Click handler that forwards a tap on a topic attachment view to its performAction method,
 * wrapped in NBS instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewTopic;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicActionListener implements View.OnClickListener {
    public final AttachmentViewTopic topic;

    public TopicActionListener(final AttachmentViewTopic topic) {
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls stay paired around the delegated call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        topic.performAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
