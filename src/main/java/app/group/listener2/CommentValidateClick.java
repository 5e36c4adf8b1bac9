/*
 * Click handler for a comment validation item. It passes its CommentValudateBean to the
 * CommentAdapter's listener through onValidate, except when the bean's status rules the click out.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentValidateClick implements View.OnClickListener {
    public final CommentAdapter owner;
    public final CommentValudateBean bean;
    public CommentValidateClick(CommentAdapter commentAdapter, CommentValudateBean commentValudateBean) {
        this.owner = commentAdapter;
        this.bean = commentValudateBean;
    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit calls wrap the whole handler, and the exit call runs on
        // both branches.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Statuses 0, -1 and -2 are ignored. Any other status, for example 1, goes on to
        // onValidate.
        if(bean.getStatus() == 0
                || bean.getStatus() == -1
                || bean.getStatus() == -2) {
            // no op
        }else {
            // The adapter's listener is optional, so when none is set a valid click does nothing.
            if(CommentAdapter.getListener(owner) != null) {
                CommentAdapter.getListener(owner).onValidate(bean);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
