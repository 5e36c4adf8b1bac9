/*
 * Click handler for a comment's reply control. It passes the comment's sender and the comment
 * itself to the adapter's listener as a reply request.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentReplyClickListener2 implements View.OnClickListener {
    public final CommentAdapter owner;
    public final CommentValudateBean bean;

    public CommentReplyClickListener2(CommentAdapter owner, CommentValudateBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Skipped when the adapter has no listener; the exit call below runs either way, so enter
        // and exit stay paired.
        if (CommentAdapter.getListener(this.owner) != null) {
            CommentAdapter.getListener(this.owner).onReplyClick(this.bean.getSender(), this.bean);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
