/*
 * Handles the end of a drag in a drag-sort list by moving a course entry within the activity's
 * course list, but refuses any move between entries whose top-sign values differ.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.CourseListEditorActivity;
import com.elnoren.mobile.resource.Resource;
import com.mobeta.android.dslv.DragSortListView;

public class CourseDragListener implements DragSortListView.DropListener {

    public final CourseListEditorActivity activity;

    public CourseDragListener(CourseListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        Resource fromItem = activity.courseList.get(from);
        Resource toItem = activity.courseList.get(to);
        // A drop onto an entry with a different top-sign value returns early and leaves the list
        // order unchanged.
        if (fromItem.getTopsign() != toItem.getTopsign()) {
            return;
        }
        // The entry is removed first and then inserted at the drop index, so later items shift;
        // moving index 1 to 3 in [A,B,C,D] gives [A,C,D,B].
        activity.courseList.add(to, activity.courseList.remove(from));
    }
}
