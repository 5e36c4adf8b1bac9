/*
 * Opens the topic list of the group named in a comment validation bean, using the adapter's
 * context.
 */
package app.group.listener2;

import android.view.View;

import app.group.listener.GroupNavigator;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupChatClickListener implements View.OnClickListener {
    public final CommentValudateBean commentValudateBean;
    public final CommentAdapter adapter;

    public GroupChatClickListener(CommentAdapter commentAdapter, CommentValudateBean commentValudateBean) {
        this.adapter = commentAdapter;
        this.commentValudateBean = commentValudateBean;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The group id is turned into a string by appending an empty string, so getGid's value is
        // passed in string form; the middle argument is always empty.
        GroupNavigator.openTopicListById(CommentAdapter.getContext(this.adapter), this.commentValudateBean.getGid() + "", "", this.commentValudateBean.getGname());
        NBSActionInstrumentation.onClickEventExit();
    }
}
