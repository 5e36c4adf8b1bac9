/*
 * Closes the friend-validation activity when its dialog is dismissed without a confirmation.
 */
package app.contacts.ui;

import android.content.DialogInterface;

import com.elnoren.study.contacts.ui.ValidateFriendActivity;

public  class  ExitOnDismissListener  implements DialogInterface.OnDismissListener {
   public final ValidateFriendActivity activity;

    public ExitOnDismissListener(ValidateFriendActivity activity) {
        this.activity = activity;
    }

     @Override
     public void onDismiss(DialogInterface dialog) {
        // ConfirmSelectionDialogListener sets the state to 1, so a confirmed dialog does not
        // finish the activity here.
        if (ValidateFriendActivity.getConfirmState(activity) == 0) {
            activity.finish();
        }
    }
}
