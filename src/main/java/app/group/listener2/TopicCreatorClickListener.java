/*
 * Click handler on a reply's author that opens user info through the adapter callback, passing the
 * creator id and puid as strings.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicCreatorClickListener implements View.OnClickListener {
    public final TopicReplyAdapter owner;
    public final TopicReply reply;

    public TopicCreatorClickListener(TopicReplyAdapter owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Concatenating with "" turns each value into a String, whatever its declared type.
        owner.callback.openUserInfo("" + reply.getCreater_id(), "" + reply.getCreaterPuid());
        NBSActionInstrumentation.onClickEventExit();
    }
}
