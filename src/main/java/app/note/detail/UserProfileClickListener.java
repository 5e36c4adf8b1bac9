/*
 * Opens a user's profile from a reply: on click, the adapter's reply listener receives the reply
 * creator's ID and puid through onUserClick.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserProfileClickListener implements View.OnClickListener {

    public final TopicReplyAdapter adapter;
    public final TopicReply reply;

    public UserProfileClickListener(TopicReplyAdapter adapter, TopicReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no replyListener the click does nothing; the creator ID and puid go as strings.
        if (adapter.replyListener != null) {
            // When ReplyActionCallback is the listener, the second value arrives as its name
            // parameter, so the puid is what openUserProfile receives as the name.
            adapter.replyListener.onUserClick(
                    reply.getCreater_id() + "",
                    reply.getCreaterPuid() + "");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
