/*
 * Click handler for an image row control: reads the row position stored as the clicked view's tag
 * and passes it to the host listener's onItemRemoved when a listener exists, with the
 * instrumentation enter and exit calls bracketing the work.
 */
package app.ui.recycler.listeners;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemSecondaryClickListener implements View.OnClickListener {

    public final ImageNoteItemType host;

    public ItemSecondaryClickListener(ImageNoteItemType host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int position = (int) v.getTag();
        if (ImageNoteItemType.getListener(host) != null) {
            ImageNoteItemType.getListener(host).onItemRemoved(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
