/*
 * Click handler for a comment's sender in CommentAdapter. It forwards the bean's sender to the
 * adapter's listener, with null as the second argument.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentSenderClickListener8 implements View.OnClickListener {
    public final CommentValudateBean bean;
    public final CommentAdapter owner;

    public CommentSenderClickListener8(CommentAdapter owner, CommentValudateBean bean) {
        this.owner = owner;
        this.bean = bean;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The adapter's listener is optional. Without one the click does nothing beyond the
        // instrumentation enter and exit calls.
        if (CommentAdapter.getListener(this.owner) != null) {
            CommentAdapter.getListener(this.owner).onSenderClick(this.bean.getSender(), null);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
