/*
 * Toolbar click handler for the create screen. The left action finishes the activity. The right
 * action validates input and then dispatches on the activity's mode: MODE_COURSE and
 * MODE_CLAZZ_COURSE both create a course, MODE_SUBJECT creates a subject, and every other mode
 * falls through to creating a folder.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.resource.ui.CreateCourseActivity;

public class CreateCourseToolbarListener implements CToolbar.OnActionClickListener {
    public final CreateCourseActivity activity;

    public CreateCourseToolbarListener(CreateCourseActivity act) {
        activity = act;
    }

    @Override
    public void onActionClick(View view) {
        // Views are compared by identity with the toolbar's own action views, so a click from any
        // other view does nothing.
        if (view == CreateCourseActivity.getToolbar(activity).getLeftAction()) {
            activity.finish();
        } else if (view == CreateCourseActivity.getToolbar(activity).getRightAction()) {
            // Validation runs first, and a create call follows only when the input is valid.
            if (!CreateCourseActivity.validateInput(activity)) {
                return;
            }
            if (CreateCourseActivity.getMode(activity) == CreateCourseActivity.MODE_COURSE
                    || CreateCourseActivity.getMode(activity) == CreateCourseActivity.MODE_CLAZZ_COURSE) {
                CreateCourseActivity.createCourse(activity);
            } else if (CreateCourseActivity.getMode(activity) == CreateCourseActivity.MODE_SUBJECT) {
                CreateCourseActivity.createSubject(activity);
            } else {
                // The fallback branch also catches any mode value not listed above, not only a
                // folder mode.
                CreateCourseActivity.createFolder(activity);
            }
        }
    }
}
