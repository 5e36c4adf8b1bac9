/*
 * Handles confirmation of a delete. When a network is available, it reads the work's info from the
 * chosen list item and sends a delete request on a new fetch thread. The reply goes to
 * DeleteLibTask. Without a network, it shows a toast and sends nothing.
 */
package app.weldalio.libs;

import android.content.DialogInterface;

import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.api.urls.ApiUrls2;
import app.mobile.module.weldalio.DataFetchThread;

import com.elnoren.mobile.weldalio.BestLibsInfo;

import java.util.Map;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DeleteConfirmDialog owner;
    public final int position;
    public DeleteConfirmListener(DeleteConfirmDialog dialog, int position) {
        this.owner = dialog;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        if (NetworkUtils2.isNetworkAvailable(AvatarPanelCloseListener.getContext(this.owner.owner))) {
            // Each list item is a map, and the work's info is stored in it under the key
            // "bestLibsInfo".
            BestLibsInfo libInfo = (BestLibsInfo) ((Map) AvatarPanelCloseListener.getItems(this.owner.owner).get(this.position)).get("bestLibsInfo");
            // A new fetch thread is created and stored on the panel for each delete, replacing any
            // earlier one.
            AvatarPanelCloseListener.setFetchThread(this.owner.owner, new DataFetchThread());
            AvatarPanelCloseListener.getFetchThread(this.owner.owner).setCallback(new DeleteLibTask(this, libInfo));
            // The delete URL template is filled in with the work's id, and the callback must be
            // set before execute so the reply reaches DeleteLibTask.
            AvatarPanelCloseListener.getFetchThread(this.owner.owner).execute(new String[]{String.format(ApiUrls2.DELETE_LIB, libInfo.getId())});
            return;
        }
        ToastUtils2.show(AvatarPanelCloseListener.getContext(this.owner.owner), "\u6ca1\u6709\u8fde\u63a5\u7f51\u7edc\uff0c\u6682\u65e0\u6cd5\u5220\u9664");
    }
}
