/*
 * Handles a long press on a list item by calling onRefresh on the adapter's open listener;
 * returning true marks the press as consumed.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.HomeResCourseAdapter;

/*
 * 列表项的长按监听
 * */
public class CourseResourceLongClickListener implements View.OnLongClickListener {

    public final HomeResCourseAdapter adapter;

    public CourseResourceLongClickListener(HomeResCourseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        HomeResCourseAdapter.getOpenListener(adapter).onRefresh();
        return true;
    }

}
