/*
 * Click listener that asks the group detail activity to save the group, wrapped in NBS
 * instrumentation calls.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ui.ConversationNewGroupDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupDetailSaveListener implements View.OnClickListener {

    public final ConversationNewGroupDetailActivity activity;

    public GroupDetailSaveListener(ConversationNewGroupDetailActivity groupDetailActivity) {
        activity = groupDetailActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Placed between the enter and exit calls so the agent records the whole save call as part
        // of the click.
        activity.saveGroup();
        NBSActionInstrumentation.onClickEventExit();
    }
}
