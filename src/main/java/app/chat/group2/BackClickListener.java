/*
 * Click handler that sends a tap to the group detail activity's back handling.
 * NBSActionInstrumentation enter and exit calls wrap the action so the click is tracked.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ui.ConversationGroupDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener implements View.OnClickListener {

    public final ConversationGroupDetailActivity activity;

    public BackClickListener(ConversationGroupDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
