/*
 * Click handler that opens the profile of a comment's sender: the comment is bound when the
 * listener is made, and a click passes its sender to the comment adapter's openUserInfo, between
 * the instrumentation enter and exit hooks.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentSenderClickListener implements View.OnClickListener {

    private final CommentAdapter owner;
    private final CommentValudateBean comment;

    public CommentSenderClickListener(CommentAdapter owner, CommentValudateBean comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CommentAdapter.openUserInfo(owner, comment.getSender());
        NBSActionInstrumentation.onClickEventExit();
    }
}
