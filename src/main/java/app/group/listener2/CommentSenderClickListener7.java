/*
 * Opens the profile of a comment's sender when the sender's name in a comment row is tapped,
 * delegating to the comment adapter with the comment captured at construction.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentSenderClickListener7 implements View.OnClickListener {
    public final CommentValudateBean comment;
    public final CommentAdapter owner;

    public CommentSenderClickListener7(CommentAdapter owner, CommentValudateBean comment) {
        this.owner = owner;
        this.comment = comment;
    }

    /**
     * 回复名字跳转
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The sender is read at click time, so later changes to the same comment object are picked
        // up.
        CommentAdapter.openUserInfo(owner,comment.getSender());
        NBSActionInstrumentation.onClickEventExit();
    }
}
