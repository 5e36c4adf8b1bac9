/*
 * Dialog button handler that closes the open menu of the swipe list in the parent listener's
 * activity and then dismisses the dialog; the which argument is not consulted.
 */
package app.chat.forward;

import android.content.DialogInterface;

import com.elnoren.mobile.forward.ForwardActivity;

public class ForwardCancelDialogClickListener implements DialogInterface.OnClickListener {
    public final ForwardHistoryActionListener parent;

    public ForwardCancelDialogClickListener(ForwardHistoryActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ForwardActivity.getSwipeListView(parent.activity).closeMenu();
        dialog.dismiss();
    }
}
