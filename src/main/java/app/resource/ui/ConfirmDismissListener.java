/*
 * Dialog button handler that closes the clicked dialog and then, if a swipe menu bridge was given,
 * calls its onConfirm. The fragment it holds is not used here.
 */
package app.resource.ui;

import android.content.DialogInterface;

import app.widget.swipe.SwipeMenuBridge;

public class ConfirmDismissListener implements DialogInterface.OnClickListener {

    public final ResourceListFragment fragment;
    public final SwipeMenuBridge callback;

    public ConfirmDismissListener(ResourceListFragment fragment, SwipeMenuBridge callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (null != callback) {
            callback.onConfirm();
        }
    }

}
