/*
 * On click, closes the popup if it is showing, then hands the stored note to the list fragment's
 * tap handler, so the popup is gone before the note action runs.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.Note;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissListener implements View.OnClickListener {
    public final NoteListFragment helper;
    public final PopupWindow popup;
    public final Note note;

    public PopupDismissListener(NoteListFragment helper, PopupWindow popup, Note note) {
        this.helper = helper;
        this.popup = popup;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null or already hidden popup is skipped, but the note is still handled.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        NoteListFragment.handleNoteTap(helper, note);
        NBSActionInstrumentation.onClickEventExit();
    }
}
