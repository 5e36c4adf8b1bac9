/*
 * Passes a like for one bound comment to whatever listener the comment adapter holds at click
 * time, between NBSActionInstrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentLikeClickListener implements View.OnClickListener {

    public final CommentAdapter host;
    public final CommentValudateBean comment;

    public CommentLikeClickListener(CommentAdapter host, CommentValudateBean comment) {
        this.host = host;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is looked up on each click rather than stored, so it may be set after
        // binding. While it is null, the click does nothing.
        if (CommentAdapter.getListener(host) != null) {
            CommentAdapter.getListener(host).onCommentLike(comment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
