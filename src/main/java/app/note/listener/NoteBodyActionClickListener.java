/*
 * Turns a click on a note body's action view into an onActionClick call on the body's
 * ActionListener, between the NBS instrumentation enter and exit calls.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ViewNoteBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteBodyActionClickListener implements View.OnClickListener {

    public final ViewNoteBody body;

    public NoteBodyActionClickListener(ViewNoteBody body) {
        this.body = body;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read from the body at click time, so one set after this object is built
        // still gets the click; with none set the click is only recorded.
        ViewNoteBody.ActionListener actionListener = body.actionListener;
        if (actionListener != null) {
            actionListener.onActionClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
