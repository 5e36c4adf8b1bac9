/*
 * Click handler for one course item that passes the Resource it was built with to the adapter's
 * listener as a course click. The call sits between the NBS click-instrumentation enter and exit
 * calls.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.HomeResCourseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseClickListener implements View.OnClickListener {

    // <editor-fold desc="Members">

    public final HomeResCourseAdapter adapter;
    public final Resource resource;
    // </editor-fold>

    // <editor-fold desc="Life Cycle">

    public CourseClickListener(HomeResCourseAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }
    // </editor-fold>

    // <editor-fold desc="Implements View.OnClickListener">

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener set on the adapter the tap does nothing, but the exit call below still
        // runs and closes the instrumentation bracket.
        if (HomeResCourseAdapter.getListener(adapter) != null) {
            HomeResCourseAdapter.getListener(adapter).onCourseClick(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    // </editor-fold>
}
