/*
 * On click, if the adapter already has a listener, replaces it with the stored callback and then
 * calls validate on that callback with the bean and 1.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * CommentAdapter 审核点击监听器2
 */
@NBSInstrumented
public class CommentValidateClickListener2 implements View.OnClickListener {

    public final CommentAdapter owner;
    public final CommentAdapter.Callback callback;
    public final CommentValudateBean bean;

    public CommentValidateClickListener2(CommentAdapter owner, CommentAdapter.Callback callback,
                                          CommentValudateBean bean) {
        this.owner = owner;
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null check looks at the listener in place before the swap, so an adapter with no
        // listener drops the click and never receives the callback.
        if (CommentAdapter.getListener(owner) != null) {
            CommentAdapter.setListener(owner, callback);
            // This reads the listener back after setListener, so validate runs on the callback
            // just installed.
            CommentAdapter.getListener(owner).validate(bean, 1);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
