/*
 * Passes a click on a reward list row to the adapter's listener along with that row's user bean;
 * with no listener set, the click does nothing. The bean is fixed at construction, so each row
 * needs its own instance.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.RewardListUserBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RewardUserClickListener implements View.OnClickListener {
    public final RewardListAdapter adapter;
    public final RewardListUserBean bean;

    public RewardUserClickListener(RewardListAdapter adapter, RewardListUserBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (adapter.getListener() != null) {
            adapter.getListener().onUserClick(bean);
        }
    }
}
