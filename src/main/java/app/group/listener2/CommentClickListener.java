/*
 * Opens the comment adapter's menu for one comment row when it is tapped. The row's view holder is
 * stored on the adapter just before the menu is shown for the row's bean.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final CommentAdapter.CommentViewHolder holder;
    public final CommentValudateBean bean;

    public CommentClickListener(CommentAdapter commentAdapter, CommentAdapter.CommentViewHolder commentListener, CommentValudateBean commentValudateBean) {
        this.adapter = commentAdapter;
        this.holder = commentListener;
        this.bean = commentValudateBean;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no menu set on the adapter the tap does nothing. Otherwise the holder is stored
        // first, then showMenu runs with 1 as its second argument.
        if (CommentAdapter.getMenu(this.adapter) != null) {
            CommentAdapter.setSelectedHolder(this.adapter, this.holder);
            CommentAdapter.getMenu(this.adapter).showMenu(this.bean, 1);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
