/*
 * Opens the profile of a comment's sender when the bound view is clicked, passing the sender from
 * the captured bean to CommentAdapter.openUserInfo along with the adapter.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentSenderClickListener2 implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final CommentValudateBean bean;

    public CommentSenderClickListener2(CommentAdapter adapter, CommentValudateBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        CommentAdapter.openUserInfo(adapter, bean.getSender());
    }
}
