/*
 * Forwards a tap to the item's listener as a book deletion, passing the item's notebook. With no
 * listener set, the tap does nothing.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.NoteBookItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 删除
 */
@NBSInstrumented
public class NoteBookItemDeleteListener implements View.OnClickListener {
    public final NoteBookItem item;

    public NoteBookItemDeleteListener(NoteBookItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket all the work, so the instrumentation sees each click as
        // one complete event.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (NoteBookItem.getListener(item) != null) {
            NoteBookItem.getListener(item).onBookDelete(NoteBookItem.getNoteBook(item));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
