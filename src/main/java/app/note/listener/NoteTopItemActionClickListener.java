/*
 * Turns a click into a call to onTopItemAction on the NoteBodyCallback held by the
 * NoteBodyTopItem, and skips the call when none is set. The NBS enter and exit calls bracket the
 * handler.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.NoteBodyTopItem;
import com.elnoren.mobile.note.widget.ViewNoteBody.NoteBodyCallback;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteTopItemActionClickListener implements View.OnClickListener {
    public final NoteBodyTopItem topItem;

    public NoteTopItemActionClickListener(NoteBodyTopItem topItem) {
        this.topItem = topItem;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The field is read once into a local, so the null check and the call see the same
        // callback.
        NoteBodyCallback callback = topItem.noteBodyListener;
        if (null != callback) {
            callback.onTopItemAction();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
