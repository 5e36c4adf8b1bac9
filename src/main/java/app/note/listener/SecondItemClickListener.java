/*
 * Forwards a click on a note body's second item to the listener returned by
 * NoteBodySecondItem.accessNoteBodyListener, and skips the call when none is set.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.NoteBodySecondItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SecondItemClickListener implements View.OnClickListener {

    public final NoteBodySecondItem item;

    public SecondItemClickListener(NoteBodySecondItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The accessor is called once to test and once to call, so the listener is always read at
        // click time, never stored here.
        if (NoteBodySecondItem.accessNoteBodyListener(item) != null) {
            NoteBodySecondItem.accessNoteBodyListener(item).onSecondItemClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
