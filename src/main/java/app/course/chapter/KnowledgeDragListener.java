/*
 * Drop handler for the draggable knowledge list in the teacher editor: it moves the dragged item
 * within the activity's list, marks the editor as changed, and refreshes the adapter and the
 * list-changed state.
 */
package app.course.chapter;

import com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeEditorActivity;
import com.elnoren.misavio.common.model.Knowledge;
import com.mobeta.android.dslv.DragSortListView;

public class KnowledgeDragListener implements DragSortListView.DropListener {
    public final TeacherCourseKnowledgeEditorActivity activity;

    public KnowledgeDragListener(TeacherCourseKnowledgeEditorActivity activity) {
        this.activity = activity;
    }
    @Override
    public void drop(int from, int to) {
        if (from == to) {
            return;
        }
        // With sort type 0, nothing may be dropped into position 0.
        if (TeacherCourseKnowledgeEditorActivity.getSortType(activity) == 0 && to == 0) {
            return;
        }
        TeacherCourseKnowledgeEditorActivity.setChanged(activity, true);
        // Remove then insert: for [A,B,C,D], drop(3,1) removes D and inserts it at index 1, giving
        // [A,D,B,C].
        Knowledge knowledge = TeacherCourseKnowledgeEditorActivity.getKnowledgeList(activity).remove(from);
        TeacherCourseKnowledgeEditorActivity.getKnowledgeList(activity).add(to, knowledge);
        TeacherCourseKnowledgeEditorActivity.getAdapter(activity).notifyDataSetChanged();
        TeacherCourseKnowledgeEditorActivity.onListChanged(activity);
    }
}
