/*
 * Click handler that calls HomeFragment.invokeOpenCreateCourse on the owner, skipping any click
 * that CommonUtils.isFastClick flags as too quick.
 */
package app.home.search;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToggleClickListener implements View.OnClickListener {

    public final HomeFragment owner;

    public ToggleClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls wrap the whole body, so they run around clicks
        // that are skipped as well.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (!CommonUtils.isFastClick()) {
            HomeFragment.invokeOpenCreateCourse(owner);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
