/*
 * Click handler bound to one resource and its course that reports a delete request to the owning
 * adapter's listener, doing nothing when none is registered. Instrumentation markers wrap the
 * call.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceCourseClickListener implements View.OnClickListener {
    public final ResourceEndCourseAdapter owner;
    public final Resource resource;
    public final Course course;

    public ResourceCourseClickListener(ResourceEndCourseAdapter owner, Resource resource, Course course) {
        this.owner = owner;
        this.resource = resource;
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ResourceEndCourseAdapter.getListener(owner) != null) {
            // Calls onResourceDelete, not onResourceOpen; with AlreadyEndClassActionListener as
            // the listener this ends in AlreadyEndClassActivity.deleteResource.
            ResourceEndCourseAdapter.getListener(owner).onResourceDelete(resource, course);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
