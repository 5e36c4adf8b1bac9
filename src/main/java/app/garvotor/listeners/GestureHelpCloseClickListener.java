/*
 * Closes the GestureHelpActivity it was built with by calling finish on click, without setting any
 * result.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.GestureHelpActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 关闭
 */
@NBSInstrumented
public class GestureHelpCloseClickListener implements View.OnClickListener {
    public final GestureHelpActivity activity;

    public GestureHelpCloseClickListener(GestureHelpActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // finish only requests the close; the exit instrumentation call below still runs in this
        // same click.
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
