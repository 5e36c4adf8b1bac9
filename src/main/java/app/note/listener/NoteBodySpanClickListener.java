/*
 * Clickable span inside note body text. A tap passes the span's own index to the note body item's
 * listener, so one listener can tell which span was tapped. The span is drawn in a fixed colour.
 */
package app.note.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.note.widget.NoteBodySecondItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteBodySpanClickListener extends ClickableSpan {
    public final NoteBodySecondItem item;
    /**
     * Set at construction and passed unchanged to onSpanClick on every tap.
     */
    public final int index;

    public NoteBodySpanClickListener(NoteBodySecondItem item, int index) {
        this.item = item;
        this.index = index;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        if (NoteBodySecondItem.accessNoteBodyListener(item) != null) {
            NoteBodySecondItem.accessNoteBodyListener(item).onSpanClick(index);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Opaque blue. Because super is not called, the default underline and link colour are not
        // applied.
        ds.setColor(0xFF0099FF);
    }
}
