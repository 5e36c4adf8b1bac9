/*
 * Click handler for a reward list row. It reports the user bean to RewardListAdapter's listener
 * and picks the callback from the isAdd flag fixed at construction.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.RewardListUserBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RewardUserClickListener2 implements View.OnClickListener {

    public final RewardListAdapter owner;
    public final boolean isAdd;
    public final RewardListUserBean bean;

    public RewardUserClickListener2(RewardListAdapter owner, boolean isAdd, RewardListUserBean bean) {
        this.owner = owner;
        this.isAdd = isAdd;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no listener, the exit hook still runs before the return, so enter and exit stay
        // paired.
        if (RewardListAdapter.getListener(owner) == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // When isAdd is true the bean goes to onUserClick; when it is false the bean goes to
        // onAddFriendClick.
        if (isAdd) {
            RewardListAdapter.getListener(owner).onUserClick(bean);
        } else {
            RewardListAdapter.getListener(owner).onAddFriendClick(bean);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
