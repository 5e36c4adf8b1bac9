/*
 * Click handler for a comment row in CommentAdapter. It forwards the comment to the adapter's
 * listener only when the comment's status is none of 0, -1 and -2; clicks in those states are
 * ignored.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentActionClickListener implements View.OnClickListener {

    public final CommentAdapter adapter;
    public final CommentValudateBean comment;

    public CommentActionClickListener(CommentAdapter adapter, CommentValudateBean comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Example: status 1 passes all three checks and reaches onCommentClick, while status -1
        // stops at the second check. A null listener also drops the click.
        if (comment.getStatus() != 0
                && comment.getStatus() != -1
                && comment.getStatus() != -2) {
            if (CommentAdapter.getListener(adapter) != null) {
                CommentAdapter.getListener(adapter).onCommentClick(comment);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
