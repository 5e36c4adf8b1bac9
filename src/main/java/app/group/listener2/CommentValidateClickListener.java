/*
 * Handles a tap on a comment's validate control by forwarding the comment to the adapter's
 * listener, with NetworkBench calls marking entry and exit of the click.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentValidateClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final CommentAdapter.CommentViewHolder holder;
    public final CommentValudateBean comment;

    public CommentValidateClickListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder, CommentValudateBean comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        /** 应用埋点插桩代码 **/
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommentAdapter.getListener(adapter) != null) {
            // The tapped row's holder is stored on the adapter before onValidate runs, so it is in
            // place during the callback, and -1 goes as the second argument. With no listener set,
            // the tap does nothing.
            CommentAdapter.setHolder(adapter, holder);
            CommentAdapter.getListener(adapter).onValidate(comment, -1);
        }
        /** 应用埋点插桩代码 **/
        NBSActionInstrumentation.onClickEventExit();
    }
}
