/*
 * Toolbar action handler for the course teacher list. A click on the toolbar's left action runs
 * the activity's back handling, and any other action is ignored.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;

public class ToolbarBackListener2 implements CToolbar.ActionListener {
    public final CourseTeacherListActivity activity;

    public ToolbarBackListener2(CourseTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View v) {
        // The check compares by reference with the toolbar's current left action view, so only
        // that exact view counts.
        if (v == CourseTeacherListActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        }
    }
}
