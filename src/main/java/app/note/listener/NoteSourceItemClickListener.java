/*
 * Handles a tap on the note source list. It closes the popup, then calls the popup's listener for
 * row 0 or row 1, and ignores other rows or a missing listener.
 */
package app.note.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Row 0 picks my notes, row 1 my topics; the popup closes after the choice.
 */
@NBSInstrumented
public class NoteSourceItemClickListener implements AdapterView.OnItemClickListener {
    public final NoteSourcePopup popup;
    public final PopupWindow window;

    public NoteSourceItemClickListener(NoteSourcePopup popup, PopupWindow window) {
        this.popup = popup;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The enter and exit instrumentation calls bracket the whole handler and must stay paired.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Dismissed before the callback, so the popup closes even when no listener is set.
        window.dismiss();
        if (NoteSourcePopup.getListener(popup) != null) {
            if (position == 0) {
                NoteSourcePopup.getListener(popup).onMyNoteSelected();
            } else if (position == 1) {
                NoteSourcePopup.getListener(popup).onMyTopicSelected();
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
