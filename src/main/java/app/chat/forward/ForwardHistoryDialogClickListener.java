/*
 * Dialog button handler bound to one forward history. It dismisses the dialog, then forwards to
 * that history through the parent listener's activity, whichever button was pressed.
 */
package app.chat.forward;

import android.content.DialogInterface;

import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.group.ForwardHistory;

public class ForwardHistoryDialogClickListener implements DialogInterface.OnClickListener {
    public final ForwardHistoryActionListener parent;
    public final ForwardHistory history;

    public ForwardHistoryDialogClickListener(ForwardHistoryActionListener parent, ForwardHistory history) {
        this.parent = parent;
        this.history = history;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ForwardActivity.forwardToHistory(parent.activity, history);
    }
}
