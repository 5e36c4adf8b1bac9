/*
 * Turns a click into a pin or unpin request for the row's folder, sent to the row's folder
 * listener. Nothing happens when no listener is set.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.ViewNoticeFolderItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderToggleClickListener implements View.OnClickListener {

    public final ViewNoticeFolderItem item;

    public FolderToggleClickListener(ViewNoticeFolderItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (item.folderListener != null) {
            // Only a top value of exactly 0 asks for onSetTop. Any other value, for example 1 or
            // 2, is treated as already pinned and asks for onCancelTop.
            if (ViewNoticeFolderItem.getFolder(item).getTop() == 0) {
                item.folderListener.onSetTop(ViewNoticeFolderItem.getFolder(item));
            } else {
                item.folderListener.onCancelTop(ViewNoticeFolderItem.getFolder(item));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
