/*
 * Click handler for a comment row. It forwards the bound comment bean to the adapter's listener,
 * if one is set, between instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentClickListener4 implements View.OnClickListener {
    public final CommentAdapter owner;
    public final CommentValudateBean bean;

    public CommentClickListener4(CommentAdapter owner, CommentValudateBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no listener the click does nothing beyond the instrumentation calls, and the exit
        // call still runs.
        if (CommentAdapter.getListener(owner) != null) {
            CommentAdapter.getListener(owner).onCommentClick(bean);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
