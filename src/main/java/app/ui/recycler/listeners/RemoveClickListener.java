/*
 * Handles the remove button of a quick-tag row in drag-editing mode. The button's Integer tag, set
 * by QuickTagDelegate, is passed as a position to the listener's onItemSelected.
 */
package app.ui.recycler.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/*
点击item移除
 */
@NBSInstrumented
public class RemoveClickListener implements View.OnClickListener {
    public final QuickTagDelegate delegate;

    public RemoveClickListener(QuickTagDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int position = (int) v.getTag();
        // With no listener, the click does nothing beyond the instrumentation enter and exit
        // calls.
        if (QuickTagDelegate.getListener(delegate) != null) {
            QuickTagDelegate.getListener(delegate).onItemSelected(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
