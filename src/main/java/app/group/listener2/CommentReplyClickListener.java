/*
 * Passes a reply request for one bound comment to whatever listener the comment adapter holds at
 * click time, between NBSActionInstrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentReplyClickListener implements View.OnClickListener {

    public final CommentAdapter host;
    public final CommentValudateBean comment;

    public CommentReplyClickListener(CommentAdapter host, CommentValudateBean comment) {
        this.host = host;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is read on every click, so it may be set after binding. A null listener
        // makes the click a no-op.
        if (CommentAdapter.getListener(host) != null) {
            CommentAdapter.getListener(host).onCommentReply(comment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
