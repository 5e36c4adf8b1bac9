/*
 * Click handler that opens the topic list of an attached group, identified by the group's id and
 * name. It starts from the owning attachment view's context.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.group.AttGroup;
import com.elnoren.mobile.note.widget.ShareDynamicAttachmentItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.group.listener.GroupNavigator;

@NBSInstrumented
public class OpenGroupCardClickListener implements View.OnClickListener {
    public final AttGroup group;
    public final ShareDynamicAttachmentItemView view;

    public OpenGroupCardClickListener(ShareDynamicAttachmentItemView view, AttGroup group) {
        this.view = view;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null group makes the click a no-op. The exit call is still made before returning, so
        // every enter call has a matching exit call.
        if (group == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The third argument is passed as null, so only the id and name identify the group to
        // open.
        GroupNavigator.openTopicListById(ShareDynamicAttachmentItemView.getOwnerContext(view), group.getId(), null, group.getName());
        NBSActionInstrumentation.onClickEventExit();
    }
}
