/*
 * Handles a click on a comment entry by opening the topic list of the group that comment belongs
 * to, found by its group id and name, between the instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.group.listener.GroupNavigator;

@NBSInstrumented
public class CommentBeanClickListener implements View.OnClickListener {
    public final CommentAdapter owner;

    public final CommentValudateBean bean;

    public CommentBeanClickListener(CommentAdapter adapter, CommentValudateBean bean) {
        owner = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The numeric group id becomes a string by being concatenated onto an empty string, and
        // the third argument is passed as an empty string.
        GroupNavigator.openTopicListById(CommentAdapter.getContext(owner), "" + bean.getGid(), "", bean.getGname());
        NBSActionInstrumentation.onClickEventExit();
    }
}
