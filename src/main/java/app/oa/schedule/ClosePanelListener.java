/*
 * Acts as a close button for ScheduleFragment: each click closes one layer, first the primary
 * panel, then the secondary one, and dismisses only when both are hidden.
 */
package app.oa.schedule;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClosePanelListener implements View.OnClickListener {
	public final ScheduleFragment dialog;

	public ClosePanelListener(ScheduleFragment dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		// The checks run in order, so with both panels open it takes two clicks to close them and
		// a third to dismiss.
		if (dialog.primaryPanel.getVisibility() == View.VISIBLE) {
			dialog.primaryPanel.setVisibility(View.GONE);
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (dialog.secondaryPanel.getVisibility() == View.VISIBLE) {
			dialog.secondaryPanel.setVisibility(View.GONE);
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		dialog.dismiss();
		NBSActionInstrumentation.onClickEventExit();
	}
}
