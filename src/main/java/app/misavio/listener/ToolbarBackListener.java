/*
 * Toolbar action handler for TeacherCourseMangeActivity that goes back only when the clicked view
 * is the toolbar's left action, compared by identity; other actions are ignored.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

public class ToolbarBackListener implements CToolbar.OnActionClickListener {
    public final TeacherCourseMangeActivity activity;

    public ToolbarBackListener(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View v) {
        if (v == TeacherCourseMangeActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        }
    }
}
