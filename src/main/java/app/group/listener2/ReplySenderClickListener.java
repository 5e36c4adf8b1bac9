/*
 * On a tap, opens the user info for the captured bean's sender through the comment adapter.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplySenderClickListener implements View.OnClickListener {
    public final CommentAdapter owner;
    public final CommentValudateBean bean;

    public ReplySenderClickListener(CommentAdapter owner, CommentValudateBean valudateBean) {
        this.owner = owner;
        this.bean = valudateBean;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // This resolves the user from getSender, exactly as ReplyAuthorClickListener does.
        CommentAdapter.openUserInfo(owner, bean.getSender());
        NBSActionInstrumentation.onClickEventExit();
    }
}
