/*
 * Click handler for a reply row in ReplyActionHost. While the host is in select mode, a click only
 * turns select mode off. Otherwise the click passes the bound TopicReply to the host callback's
 * onReplyClick.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyClickListener3 implements View.OnClickListener {
    public final ReplyActionHost owner;
    public final TopicReply reply;

    public ReplyClickListener3(ReplyActionHost replyActionHost, TopicReply topicReply) {
        this.owner = replyActionHost;
        this.reply = topicReply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The early return makes its own instrumentation exit call, so each path exits once. The
        // reply click is not delivered for that click.
        if(ReplyActionHost.isSelectMode(owner)) {
            ReplyActionHost.setSelectMode(owner, false);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        owner.callback.onReplyClick(reply);
        NBSActionInstrumentation.onClickEventExit();
    }
}
