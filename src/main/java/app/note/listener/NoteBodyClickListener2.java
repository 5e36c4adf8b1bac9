/*
 * Routes a click on a note body to ViewNoteBody.handleItemClick with the fixed index -1 rather
 * than a row position, inside instrumentation enter and exit calls.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ViewNoteBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteBodyClickListener2 implements View.OnClickListener {
    private final ViewNoteBody noteBody;

    public NoteBodyClickListener2(ViewNoteBody noteBody) {
        this.noteBody = noteBody;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The body is passed in explicitly because handleItemClick is a static helper.
        ViewNoteBody.handleItemClick(noteBody, -1);
        NBSActionInstrumentation.onClickEventExit();
    }
}
