/*
 * On click, passes the clicked view to the dialog's showPageTypePopup, between instrumentation
 * enter and exit calls.
 */
package app.note.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ViewClickDelegate implements View.OnClickListener {
	public final LinkEditDialog delegate;

	public ViewClickDelegate(LinkEditDialog d) {
		this.delegate = d;
	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		delegate.showPageTypePopup(view);
		NBSActionInstrumentation.onClickEventExit();
	}
}
