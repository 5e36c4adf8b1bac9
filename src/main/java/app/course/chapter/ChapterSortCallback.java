/*
 * Popup-menu handler for the knowledge editor's sort choice: it closes the menu, maps the chosen
 * label to a sort type and reloads the list.
 */
package app.course.chapter;

import com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeEditorActivity;
import com.elnoren.mobile.R;

import app.common.util.StringUtils3;

public class ChapterSortCallback implements CoursePopupMenu.ItemSelectedListener {
    public final TeacherCourseKnowledgeEditorActivity activity;
    public final CoursePopupMenu dialog;

    public ChapterSortCallback(TeacherCourseKnowledgeEditorActivity activity, CoursePopupMenu dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onItemSelected(String value) {
        dialog.dismiss();
        // Only the chapter-sort label gives type 0, and any other value gives type 1; both
        // branches refresh so the list is redrawn in the new order.
        if (StringUtils3.isEqual(activity.getString(R.string.sort_chapter), value)) {
            TeacherCourseKnowledgeEditorActivity.setSortType(activity, 0);
            TeacherCourseKnowledgeEditorActivity.refreshList(activity);
        } else {
            TeacherCourseKnowledgeEditorActivity.setSortType(activity, 1);
            TeacherCourseKnowledgeEditorActivity.refreshList(activity);
        }
    }
}
