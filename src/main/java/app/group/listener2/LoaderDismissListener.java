/*
 * Popup dismiss listener for JoinGroupDialog. On each dismissal of the popup it is set on, it
 * destroys the dialog's loader by its id and then calls the optional JoinCallback.
 */
package app.group.listener2;

import android.widget.PopupWindow;

public class LoaderDismissListener implements PopupWindow.OnDismissListener {

    public final JoinGroupDialog owner; 
    public final JoinGroupDialog.JoinCallback callback;

    public LoaderDismissListener(JoinGroupDialog joinGroupDialog, JoinGroupDialog.JoinCallback joinCallback) {
        this.owner = joinGroupDialog;
        this.callback = joinCallback;
    }

    @Override
    public void onDismiss() {
        JoinGroupDialog.getLoaderManager(owner).destroyLoader(JoinGroupDialog.getLoaderId(owner));
        if (callback != null) {
            callback.onComplete();
        }
    }


}
