/*
 * Handles a row tap on an image item in view mode. When a callback is set, it passes the position
 * stored in the row's tag to the callback's onItemRemoved.
 */
package app.ui.recycler.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ViewClickListener implements View.OnClickListener {

    public final ImageNoteDelegate owner;


    public ViewClickListener(ImageNoteDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Throws if the tag is not an Integer; bindViewHolder sets it for VIEW rows.
        int pos = (int) v.getTag();
        if (ImageNoteDelegate.getCallback(owner) != null) {
            ImageNoteDelegate.getCallback(owner).onItemRemoved(pos);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
