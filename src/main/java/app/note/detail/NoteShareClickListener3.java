package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.Note;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteShareClickListener3 implements View.OnClickListener {

    public final PopupWindow popup;
    public final Note note;
    public final NoteListFragment owner;

    public NoteShareClickListener3(NoteListFragment owner, PopupWindow popup, Note note) {
        this.owner = owner;
        this.popup = popup;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null and isShowing checks let the tap work whether or not the popup is still open.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        owner.onNoteEdit(note);
        NBSActionInstrumentation.onClickEventExit();
    }
}
