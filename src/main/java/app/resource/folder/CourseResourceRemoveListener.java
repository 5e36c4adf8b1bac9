package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.HomeResCourseAdapter;

/**
 * 删除按钮的点击事件处理器
 */
public class CourseResourceRemoveListener implements View.OnClickListener {
    public final HomeResCourseAdapter adapter;
    public final Resource resource;

    public CourseResourceRemoveListener(HomeResCourseAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        // Unlike the open listener, this one has no null check, so the adapter must have an open
        // listener set.
        HomeResCourseAdapter.getOpenListener(adapter).onCourseDeleteRequested(resource);
    }
}
