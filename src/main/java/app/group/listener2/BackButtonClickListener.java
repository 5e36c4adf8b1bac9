/*
 * Click handler that sends a back press to the activity hosting GroupFragment, wrapped in the NBS
 * instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Calls onBackPressed on the host activity.
 */
@NBSInstrumented
public class BackButtonClickListener implements View.OnClickListener {
    public final GroupFragment activity;

    public BackButtonClickListener(GroupFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler so the agent records one click event, so
        // the exit call must stay last.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupFragment.getHostActivity(activity).onBackPressed();
        NBSActionInstrumentation.onClickEventExit();

    }
}
