/*
 * Opens the topic list of a group when the group is tapped in a topic body view, using the view's
 * host context for navigation.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.group.listener.GroupNavigator;
import app.common.util.StringUtils3;

@NBSInstrumented
public class GroupClickListener3 implements View.OnClickListener {
    public final ViewTopicBody body;
    public final Group group;

    public GroupClickListener3(ViewTopicBody body, Group group) {
        this.body = body;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // A group with an empty id opens nothing, though the click is still recorded by the
        // instrumentation calls around it.
        if (!StringUtils3.isEmpty(group.getId()))
            GroupNavigator.openTopicListById(ViewTopicBody.getHostContext(body), group.getId(), null, null);
        NBSActionInstrumentation.onClickEventExit();
    }
}
