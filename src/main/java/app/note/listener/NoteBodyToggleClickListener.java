/*
 * Toggles a note body when clicked, closing its popup first if the popup is on screen.
 */
package app.note.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.widget.ViewNoteBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteBodyToggleClickListener implements View.OnClickListener {
    public final ViewNoteBody noteBody;
    public final PopupWindow popupWindow;

    public NoteBodyToggleClickListener(ViewNoteBody noteBody, PopupWindow popupWindow) {
        this.noteBody = noteBody;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup may be null or already hidden. In either case this check skips dismissal and
        // the toggle still runs.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        ViewNoteBody.toggle(noteBody);
        NBSActionInstrumentation.onClickEventExit();
    }
}
