/*
 * Click handler that forwards an adapter's current selection to the adapter's panel, if one is
 * set. The work is wrapped in NBS instrumentation enter and exit calls.
 */
package app.group.callbacks;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PanelClickListener implements View.OnClickListener {

    public final DynamicAdapter fragment;

    public PanelClickListener(DynamicAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The panel is optional; without this check, a click with no panel attached would throw.
        if (DynamicAdapter.getPanel(fragment) != null) {
            // The selected item is read when the click happens, so it reflects the adapter's state
            // at that moment, not at construction.
            DynamicAdapter.getPanel(fragment).onPanelClick(DynamicAdapter.getSelectedItem(fragment));
        }
        // Exit pairs with the enter call and runs after the panel call returns.
        NBSActionInstrumentation.onClickEventExit();
    }
}
