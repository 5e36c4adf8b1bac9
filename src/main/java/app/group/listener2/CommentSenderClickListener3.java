/*
 * Opens the sender's profile when a comment is clicked. The listener keeps the adapter and the
 * comment it was built for. On click it passes the comment's sender to the adapter's static
 * openUserInfo helper, between the instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentSenderClickListener3 implements View.OnClickListener {
    public final CommentAdapter owner;
    public final CommentValudateBean comment;

    public CommentSenderClickListener3(final CommentAdapter commentAdapter, final CommentValudateBean c) {
        this.owner = commentAdapter;
        this.comment = c;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        CommentAdapter.openUserInfo(this.owner, this.comment.getSender());
        NBSActionInstrumentation.onClickEventExit();
    }
}
