/*
 * Click listener that forwards every click to AtMeActivity.handleClick for the activity it was
 * built with; which view was clicked is not passed on.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.AtMeActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AtMeClickListener implements View.OnClickListener {

    public final AtMeActivity activity;

    public AtMeClickListener(AtMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the forwarded work, so the handler's
        // whole action falls between them.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        AtMeActivity.handleClick(this.activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
