/*
 * Dialog button handler that has CourseListEditorActivity save its edits; it makes no dismiss call
 * of its own.
 */
package app.resource.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.CourseListEditorActivity;

public class EditorConfirmListener implements DialogInterface.OnClickListener {

    public final CourseListEditorActivity activity;

    public EditorConfirmListener(CourseListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        CourseListEditorActivity.saveEdits(activity);
    }

}
