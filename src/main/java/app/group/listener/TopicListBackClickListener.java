/*
 * Click handler for the topic list's back control. A tap runs the activity's onBackPressed, so it
 * behaves like the system back key, between the instrumentation enter and exit calls.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.branch.TopicListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicListBackClickListener implements View.OnClickListener {
    public final TopicListActivity activity;

    public TopicListBackClickListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
