/*
 * Cancel handler for the hide-record dialog: it closes the open menu on the history swipe list and
 * then dismisses the dialog, leaving the record shown.
 */
package app.chat.forward;

import android.content.DialogInterface;

import com.elnoren.mobile.forward.ForwardActivity;

public class HideHistoryCancelListener implements DialogInterface.OnClickListener {

    public HideHistoryCancelListener(ForwardHistoryActionListener owner) {
        this.owner = owner;
    }

    public final ForwardHistoryActionListener owner;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ForwardActivity.getSwipeListView(owner.activity).closeMenu();
        dialog.dismiss();
    }
}
