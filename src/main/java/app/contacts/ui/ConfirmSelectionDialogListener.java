/*
 * Confirms a group choice in a dialog. It marks the activity as confirmed and submits the chosen
 * group ids as one comma-joined string.
 */
package app.contacts.ui;

import android.content.DialogInterface;

import com.elnoren.study.contacts.ui.ValidateFriendActivity;

public  class  ConfirmSelectionDialogListener  implements DialogInterface.OnClickListener {
   public final ValidateFriendActivity activity;

    public ConfirmSelectionDialogListener(ValidateFriendActivity activity) {
        this.activity = activity;
    }

     @Override
     public void onClick(DialogInterface dialog, int whichButton) {
        // The confirm state must be set to 1 before submitting, because ExitOnDismissListener
        // finishes the activity on dismiss while the state is still 0.
        ValidateFriendActivity.setConfirmState(activity, 1);

        // If the selection is null or empty, an empty string is sent.
        String gids = "";
        if (ValidateFriendActivity.getSelectedGroupIds(activity) != null && !ValidateFriendActivity.getSelectedGroupIds(activity).isEmpty()) {
            StringBuilder ids = new StringBuilder();
            // Every id is followed by a comma, the last one too. For example, ids 3 and 7 become
            // "3,7,".
            for (int i = 0; i < ValidateFriendActivity.getSelectedGroupIds(activity).size(); i++) {
                ids.append(ValidateFriendActivity.getSelectedGroupIds(activity).get(i));
                ids.append(",");
            }

            gids = ids.toString();
        }

        ValidateFriendActivity.submitGroupIds(activity, gids);
    }
}
