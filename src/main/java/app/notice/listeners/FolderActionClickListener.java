/*
 * Forwards a click on a folder row's action control to the row's folder listener as
 * onFolderAction, passing the folder the row currently holds. The listener is read at click time,
 * so one set later still receives clicks, and a null listener makes the click do nothing.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.widget.ViewNoticeFolderItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderActionClickListener implements View.OnClickListener {

    public final ViewNoticeFolderItem item;

    public FolderActionClickListener(ViewNoticeFolderItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (item.folderListener != null) {
            item.folderListener.onFolderAction(ViewNoticeFolderItem.getFolder(item));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
