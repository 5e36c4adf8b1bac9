/*
 * Forwards a click on a comment row to the adapter's listener as a validate request for the bean
 * bound to that row.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentValidateClickListener3 implements View.OnClickListener {
    public final CommentAdapter controller;
    public final CommentValudateBean bean;

    public CommentValidateClickListener3(CommentAdapter controller, CommentValudateBean bean) {
        this.controller = controller;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The adapter must already hold a listener when the click fires, because the result of
        // getListener is used without a null check.
        CommentAdapter.getListener(controller).onValidate(bean);
        NBSActionInstrumentation.onClickEventExit();
    }
}
