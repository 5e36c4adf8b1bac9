/*
 * Click handler for a single app item that forwards its app to the adapter's selection listener.
 * The listener is looked up at click time, not at construction, so a listener set later is still
 * used. A null listener makes the click do nothing beyond the instrumentation hooks.
 */
package app.webapp.listeners;

import android.view.View;

import com.elnoren.mobile.webapp.SystemApp;
import com.elnoren.mobile.webapp.ui.PadSystemAppActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SystemAppClickListener implements View.OnClickListener {

    public final SystemApp app;
    public final PadSystemAppActivity.AppAdapter listener;

    public SystemAppClickListener(PadSystemAppActivity.AppAdapter listener, SystemApp app) {
        super();
        this.listener = listener;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PadSystemAppActivity.AppAdapter.getListener(listener) != null) {
            PadSystemAppActivity.AppAdapter.getListener(listener).onAppSelected(app);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
