/*
 * Opens the profile of a comment's sender when tapped. Each instance holds one adapter and one
 * comment, and a click passes that comment's sender to the adapter's static openUserInfo, with
 * instrumentation enter and exit calls around it.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentSenderClickListener6 implements View.OnClickListener {
    public final CommentValudateBean comment;

    public final CommentAdapter host;

    public CommentSenderClickListener6(CommentAdapter c, CommentValudateBean b) {
        this.host = c;
        this.comment = b;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CommentAdapter.openUserInfo(this.host, this.comment.getSender());
        NBSActionInstrumentation.onClickEventExit();
    }
}
