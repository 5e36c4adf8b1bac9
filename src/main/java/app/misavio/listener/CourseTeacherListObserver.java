/*
 * LiveData observer that runs on each new teacher list. It hides the loading view, replaces the
 * contents of the activity's teacher list with the new items and tells the adapter to redraw.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;

import java.util.List;

public class CourseTeacherListObserver implements Observer<List<CourseManageItem>> {
    public final CourseTeacherListActivity activity;

    public CourseTeacherListObserver(CourseTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable List<CourseManageItem> list) {
        CourseTeacherListActivity.getLoadingView(activity).setVisibility(View.GONE);
        // The list object is refilled in place rather than replaced, so any holder of it sees the
        // new items.
        CourseTeacherListActivity.getTeacherList(activity).clear();
        CourseTeacherListActivity.getTeacherList(activity).addAll(list);
        CourseTeacherListActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
