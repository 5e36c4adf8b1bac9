/*
 * Handles a row tap on an image item in editing mode. It reads the position from the tapped view's
 * tag and, when a callback is set, passes the view and position to its onItemClick.
 */
package app.ui.recycler.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemClickListener2 implements View.OnClickListener {

    public final ImageNoteDelegate owner;


    public ItemClickListener2(ImageNoteDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int pos = (int) v.getTag();
        if (ImageNoteDelegate.getCallback(owner) != null) {
            ImageNoteDelegate.getCallback(owner).onItemClick(v, pos);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
