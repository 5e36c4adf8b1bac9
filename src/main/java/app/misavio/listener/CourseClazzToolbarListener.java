/*
 * Toolbar action handler for the class list screen; it tells the left and right actions apart by
 * comparing the clicked view against the toolbar's own views.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.CourseClazzListActivity;

public class CourseClazzToolbarListener implements CToolbar.ActionListener {
    public final CourseClazzListActivity activity;

    public CourseClazzToolbarListener(CourseClazzListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View view) {
        // The left action goes back and the right action opens class creation; any other view is
        // ignored.
        if (view == CourseClazzListActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        } else if (view == CourseClazzListActivity.getToolbar(activity).getRightAction()){
            CourseClazzListActivity.openCreateClass(activity);
        }
    }
}
