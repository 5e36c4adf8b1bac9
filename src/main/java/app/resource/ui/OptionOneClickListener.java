/*
 * Click listener that stores operation 1 on its ResourceAdapter2, then tells the adapter's item
 * listener, if there is one, that a choice was made.
 */
package app.resource.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OptionOneClickListener implements View.OnClickListener {
	public final ResourceAdapter2 owner;

	public OptionOneClickListener(ResourceAdapter2 owner) {
		this.owner = owner;
	}

	@Override

	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The operation is stored before onSelected runs, so the listener can read the new choice.
		ResourceAdapter2.setOperation(owner, 1);
		if (ResourceAdapter2.getItemListener(owner) != null) {
			ResourceAdapter2.getItemListener(owner).onSelected();
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
