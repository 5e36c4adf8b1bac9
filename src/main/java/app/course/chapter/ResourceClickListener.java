/*
 * Click handler bound to one resource row. It reports that row's resource to the adapter's
 * listener through onResourceSelected and ignores the click when no listener is set. The resource
 * is fixed at construction, so each row needs its own instance.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseResourceDataAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener implements View.OnClickListener {
	public final CourseResourceDataAdapter adapter;
	public final Resource resource;

	public ResourceClickListener(CourseResourceDataAdapter adapter,
                                 Resource resource) {
		this.adapter = adapter;
		this.resource = resource;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (CourseResourceDataAdapter.getListener(adapter) != null) {
			CourseResourceDataAdapter.getListener(adapter).onResourceSelected(
					resource);
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
