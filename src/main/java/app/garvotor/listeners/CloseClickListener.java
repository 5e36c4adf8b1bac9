/*
 * Closes the network-resource browser when its close control is tapped, wrapping finish in the
 * same click enter and exit hooks as the other click listeners.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.NetResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CloseClickListener implements View.OnClickListener {

    public final NetResourceActivity activity;

    public CloseClickListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
