/*
 * Click handler that reports a tap on a comment's sender to the comment adapter's listener,
 * passing both the sender and the comment itself.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentClickListener3 implements View.OnClickListener {

    public final CommentAdapter owner;
    public final CommentValudateBean comment;

    public CommentClickListener3(CommentAdapter owner, CommentValudateBean comment) {
        this.owner = owner;
        this.comment = comment;
    }


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is looked up on every click, so taps made before one is set, or after it is
        // cleared, are ignored.
        if (CommentAdapter.getListener(owner) != null) {
            CommentAdapter.getListener(owner).onSenderClick(comment.getSender(), comment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
