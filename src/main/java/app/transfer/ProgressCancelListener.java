/*
 * Click handler for a progress row's cancel control. It passes its ProgressItemView to
 * ProgressItemView.cancelTransfer, wrapped in the enter and exit calls of the NBS instrumentation
 * agent.
 */
package app.transfer;

import android.view.View;

import com.elnoren.booktransfer.ProgressItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProgressCancelListener implements View.OnClickListener {
	public final ProgressItemView progressItem;

	public ProgressCancelListener(ProgressItemView progressItemView) {
		this.progressItem = progressItemView;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v,this);
		ProgressItemView.cancelTransfer(progressItem);
		NBSActionInstrumentation.onClickEventExit();
	}
}
