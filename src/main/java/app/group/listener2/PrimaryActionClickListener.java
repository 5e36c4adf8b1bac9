/*
 * Forwards a click to the image select adapter's listener as an add action, inside the
 * instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PrimaryActionClickListener implements View.OnClickListener {

    public final ImageSelectAdapter presenter;

    public PrimaryActionClickListener(ImageSelectAdapter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // There is no null check, so the adapter must have a listener set before this view can be
        // clicked.
        ImageSelectAdapter.getListenerOf(presenter).onAddClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
