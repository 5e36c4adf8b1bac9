package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.HomeResCourseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseRemoveClickListener implements View.OnClickListener {

    // <editor-fold desc="Members">

    public final HomeResCourseAdapter adapter;
    public final Resource resource;
    // </editor-fold>

    // <editor-fold desc="Life Cycle">

    public CourseRemoveClickListener(HomeResCourseAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }
    // </editor-fold>

    // <editor-fold desc="Implements View.OnClickListener">

    @Override
    public void onClick(View v) {
        // Paired instrumentation calls wrap the handler as one click event.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Like the item click, the tap is dropped when the adapter has no listener.
        if (HomeResCourseAdapter.getListener(adapter) != null) {
            HomeResCourseAdapter.getListener(adapter).onCourseDeleteRequested(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    // </editor-fold>
}
