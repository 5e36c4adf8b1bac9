/*
 * Forwards a tap to the item's listener as a request to edit the item's notebook. With no listener
 * set, the tap does nothing.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.NoteBookItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteBookItemEditListener implements View.OnClickListener {
    public final NoteBookItem item;

    public NoteBookItemEditListener(NoteBookItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler, so the instrumentation records the click
        // from start to end.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (NoteBookItem.getListener(item) != null) {
            NoteBookItem.getListener(item).onBookEdit(NoteBookItem.getNoteBook(item));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
