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
        // Like the open listener, the tap is ignored when the adapter has no open listener set.
        if (HomeResCourseAdapter.getOpenListener(adapter) != null) {
            HomeResCourseAdapter.getOpenListener(adapter).onCourseDeleteRequested(resource);
        }
    }
}
