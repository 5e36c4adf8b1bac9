/*
 * Forwards a tap on a course list item to the adapter's open listener as onCourseClick, with the
 * Resource bound when this listener was created.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.HomeResCourseAdapter;

public class CourseResourceOpenListener implements View.OnClickListener {
    public final HomeResCourseAdapter adapter;
    public final Resource resource;

    public CourseResourceOpenListener(HomeResCourseAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the adapter has no open listener set.
        if (HomeResCourseAdapter.getOpenListener(adapter) != null) {
            HomeResCourseAdapter.getOpenListener(adapter).onCourseClick(resource);
        }
    }
}
