/*
 * Click handler that asks the owner fragment to observe account changes, but drops any click that
 * CommonUtils.isFastClick reports as too quick.
 */
package app.home.search;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 限制快速点击
 */
@NBSInstrumented
public class DebouncedClickListener implements View.OnClickListener {

    public final HomeFragment owner;

    public DebouncedClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A click judged too soon after the previous one is skipped, so rapid repeated taps do not
        // repeat the action.
        if (!CommonUtils.isFastClick()) {
            owner.observeAccountChanges();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
