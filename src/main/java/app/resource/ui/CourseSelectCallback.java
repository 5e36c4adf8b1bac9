/*
 * Bridges course list adapter events to CourseListEditorActivity. Move permission and selection
 * state are read from the activity, and each selection change updates the activity's selected set
 * and its title.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.CourseListEditorActivity;
import com.elnoren.mobile.resource.ResCourseAdapter;
import com.elnoren.mobile.resource.Resource;

public class CourseSelectCallback implements ResCourseAdapter.CourseItemListener {

    public final CourseListEditorActivity activity;

    public CourseSelectCallback(CourseListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canMove(Resource obj) {
        return CourseListEditorActivity.canMoveResource(activity, obj);
    }

    @Override
    public void onSelectionChanged(boolean selected, Resource course) {
        if (selected) {
            CourseListEditorActivity.selectedResources(activity).add(course);
        } else {
            CourseListEditorActivity.selectedResources(activity).remove(course);
        }
        CourseListEditorActivity.refreshTitle(activity);
    }

    @Override
    public boolean isSelected(Resource res) {
        return CourseListEditorActivity.isResourceSelected(activity, res);
    }

}
