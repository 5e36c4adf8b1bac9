package app.group.listener2;

import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class ReplyActionHost implements View.OnClickListener {
    public final TopicReplyAdapter adapter;
    public final TopicReply reply;

    public ReplyActionHost(TopicReplyAdapter topicReplyAdapter, TopicReply topicReply) {
        this.adapter = topicReplyAdapter;
        this.reply = topicReply;
        this.callback = topicReplyAdapter.replyListener;
        // The text's own click follows a tapped @name: it is marked consumed, so only the user opens.
        this.mentionHandler = (uid, puid) -> {
            TopicReplyAdapter.setClickConsumed(topicReplyAdapter, true);
            TopicReplyAdapter.getCallback(topicReplyAdapter).openUserInfo(uid, puid);
        };
        this.deleter = reply -> TopicReplyAdapter.getCallback(topicReplyAdapter).deleteReply(reply);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A set skip flag swallows exactly one click and is then cleared. The praise callback
        // fires only when the flag is not set.
        if (TopicReplyAdapter.isSkipClick(this.adapter)) {
            TopicReplyAdapter.setSkipClick(this.adapter, false);
        } else {
            this.adapter.replyListener.onPraiseClick(this.reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /** The reply menu of the adapter whose row this is. */
    public void showReplyMenu(TopicReply reply, TopicReply subReply, View toolbar, TextView replyText, View dim) {
        adapter.showReplyMenu(reply, subReply, toolbar, replyText, dim);
    }

    /** Shows the reply's pictures, from the one tapped. */
    /** An at-mention in the reply opens that user's page. */
    public interface MentionHandler {
        void onAtMentionClick(String uid, String puid);
    }

    /** Deletes a reply. */
    public interface Deleter {
        void delete(TopicReply reply);
    }

    /** The row's views that the reply menu is shown against. */
    public static class ReplyHolder {
        public View anchorView;
        public TextView contentView;
        public View position;
    }

    public final MentionHandler mentionHandler;
    public final Deleter deleter;
    /** The adapter's reply listener when this row was bound; a reply's click goes to it. */
    public final TopicReplyAdapter.ReplyActionListener callback;

    /** A long press selects the reply's text; the click that follows it only ends that. */
    public static boolean isSelectMode(ReplyActionHost host) {
        return TopicReplyAdapter.isClickLocked(host.adapter);
    }

    public static void setSelectMode(ReplyActionHost host, boolean on) {
        TopicReplyAdapter.setClickLocked(host.adapter, on);
    }

    public static void openImagePreview(ReplyActionHost host, ArrayList images, int index) {
        TopicReplyAdapter.previewImages(host.adapter, images, index);
    }
}
