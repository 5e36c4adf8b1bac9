/*
 * Sends a click on the attached view to the group detail activity's onActionClick, between the NBS
 * instrumentation enter and exit calls. It holds no state beyond the activity, so one instance can
 * serve several views.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ui.ConversationGroupDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupDetailActionListener implements View.OnClickListener {
    public final ConversationGroupDetailActivity activity;

    public GroupDetailActionListener(ConversationGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onActionClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
