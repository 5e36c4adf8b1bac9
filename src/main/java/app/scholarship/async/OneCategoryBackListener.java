/*
 * Click handler that forwards a tap to the category activity's back press. The back press is
 * wrapped in instrumentation enter and exit calls.
 */
package app.scholarship.async;

import android.view.View;

import com.fanzhou.scholarship.ui.OneCategoryInfoAcitvity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OneCategoryBackListener implements View.OnClickListener {

    public final OneCategoryInfoAcitvity activity;

    public OneCategoryBackListener(OneCategoryInfoAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
