/*
 * Turns a tap on the floating note window into a call that opens the note editor with its
 * manager's stored activity and ids.
 */
package app.course.data;

import com.elnoren.misavio.aphone.view.CourseWriteNoteFloatWindow;

public class NoteWindowClickListener implements CourseWriteNoteFloatWindow.ClickListener {
    public final CourseNoteWindowManager manager;

    public NoteWindowClickListener(CourseNoteWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick() {
        CourseNoteWindowManager.openNoteEditor(manager);
    }
}
