/*
 * Makes a view act as a back button: a click calls the activity's onBackPressed, wrapped in the
 * instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.RewardUserListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * RewardUserListActivity - 返回按钮点击监听器
 * <p>
 * 点击时执行返回
 */
@NBSInstrumented
public class RewardListBackClickListener implements View.OnClickListener {

    public final RewardUserListActivity activity;

    public RewardListBackClickListener(RewardUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Goes through the activity's normal back handling, so any onBackPressed override in the
        // activity also applies.
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
