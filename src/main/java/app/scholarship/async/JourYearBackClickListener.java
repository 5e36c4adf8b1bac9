/*
 * Click handler that sends a tap to the year activity's back-press handling, so the button acts
 * like the system back key; the instrumentation calls wrap the action for click tracking.
 */
package app.scholarship.async;

import android.view.View;

import com.fanzhou.scholarship.ui.JourYearActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class JourYearBackClickListener implements View.OnClickListener {
    public final JourYearActivity activity;

    public JourYearBackClickListener(JourYearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
