/*
 * Handles a tap on an image row's remove button in drag-editing mode. It reads the position from
 * the button's tag and, when a callback is set, reports it to the callback's onItemSelected.
 */
package app.ui.recycler.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RemoveClickListener2 implements View.OnClickListener {

    public final ImageNoteDelegate owner;


    public RemoveClickListener2(ImageNoteDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int pos = (int) v.getTag();
        if (ImageNoteDelegate.getCallback(owner) != null) {
            ImageNoteDelegate.getCallback(owner).onItemSelected(pos);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
