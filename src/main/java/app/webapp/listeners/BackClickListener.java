/*
 * Sends a click on a view to the given activity's onBackPressed, so the view acts like the system
 * back key. The call is wrapped in the instrumentation agent's enter and exit hooks.
 */
package app.webapp.listeners;

import android.view.View;

import com.elnoren.mobile.webapp.ui.PadSystemAppActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener implements View.OnClickListener {

    public final PadSystemAppActivity activity;

    public BackClickListener(PadSystemAppActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
