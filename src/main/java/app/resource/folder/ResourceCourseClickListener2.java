/*
 * Click handler that ResourceEndCourseAdapter binds to a course row's delete button. At click time
 * it fetches the adapter's ResourceActionListener and calls onResourceOpen with the captured
 * resource and course.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceCourseClickListener2 implements View.OnClickListener {
    public final ResourceEndCourseAdapter adapter;
    public final Resource resource;
    public final Course course;

    public ResourceCourseClickListener2(ResourceEndCourseAdapter adapter, Resource resource, Course course) {
        this.adapter = adapter;
        this.resource = resource;
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Because the listener is read on each click, one set after the row was bound still gets
        // the event. With none set, the click is dropped.
        if (ResourceEndCourseAdapter.getListener(adapter) != null) {
            ResourceEndCourseAdapter.getListener(adapter).onResourceOpen(resource, course);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
