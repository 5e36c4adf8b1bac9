/*
 * Handles a tap on a comment's review action. It tells the adapter's listener which comment and
 * action were chosen, records that comment as the adapter's current one, then sets the adapter's
 * current state from the action. Nothing at all happens when the adapter has no listener.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentStateClickListener implements View.OnClickListener {

    public final CommentAdapter owner;
    public final CommentValudateBean comment;
    /**
     * Action code passed unchanged to onCommentAction and mapped to an adapter state below.
     */
    public final int action;

    public CommentStateClickListener(CommentAdapter owner, CommentValudateBean comment, int action) {
        this.owner = owner;
        this.comment = comment;
        this.action = action;
    }

    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommentAdapter.getListener(owner) != null) {
            CommentAdapter.getListener(owner).onCommentAction(comment, action);
            CommentAdapter.setCurrentComment(owner, comment);
            // Actions 1 and 2 map to states 3 and 4, and actions 3 and 4 map back to states 1 and
            // 2; e.g. action 3 sets state 1. Any other code leaves the state unchanged, though the
            // listener was still notified.
            switch (action) {
                case 1:
                    CommentAdapter.setCurrentState(owner, 3);
                    break;
                case 2:
                    CommentAdapter.setCurrentState(owner, 4);
                    break;
                case 3:
                    CommentAdapter.setCurrentState(owner, 1);
                    break;
                case 4:
                    CommentAdapter.setCurrentState(owner, 2);
                    break;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
