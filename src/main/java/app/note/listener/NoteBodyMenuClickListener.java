/*
 * Handles the note body's popup menu option. It closes the popup, then passes the body's note to
 * the body's menu listener if one is set.
 */
package app.note.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.widget.ViewNoteBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteBodyMenuClickListener implements View.OnClickListener {
    public final ViewNoteBody noteBody;
    public final PopupWindow popupWindow;

    public NoteBodyMenuClickListener(ViewNoteBody noteBody, PopupWindow popupWindow) {
        this.noteBody = noteBody;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Because dismissal comes first, the popup is already closed when the listener runs, and
        // it closes even when no listener is set.
        popupWindow.dismiss();
        if (noteBody.menuListener != null) {
            noteBody.menuListener.onMenuClick(ViewNoteBody.getNote(noteBody));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
