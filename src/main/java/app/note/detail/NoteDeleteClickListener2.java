package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.Note;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteDeleteClickListener2 implements View.OnClickListener {
    public final Note note;

    public final NoteListFragment owner;
    public final PopupWindow popup;

    public NoteDeleteClickListener2(NoteListFragment owner, PopupWindow popup, Note note) {
        this.owner = owner;
        this.popup = popup;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null and isShowing checks let the tap work with no popup or with one already closed.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        owner.onNoteLongClick(note);
        NBSActionInstrumentation.onClickEventExit();
    }
}
