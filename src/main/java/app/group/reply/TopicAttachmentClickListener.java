/*
 * Click handler for one topic attachment. It starts the activity from the intent that
 * TopicBodyFragment.createAttIntent builds out of the view's context, the attachment's group, the
 * attachment itself and the value 2.
 */
package app.group.reply;

import android.view.View;

import app.group.listener2.TopicBodyFragment;

import com.elnoren.mobile.group.AttTopic;
import com.elnoren.mobile.group.ViewAttachmentTopic;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicAttachmentClickListener implements View.OnClickListener {

    public final ViewAttachmentTopic topic;

    public final AttTopic attTopic;

    public TopicAttachmentClickListener(ViewAttachmentTopic topic, AttTopic attTopic) {
        this.topic = topic;
        this.attTopic = attTopic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The context is read from the topic view at click time rather than stored here, so it
        // must be set before the first click.
        topic.context.startActivity(TopicBodyFragment.createAttIntent(topic.context, attTopic.getAtt_group(), attTopic, 2));
        NBSActionInstrumentation.onClickEventExit();
    }
}
