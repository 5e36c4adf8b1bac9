/*
 * Click listener for the group detail screen that only finishes the activity, wrapped in NBS
 * instrumentation calls.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ui.ConversationNewGroupDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupDetailBackListener implements View.OnClickListener {

    public final ConversationNewGroupDetailActivity activity;

    public GroupDetailBackListener(ConversationNewGroupDetailActivity groupDetailActivity) {
        activity = groupDetailActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Finishing alone does not call saveGroup, so unsaved changes on the screen are dropped.
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
