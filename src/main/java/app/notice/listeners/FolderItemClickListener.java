/*
 * Forwards a click on a folder row to the row's folder listener as onFolderClick, passing the
 * folder the row currently holds. The listener is looked up on each click, so it can be set after
 * binding, and while it is null the click is ignored.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.ViewNoticeFolderItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderItemClickListener implements View.OnClickListener {

    public final ViewNoticeFolderItem item;

    public FolderItemClickListener(ViewNoticeFolderItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (item.folderListener != null) {
            item.folderListener.onFolderClick(ViewNoticeFolderItem.getFolder(item));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
