/*
 * Click handler that closes the web source screen by finishing its activity. Finishing does not
 * return early, so the exit call after it still runs and the instrumentation pair stays balanced.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.ViewSourceWebActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CloseWebClickListener implements android.view.View.OnClickListener {
    public final ViewSourceWebActivity activity;

    public CloseWebClickListener(ViewSourceWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
