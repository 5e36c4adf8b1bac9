/*
 * Passes a click on a share-log item to that item's listener, handing over the item's data through
 * its onNoteShared callback.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ShareCommomLogItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareLogItemClickListener implements View.OnClickListener {

    private final ShareCommomLogItemView shareLogItem;

    public ShareLogItemClickListener(ShareCommomLogItemView shareLogItem) {
        this.shareLogItem = shareLogItem;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The item's listener is checked for null first, so clicks before one is set are ignored.
        // The item's data is read only once the listener exists.
        if (ShareCommomLogItemView.getItemListener(shareLogItem) != null) {
            ShareCommomLogItemView.getItemListener(shareLogItem).onNoteShared(ShareCommomLogItemView.getItemData(shareLogItem));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
