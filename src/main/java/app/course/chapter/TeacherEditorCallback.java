/*
 * Exit-dialog choices for the teacher knowledge editor: saving delegates to the activity's save,
 * and abandoning discards the changes and leaves.
 */
package app.course.chapter;

import com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeEditorActivity;

import app.dalnetia.ExitDialog;

public class TeacherEditorCallback implements ExitDialog.ExitDialogListener {
    public final TeacherCourseKnowledgeEditorActivity activity;

    public TeacherEditorCallback(TeacherCourseKnowledgeEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave() {
        TeacherCourseKnowledgeEditorActivity.save(activity);
    }

    @Override
    public void onAbandon() {
        // The changed flag is cleared before onBackPressed, so the back press runs with no edits
        // marked as pending.
        TeacherCourseKnowledgeEditorActivity.setChanged(activity, false);
        activity.onBackPressed();
    }
}
