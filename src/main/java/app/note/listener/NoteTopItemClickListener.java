/*
 * Turns a click into a call to onTopItemClick on the top item's NoteBodyCallback, and skips the
 * call when none is set. The NBS enter and exit calls bracket the handler.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.NoteBodyTopItem;
import com.elnoren.mobile.note.widget.ViewNoteBody.NoteBodyCallback;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteTopItemClickListener implements View.OnClickListener {
    public final NoteBodyTopItem topItem;

    public NoteTopItemClickListener(NoteBodyTopItem topItem) {
        this.topItem = topItem;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The field is read once so the null check and the call use the same callback.
        NoteBodyCallback callback = topItem.noteBodyListener;
        if (null != callback) {
            callback.onTopItemClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
