/*
 * Click handler for an image row: reads the row position stored as the clicked view's tag and
 * passes the view and position to the host listener's onItemClick when a listener exists,
 * bracketed by the instrumentation enter and exit calls.
 */
package app.ui.recycler.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemSelectClickListener implements View.OnClickListener {

    public final ImageNoteItemType host;

    public ItemSelectClickListener(ImageNoteItemType host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int position = (int) v.getTag();
        if (ImageNoteItemType.getListener(host) != null) {
            ImageNoteItemType.getListener(host).onItemClick(v, position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
