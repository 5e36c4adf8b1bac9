/*
 * Retry handler for the reward user list: a tap hides the status view and reloads the list data.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.RewardUserListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RewardListClickListener implements View.OnClickListener {

    public final RewardUserListActivity activity;

    public RewardListClickListener(RewardUserListActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The status view is hidden before the reload starts, so the tap clears it at once.
        RewardUserListActivity.getStatusView(activity).setVisibility(View.GONE);
        RewardUserListActivity.loadData(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
