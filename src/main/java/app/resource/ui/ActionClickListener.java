/*
 * Forwards a click to the owning adapter's listener as a reload request. Nothing happens when the
 * adapter has no listener. The handling is wrapped in click-instrumentation enter and exit calls.
 */
package app.resource.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener implements View.OnClickListener {

    public final ResourceAdapter2 owner;

    public ActionClickListener(ResourceAdapter2 act){
        owner=act;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ResourceAdapter2.getListener(owner) != null) {
            ResourceAdapter2.getListener(owner).onReload();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
