/*
 * Forwards a click to the adapter's listener as an onDelete request for the bound resource, inside
 * the instrumentation enter and exit calls.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ResSubjectAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubjectClickListener implements View.OnClickListener {

	public final ResSubjectAdapter adapter;
	
	public final Resource resource;

	public SubjectClickListener(ResSubjectAdapter adapter, Resource resource) {
		this.adapter = adapter;
		this.resource = resource;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The listener is read at click time; with none set, the click only records the
		// instrumentation events.
		if (ResSubjectAdapter.getListener(adapter) != null) {
			ResSubjectAdapter.getListener(adapter).onDelete(resource);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

}
