/*
 * Closes a reply popup, then reports the two stored replies, reply then replyTo, to the adapter's
 * reply listener as a sub-reply click.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 接口 View.OnClickListener 实现类
 * 关闭弹窗后把回复及其子回复回调给回复监听器。
 */
@NBSInstrumented
public class ReplyActionListener implements View.OnClickListener {
    public final TopicReplyAdapter adapter;
    public final PopupWindow popup;
    public final TopicReply reply;
    public final TopicReply replyTo;

    public ReplyActionListener(TopicReplyAdapter adapter, PopupWindow popup, TopicReply reply, TopicReply replyTo) {
        this.adapter = adapter;
        this.popup = popup;
        this.reply = reply;
        this.replyTo = replyTo;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Dismissal comes first and does not depend on the listener, so the popup closes even when
        // no reply listener is set.
        popup.dismiss();
        // A null replyListener skips the callback. The order reply, then replyTo, fills the
        // topicReply and subReply parameters seen in ReplyActionCallback.onSubReplyClick.
        if (adapter.replyListener != null) {
            adapter.replyListener.onSubReplyClick(reply, replyTo);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
