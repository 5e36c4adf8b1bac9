/*
 * Posts a ToNoteBookEvent on the default EventBus with the item's context and a null second
 * argument, so the click is handled by whichever subscriber takes that event.
 */
package app.note.listener;

import android.view.View;

import app.note.event.ToNoteBookEvent;

import com.elnoren.mobile.note.widget.NewNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class NoteEventPostClickListener implements View.OnClickListener {

    public final NewNoteItem item;

    public NoteEventPostClickListener(NewNoteItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only subscribers registered on the default bus at the moment of posting receive this
        // event.
        EventBus.getDefault().post(new ToNoteBookEvent(item.getContext(), null));
        NBSActionInstrumentation.onClickEventExit();
    }
}
