/*
 * Dialog button handler whose only effect is dismissing the dialog, so choosing this button
 * triggers neither the end-class nor the removal helper.
 */
package app.resource.folder;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.ui.AlreadyEndClassActivity;

public class AlreadyEndClassDismissListener implements DialogInterface.OnClickListener {
    public final AlreadyEndClassActivity activity;

    public AlreadyEndClassDismissListener(AlreadyEndClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
