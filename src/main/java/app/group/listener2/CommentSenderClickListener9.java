/*
 * Click listener on a comment validation row that opens the profile of the row's sender through
 * CommentAdapter.openUserInfo.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentSenderClickListener9 implements View.OnClickListener {

    public final CommentAdapter owner;
    public final CommentValudateBean bean;

    public CommentSenderClickListener9(CommentAdapter owner, CommentValudateBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The sender is read from the bean at click time, not when the listener was built, so
        // later changes to the bean are seen.
        CommentAdapter.openUserInfo(owner, bean.getSender());
        NBSActionInstrumentation.onClickEventExit();
    }
}
