/*
 * Passes a tap on the note body's top item to that item's noteBodyListener through onTopClick. The
 * field is read at click time, so a listener set after this object was built still receives the
 * tap.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.NoteBodyTopItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteBodyTopClickListener implements View.OnClickListener {
    public final NoteBodyTopItem topItem;

    public NoteBodyTopClickListener(NoteBodyTopItem topItem) {
        this.topItem = topItem;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null listener makes the tap do nothing apart from the instrumentation calls.
        if (this.topItem.noteBodyListener != null) {
            this.topItem.noteBodyListener.onTopClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
