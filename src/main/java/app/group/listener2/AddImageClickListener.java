/*
 * Click listener for the add tile of an ImageGridAdapter2 that passes the tap to the adapter's
 * callback through onAddClick.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AddImageClickListener implements View.OnClickListener {

    public final ImageGridAdapter2 adapter;

    public AddImageClickListener(ImageGridAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // There is no null check here, so the adapter's callback must be set with setCallback
        // before the add tile is tapped.
        ImageGridAdapter2.getCallback(adapter).onAddClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
