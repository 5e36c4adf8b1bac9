/*
 * Toggles the like state on each tap. When the adapter has a reply listener, it reports the reply
 * with the new state and updates the like icon's selected state.
 */
package app.group.listener2;

import android.view.View;
import android.widget.ImageView;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyLikeClickListener implements View.OnClickListener {
    public final TopicReplyAdapter owner;
    public final TopicReply reply;
    public final ImageView likeView;

    public ReplyLikeClickListener(TopicReplyAdapter owner, TopicReply reply, ImageView likeView) {
        this.owner = owner;
        this.reply = reply;
        this.likeView = likeView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The liked flag is read and written on the adapter and is flipped before the listener
        // check, so a tap with no listener still changes it.
        TopicReplyAdapter.setLiked(owner, !TopicReplyAdapter.isLiked(owner));
        if (owner.replyListener != null) {
            owner.replyListener.onReplyLike(reply, TopicReplyAdapter.isLiked(owner));
            // The icon is updated after the listener has been told, using the flag's new value.
            likeView.setSelected(TopicReplyAdapter.isLiked(owner));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
