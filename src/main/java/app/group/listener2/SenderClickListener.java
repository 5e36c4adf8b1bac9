/*
 * Click handler that opens the user info for the sender of the captured comment validation bean
 * through CommentAdapter's static openUserInfo, inside the instrumentation calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SenderClickListener implements View.OnClickListener
{
    public final CommentValudateBean bean;
    public final CommentAdapter owner;

    public SenderClickListener(CommentAdapter owner, CommentValudateBean bean) {
        super();
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The sender is read from the bean when the click happens, so later changes to the bean
        // are reflected.
        CommentAdapter.openUserInfo(this.owner, this.bean.getSender());
        NBSActionInstrumentation.onClickEventExit();
    }
}
