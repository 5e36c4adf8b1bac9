/*
 * Click handler that makes a tap act like the back key by passing it to the activity's own back
 * handling.
 */
package app.scholarship.async;

import android.view.View;

import com.fanzhou.scholarship.ui.JourOneCategoryInfoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackButtonClickListener implements View.OnClickListener {

    public final JourOneCategoryInfoActivity activity;

    public BackButtonClickListener(JourOneCategoryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the real work, so the exit call must
        // stay after onBackPressed to keep the pair matched.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
