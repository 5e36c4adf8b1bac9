/*
 * Confirm handler for the hide-record dialog. The dialog is dismissed first, and then the activity
 * hides the record captured when the dialog was built.
 */
package app.chat.forward;

import android.content.DialogInterface;

import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.group.ForwardHistory;

public class HideHistoryOkListener implements DialogInterface.OnClickListener {

    /**
     * The record to hide, fixed when the dialog is created.
     */
    public final ForwardHistory history;

    public HideHistoryOkListener(ForwardHistoryActionListener owner, ForwardHistory history) {
        this.owner = owner;
        this.history = history;
    }

    public final ForwardHistoryActionListener owner;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ForwardActivity.hideHistory(owner.activity, history);
    }
}
