/*
 * Opens the topic list of the group named in a comment-validation bean when its view is clicked,
 * passing the bean's group id and group name to the navigator.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.group.listener.GroupNavigator;

@NBSInstrumented
public class CommentGroupClickListener implements View.OnClickListener {
    public final CommentAdapter controller;
    public final CommentValudateBean bean;

    public CommentGroupClickListener(CommentAdapter controller, CommentValudateBean bean) {
        this.controller = controller;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The id becomes a string by concatenation, so an id of 42 is sent as "42". The second
        // argument is an empty string.
        GroupNavigator.openTopicListById(CommentAdapter.getContext(controller), bean.getGid() + "", "", bean.getGname());
        NBSActionInstrumentation.onClickEventExit();
    }
}
