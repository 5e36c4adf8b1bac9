/*
 * Click handler with the same gate as the comment action handler. It reports the comment through
 * onCommentClick unless the status is 0, -1 or -2, or no listener is set on CommentAdapter.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentRetryClickListener implements View.OnClickListener {

    public final CommentAdapter adapter;
    public final CommentValudateBean comment;

    public CommentRetryClickListener(CommentAdapter adapter, CommentValudateBean comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener check is part of the same condition, so it is evaluated only after the
        // status passes; with status -2 the listener is never looked up.
        if (comment.getStatus() != 0
                && comment.getStatus() != -1
                && comment.getStatus() != -2
                && CommentAdapter.getListener(adapter) != null) {
            CommentAdapter.getListener(adapter).onCommentClick(comment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
