/*
 * Click handler for a comment row that asks the adapter's listener to retry the comment, unless
 * the comment's status is 0, -1 or -2.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentRetryClickListener2 implements View.OnClickListener {
    public final CommentAdapter owner;
    public final CommentValudateBean bean;

    public CommentRetryClickListener2(CommentAdapter owner, CommentValudateBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Statuses 0, -1 and -2 do nothing. Any other value, for example 1, reaches
        // onCommentRetry, but only if the adapter has a listener set.
        switch (bean.getStatus()) {
            case 0:
            case -1:
            case -2:
                break;
            default:
                if (CommentAdapter.getListener(owner) != null) {
                    CommentAdapter.getListener(owner).onCommentRetry(bean);
                }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
