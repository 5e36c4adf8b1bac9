/*
 * Click handler that forwards every click to the host fragment's static openBookShelf method,
 * wrapped in the instrumentation enter and exit calls.
 */
package app.resource.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener3 implements View.OnClickListener {

	public final ResourceListFragment host;

	public ActionClickListener3(ResourceListFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The host captured at construction is passed in explicitly because the action is a static
		// method that takes the fragment.
		ResourceListFragment.openBookShelf(host);
		NBSActionInstrumentation.onClickEventExit();
	}

}
