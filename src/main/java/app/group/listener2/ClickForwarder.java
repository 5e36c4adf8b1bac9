/*
 * Click handler that forwards a click to the onCameraClick callback of the listener held by its
 * ImageSelectAdapter, between the instrumentation enter and exit hooks.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClickForwarder implements View.OnClickListener {
    public final ImageSelectAdapter owner;

    public ClickForwarder(ImageSelectAdapter imageSelectAdapter) {
        this.owner = imageSelectAdapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is looked up on each click rather than at construction, so a listener
        // replaced on the adapter later is the one called.
        ImageSelectAdapter.getListenerOf(this.owner).onCameraClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
