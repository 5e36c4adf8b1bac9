/*
 * Click handler that forwards a tap to the note body item's listener as a comment click. It does
 * nothing while the item has no listener.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.NoteBodySecondItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteBodyItemCClickListener implements View.OnClickListener {
    public final NoteBodySecondItem item;

    public NoteBodyItemCClickListener(NoteBodySecondItem item) {
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up on each click, so a listener attached after this object was
        // built is still used.
        if (NoteBodySecondItem.accessNoteBodyListener(item) != null) {
            NoteBodySecondItem.accessNoteBodyListener(item).onCommentClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
