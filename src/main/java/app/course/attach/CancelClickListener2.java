/*
 * Handles the cancel button of the resource save-failure dialog by closing the dialog, with no
 * further action.
 */
package app.course.attach;

import android.content.DialogInterface;

public class CancelClickListener2 implements DialogInterface.OnClickListener {
    public final SaveFailResourceRunnable owner;

    public CancelClickListener2(SaveFailResourceRunnable owner) {
        this.owner = owner;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
