/*
 * Forwards a tap to the item's listener through onBookClick, the same callback used for opening,
 * so the listener receives a select and an open in the same way.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.NoteBookItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 选中笔记本事件
 */
@NBSInstrumented
public class NoteBookItemSelectListener implements View.OnClickListener {
    public final NoteBookItem item;

    public NoteBookItemSelectListener(NoteBookItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener set, the tap is ignored.
        if (NoteBookItem.getListener(item) != null) {
            NoteBookItem.getListener(item).onBookClick(NoteBookItem.getNoteBook(item));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
