/*
 * Forwards clicks on a toolbar action view to the action click listener held by the given
 * CToolbar, and does nothing when none is set. Each click is wrapped in the instrumentation enter
 * and exit hooks, so the exit hook runs after the forwarded call.
 */
package ui.widget;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToolbarActionListener implements View.OnClickListener {
	public final CToolbar toolbar;

	public ToolbarActionListener(CToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The listener is looked up on every click, so one set after this object was created is
		// still used.
		if (CToolbar.getActionClickListener(this.toolbar) != null) {
			CToolbar.getActionClickListener(this.toolbar).onActionClick(v);
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
