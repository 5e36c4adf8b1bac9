/*
 * Click handler on a comment row that passes both the comment's sender and the comment itself to
 * the adapter's listener through onSenderClick.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentSenderClickListener4 implements View.OnClickListener {
    public final CommentAdapter owner;
    public final CommentValudateBean bean;

    public CommentSenderClickListener4(CommentAdapter owner, CommentValudateBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no listener set the click does nothing, and the instrumentation exit call still
        // runs.
        if (CommentAdapter.getListener(owner) != null) {
            CommentAdapter.getListener(owner).onSenderClick(bean.getSender(), bean);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
