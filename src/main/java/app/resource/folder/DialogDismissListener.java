/*
 * Dialog button handler that just dismisses the dialog it was pressed on, whichever button was
 * pressed.
 */
package app.resource.folder;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.ui.AlreadyEndClassActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final AlreadyEndClassActivity activity;

    public DialogDismissListener(AlreadyEndClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
