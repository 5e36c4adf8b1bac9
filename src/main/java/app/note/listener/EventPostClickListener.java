/*
 * Click handler that posts a ToNoteBookEvent, carrying the note item's context and a null second
 * argument, to the default EventBus, so the subscriber registered for that event does the work.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.NoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.note.event.ToNoteBookEvent;
import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class EventPostClickListener implements View.OnClickListener {

    /**
     * Item whose context is read on each click, not at construction.
     */
    public final NoteItem noteItem;

    public EventPostClickListener(NoteItem noteItem) {
        this.noteItem = noteItem;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        EventBus.getDefault().post(new ToNoteBookEvent(noteItem.getContext(), null));
        NBSActionInstrumentation.onClickEventExit();
    }
}
